/*
 * Lays out text for cells whose height follows their text. adjustCal and draw both wrap through
 * wrap, with the width reduced by the left and right padding, and both measure rows by the same
 * "Hg" metrics, so the height adjustCal reports matches the rows draw places.
 */
package kd.bos.print.core.execute.render.common;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.common.util.FontUtil;
import kd.bos.print.core.ctrl.kdf.util.render.layout.SureTextRow;
import kd.bos.print.core.ctrl.kdf.util.style.Rect;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.process.TruncWrapProcess;

/**
 * Text that always wraps to the cell width, inside the padding, for cells whose height follows
 * their text.
 */
public class AdjustHeightRenderUtil {

    /**
     * Antialiased with fractional metrics and no transform; shared by every measurement here.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /**
     * Wraps the text from beginIndex to the width and keeps the rows that fit in maxH. The cell
     * takes the kept rows' height, but no less than minH and no more than maxH.
     */
    public static AdjustHeightInfo adjustCal(String text, Style style, int minH, int maxH, int width, int beginIndex) {
        // A null text gives no rows, so textHeight stays 0 and the cell takes minH.
        List<String> rows = wrap(text == null ? null : text.substring(beginIndex), style, width);
        double rowHeight = rowHeight(style);
        float textHeight = 0;
        StringBuilder used = new StringBuilder();
        for (String row : rows) {
            // Line spacing goes only between rows, never before the first.
            double height = textHeight + (used.length() > 0 ? style.getLinespacing() : 0) + rowHeight;
            // The first row is always kept, even when it alone is taller than maxH.
            if (height > maxH && used.length() > 0) {
                break;
            }
            textHeight = (float) height;
            // Rows are consecutive substrings, so used is a prefix of the text from beginIndex,
            // and its length counts the characters consumed.
            used.append(row);
        }
        // E.g. row height 15, spacing 2, maxH 40: rows give 15 and 32, and a third would reach 49,
        // so two are kept. With minH 20 the cell takes 32.
        int usedHeight = (int) Math.ceil(Math.min(maxH, Math.max(minH, textHeight)));
        return new AdjustHeightInfo(used.toString(), textHeight, usedHeight);
    }

    /**
     * Draws the wrapped rows from the top padding plus offsetY, each placed inside the padding by
     * the horizontal alignment (indented when left-aligned); row i takes flexOffset[i] before each
     * character.
     */
    public static void draw(Graphics2D g2d, Rectangle clip, String text, Style style, float offsetY, float[] flexOffset) {
        Rect padding = style.getPadding();
        LineMetrics metrics = style.getFont().getLineMetrics("Hg", FRC);
        // The first baseline sits one ascent below the top padding plus offsetY.
        double baseline = clip.getY() + padding.getTop() + offsetY + metrics.getAscent();
        double rowStep = metrics.getAscent() + metrics.getDescent() + style.getLinespacing();
        List<String> rows = wrap(text, style, clip.width);
        double innerWidth = clip.getWidth() - padding.getLeft() - padding.getRight();
        Styles.HorizontalAlignment hAlign = style.getHorizontalAlign();
        for (int i = 0; i < rows.size(); i++) {
            AttributedString as = new AttributedString(rows.get(i));
            as.addAttribute(TextAttribute.FONT, style.getFont());
            // A missing or short flexOffset array leaves the remaining rows with no extra space.
            float flex = flexOffset != null && i < flexOffset.length ? flexOffset[i] : 0f;
            // validateFont swaps in machine fonts for characters the style's font can't show.
            SureTextRow row = new SureTextRow(FontUtil.validateFont(as), style.getFont(), FRC, style, flex);
            double x = clip.getX() + padding.getLeft();
            if (hAlign == Styles.HorizontalAlignment.CENTER) {
                x += (innerWidth - row.getAdvance()) / 2;
            } else if (hAlign == Styles.HorizontalAlignment.RIGHT) {
                x += innerWidth - row.getAdvance();
            } else if (hAlign == Styles.HorizontalAlignment.LEFT) {
                // Only left alignment indents; centre and right place the row by its measured
                // advance alone.
                x += 28 * style.getIndentation();
            }
            row.setX(x);
            row.setY(baseline);
            row.draw(g2d);
            baseline += rowStep;
        }
    }

    /**
     * Splits at each position the wrapping gives, and the last position is the text's length, so
     * the rows cover the whole text; e.g. splits at 3 and 6 turn abcdef into abc and def.
     */
    private static List<String> wrap(String text, Style style, int width) {
        List<String> rows = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return rows;
        }
        Style wrapStyle = style.copy();
        // Forcing wrap on a copy breaks rows even for styles that don't wrap, without changing the
        // caller's style.
        wrapStyle.setWrapText(true);
        Rect padding = style.getPadding();
        int start = 0;
        LineWrapParam param = new LineWrapParam(text, wrapStyle, width - padding.getLeft() - padding.getRight());
        for (TruncWrapProcess.TruncWrapInfo info : new TruncWrapProcess(param).process(false)) {
            rows.add(text.substring(start, info.getSplitPosition()));
            start = info.getSplitPosition();
        }
        return rows;
    }

    private static double rowHeight(Style style) {
        LineMetrics metrics = style.getFont().getLineMetrics("Hg", FRC);
        return metrics.getAscent() + metrics.getDescent();
    }
}
