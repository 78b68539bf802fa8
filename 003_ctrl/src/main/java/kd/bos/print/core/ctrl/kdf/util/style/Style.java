/*
 * Holds every setting a text cell's renderers read, with defaults of a 12-point plain sans-serif
 * font, black, left and top alignment and zero padding. Renderers that change a setting for their
 * own use work on copy(), which gives each copy its own border map.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

import java.awt.Color;
import java.awt.Font;
import java.util.EnumMap;
import java.util.Map;

/**
 * The style of a text cell. Spacings are in points, indentation in levels and rotation in degrees
 * (clockwise).
 */
public class Style implements Cloneable {

    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    private Color fontColor = Color.BLACK;
    private Styles.HorizontalAlignment horizontalAlign = Styles.HorizontalAlignment.LEFT;
    private Styles.VerticalAlignment verticalAlign = Styles.VerticalAlignment.TOP;
    /**
     * Used when drawing left-aligned rows, at 28 pixels per level.
     */
    private int indentation;
    private int rotation;
    /**
     * The wrapping code splits rows only when this is true; AdjustHeightRenderUtil forces it on a
     * copy.
     */
    private boolean wrapText;
    /**
     * ShrinkTextRender turns this off on its copy before drawing.
     */
    private boolean shrinkText;
    private boolean underline;
    private boolean strikeThrough;
    private float linespacing;
    /**
     * The wrapping code truncates it to whole points before turning it into pixels.
     */
    private float wordspacing;
    private Rect padding = new Rect(0, 0, 0, 0);
    private Map<Styles.Position, Styles.LineStyle> borders = new EnumMap<>(Styles.Position.class);

    /**
     * clone is shallow. Font, color and padding stay shared, and Rect and LineStyle have no
     * setters. The border map alone is rebuilt, so setBorderLineStyle on a copy leaves the
     * original alone.
     */
    public Style copy() {
        try {
            Style copy = (Style) clone();
            copy.borders = new EnumMap<>(borders);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while Style implements Cloneable; it is wrapped so that callers need
            // no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public Styles.HorizontalAlignment getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(Styles.HorizontalAlignment horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public Styles.VerticalAlignment getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(Styles.VerticalAlignment verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public int getIndentation() {
        return indentation;
    }

    public void setIndentation(int indentation) {
        this.indentation = indentation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }

    public boolean isShrinkText() {
        return shrinkText;
    }

    public void setShrinkText(boolean shrinkText) {
        this.shrinkText = shrinkText;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public float getLinespacing() {
        return linespacing;
    }

    public void setLinespacing(float linespacing) {
        this.linespacing = linespacing;
    }

    public float getWordspacing() {
        return wordspacing;
    }

    public void setWordspacing(float wordspacing) {
        this.wordspacing = wordspacing;
    }

    public Rect getPadding() {
        return padding;
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    /**
     * A side without a border has width 0.
     */
    public Styles.LineStyle getBorderLineStyle(Styles.Position position) {
        // The width-0 style is built for each call and not stored, so reading a missing side
        // leaves the map unchanged.
        return borders.getOrDefault(position, new Styles.LineStyle(0));
    }

    public void setBorderLineStyle(Styles.Position position, Styles.LineStyle lineStyle) {
        borders.put(position, lineStyle);
    }
}
