package kd.bos.print.core.execute.render.common;

/**
 * What fits of a text in a cell of adjusted height: the text kept, the height of its rows and the
 * height the cell takes.
 */
public class AdjustHeightInfo {

    private final String usedText;
    private final float textHeight;
    private int usedHeight;

    public AdjustHeightInfo(String usedText, float textHeight, int usedHeight) {
        this.usedText = usedText;
        this.textHeight = textHeight;
        this.usedHeight = usedHeight;
    }

    public String getUsedText() {
        return usedText;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public int getUsedHeight() {
        return usedHeight;
    }

    public void setUsedHeight(int usedHeight) {
        this.usedHeight = usedHeight;
    }
}
