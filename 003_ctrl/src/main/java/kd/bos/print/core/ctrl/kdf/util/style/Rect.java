/*
 * All values are final with no setters, so one Rect can be shared, as Style copies do.
 */
package kd.bos.print.core.ctrl.kdf.util.style;

/**
 * Space on each side of a cell, in pixels.
 */
public class Rect {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * Argument order is left, top, right, bottom, unlike java.awt.Insets.
     */
    public Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
