package kd.bos.print.core.execute.render.common.linewrap.process;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

/**
 * Breaks a text into rows by character width. A style that does not wrap gives one row; a wrapping
 * one fills each row up to the width, and every row takes at least one character.
 */
public class TruncWrapProcess {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final LineWrapParam param;

    public TruncWrapProcess(LineWrapParam param) {
        this.param = param;
    }

    /**
     * Returns the first row; the rest follow it through its iterator.
     */
    public TruncWrapInfo process(boolean wordFlex) {
        String text = param.getText();
        Style style = param.getStyle();
        Font font = style.getFont();
        int wordSpace = Util.pound2Pixel((int) style.getWordspacing());
        TruncWrapInfo head = new TruncWrapInfo(0, 0);
        TruncWrapInfo last = head;
        int start = 0;
        double rowWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            double charWidth = font.getStringBounds(text, i, i + 1, FRC).getWidth() + wordSpace;
            if (style.isWrapText() && i > start && rowWidth + charWidth > param.getWidth()) {
                float flex = wordFlex ? (float) ((param.getWidth() - rowWidth) / (i - start)) : 0f;
                last = last.append(new TruncWrapInfo(i, flex));
                start = i;
                rowWidth = 0;
            }
            rowWidth += charWidth;
        }
        last.append(new TruncWrapInfo(text.length(), 0f));
        return head.next;
    }

    /**
     * One row: the text index it ends at (exclusive) and the space added before each character.
     */
    public static class TruncWrapInfo implements Iterable<TruncWrapInfo> {

        private final int splitPosition;

        private final float flexOffset;

        private TruncWrapInfo next;

        TruncWrapInfo(int splitPosition, float flexOffset) {
            this.splitPosition = splitPosition;
            this.flexOffset = flexOffset;
        }

        private TruncWrapInfo append(TruncWrapInfo info) {
            next = info;
            return info;
        }

        public int getSplitPosition() {
            return splitPosition;
        }

        public float getFlexOffset() {
            return flexOffset;
        }

        @Override
        public Iterator<TruncWrapInfo> iterator() {
            return new Iterator<TruncWrapInfo>() {
                private TruncWrapInfo current = TruncWrapInfo.this;

                @Override
                public boolean hasNext() {
                    return current != null;
                }

                @Override
                public TruncWrapInfo next() {
                    if (current == null) {
                        throw new NoSuchElementException();
                    }
                    TruncWrapInfo info = current;
                    current = current.next;
                    return info;
                }
            };
        }
    }
}
