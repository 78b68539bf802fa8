package kd.bos.print.core.execute.render.common.linewrap.param;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * A text to break into rows no wider than width (pixels), in the style's font. With word flex, the
 * space left in each full row is spread over its characters.
 */
public class LineWrapParam {

    private final String text;
    private final Style style;
    private final float width;
    private boolean wordFlex;

    public LineWrapParam(String text, Style style, float width) {
        this.text = text;
        this.style = style;
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    public float getWidth() {
        return width;
    }

    public boolean isWordFlex() {
        return wordFlex;
    }

    public void setWordFlex(boolean wordFlex) {
        this.wordFlex = wordFlex;
    }
}
