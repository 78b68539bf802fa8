/*
 * Every field is final and set once by the constructor, so one param carries a row's graphics,
 * text, position and style unchanged to the code that draws it.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout.param;

import java.awt.Graphics2D;
import java.text.AttributedString;

import kd.bos.print.core.ctrl.kdf.util.style.Style;

/**
 * One row to draw, with its baseline start and the extra space before each character.
 */
public class DrawLineParam {

    private final Graphics2D g;
    private final AttributedString drawAtrText;
    private final float x;
    private final float y;
    /**
     * Added before every character of this row; 0 adds nothing.
     */
    private final float flexOffset;
    private final Style style;

    public DrawLineParam(Graphics2D g, AttributedString drawAtrText, float x, float y, float flexOffset, Style style) {
        this.g = g;
        this.drawAtrText = drawAtrText;
        this.x = x;
        this.y = y;
        this.flexOffset = flexOffset;
        this.style = style;
    }

    public Graphics2D getG() {
        return g;
    }

    public AttributedString getDrawAtrText() {
        return drawAtrText;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getFlexOffset() {
        return flexOffset;
    }

    public Style getStyle() {
        return style;
    }
}
