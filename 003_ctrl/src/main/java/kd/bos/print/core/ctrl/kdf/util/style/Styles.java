package kd.bos.print.core.ctrl.kdf.util.style;

/**
 * The enumerations of a cell style.
 */
public final class Styles {

    public enum HorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlignment {
        TOP, MIDDLE, BOTTOM
    }

    public enum Position {
        TOP, RIGHT, BOTTOM, LEFT
    }

    /**
     * One side of a cell border; its width is in pixels.
     */
    public static final class LineStyle {
        private final int width;

        public LineStyle(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }
}
