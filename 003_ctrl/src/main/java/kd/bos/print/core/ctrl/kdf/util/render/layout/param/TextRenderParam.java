package kd.bos.print.core.ctrl.kdf.util.render.layout.param;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

/**
 * What a text renderer draws, where, and how. Without a line wrap parameter of its own, the text
 * wraps to the clip width.
 */
public class TextRenderParam {

    private final Graphics2D g2d;
    private final String text;
    private final Rectangle clip;
    private final Style style;
    private boolean blackWhite;
    private float textHeight;
    private float[] flexOffset;
    private LineWrapParam lineWrapParam;

    public TextRenderParam(Graphics2D g2d, String text, Rectangle clip, Style style) {
        this.g2d = g2d;
        this.text = text;
        this.clip = clip;
        this.style = style;
    }

    public Graphics2D getG2d() {
        return g2d;
    }

    public String getText() {
        return text;
    }

    public Rectangle getClip() {
        return clip;
    }

    public Style getStyle() {
        return style;
    }

    public boolean isBlackWhite() {
        return blackWhite;
    }

    public void setBlackWhite(boolean blackWhite) {
        this.blackWhite = blackWhite;
    }

    /**
     * The precomputed text height in lometric units; 0 when none was computed.
     */
    public float getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(float textHeight) {
        this.textHeight = textHeight;
    }

    /**
     * The extra space before each character, one value per row.
     */
    public float[] getFlexOffset() {
        return flexOffset;
    }

    public void setFlexOffset(float[] flexOffset) {
        this.flexOffset = flexOffset;
    }

    public LineWrapParam getLineWrapParam() {
        return lineWrapParam != null ? lineWrapParam : new LineWrapParam(text, style, (float) clip.getWidth());
    }

    public void setLineWrapParam(LineWrapParam lineWrapParam) {
        this.lineWrapParam = lineWrapParam;
    }
}
