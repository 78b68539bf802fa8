/*
 * Exercises the text renderers that ITextRender.createRender picks. Each test draws onto a fresh
 * white 260×160 image and measures the bounding box of every non-white pixel. Each draw goes
 * through canvas(), which replaces the shared image field, so ink() and the pixel loops only ever
 * see the most recent drawing. Most tests draw the same text twice with one style attribute
 * changed and compare the two boxes. Two tests go below the renderer: one checks TruncWrapProcess
 * split positions directly, the other reads the row positions that TruncRotationTextRender keeps
 * in its textArea.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.common.IAdjustHeightRenderSupport;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.process.TruncWrapProcess;

class TextRenderTest {

    /**
     * plainTextStaysOnOneRowAndWrappedTextTakesSeveral needs this sentence to wrap into more than
     * two rows inside the 200-pixel-wide CLIP. rotatedRowsStepByTheGapOverTheCosine needs it to be
     * wider than a 150-pixel wrap width.
     */
    private static final String TEXT = "The quick brown fox jumps over the lazy dog";
    /**
     * The clip spans x 20–220 and y 20–120 inside the 260×160 canvas, so ink can be compared with
     * its edges. getMaxX is 220, getMaxY is 120 and the centre is (120, 70); the margin around the
     * clip leaves room to see where the ink falls relative to those edges.
     */
    private static final Rectangle CLIP = new Rectangle(20, 20, 200, 100);

    /**
     * Reassigned by every canvas() call; ink() and the loops in the tests read whichever image was
     * made last.
     */
    private BufferedImage image;

    /**
     * Only the font is set, to 14-point plain monospaced, and everything else keeps Style's
     * defaults. createRenderPicksByTargetAndStyle expects those defaults with a null target to
     * give TruncTextRender.
     */
    private static Style style() {
        Style style = new Style();
        style.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        return style;
    }

    /**
     * canvas() is called inside the argument list, so the image is replaced before drawing. The
     * result is the ink box of this drawing alone, or null when nothing was drawn.
     */
    private Rectangle draw(Object target, Style style, String text, Rectangle clip) {
        ITextRender.createRender(target, style).drawText(new TextRenderParam(canvas(), text, clip, style));
        return ink();
    }

    private Graphics2D canvas() {
        image = new BufferedImage(260, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 260, 160);
        return g;
    }

    /**
     * Masks each pixel with 0xFFFFFF so alpha is ignored, then unions a 1×1 rectangle for every
     * non-white one. Ink at (30,40) and (35,42) gives Rectangle(30,40,6,3); a blank image gives
     * null.
     */
    private Rectangle ink() {
        Rectangle box = null;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return box;
    }

    /**
     * Written as a lambda, so IAdjustHeightRenderSupport has a single abstract method. A target
     * answering true is what makes createRender choose AdjustTextRender.
     */
    private static IAdjustHeightRenderSupport target(boolean adjust) {
        return () -> adjust;
    }

    /**
     * A null target, or one answering false, gives TruncTextRender; a target answering true gives
     * AdjustTextRender. Rotation 30 then switches to TruncRotationTextRender. Rotation stays set
     * when wrap and shrink are added, so ShrinkTextRender takes precedence over the rotated
     * renderer.
     */
    @Test
    void createRenderPicksByTargetAndStyle() {
        Style style = style();
        assertInstanceOf(TruncTextRender.class, ITextRender.createRender(null, style));
        assertInstanceOf(AdjustTextRender.class, ITextRender.createRender(target(true), style));
        assertInstanceOf(TruncTextRender.class, ITextRender.createRender(target(false), style));
        style.setRotation(30);
        assertInstanceOf(TruncRotationTextRender.class, ITextRender.createRender(null, style));
        style.setWrapText(true);
        style.setShrinkText(true);
        assertInstanceOf(ShrinkTextRender.class, ITextRender.createRender(null, style));
    }

    /**
     * Unwrapped, the sentence is one row under 20 pixels tall. With wrapping on, the same sentence
     * must be taller than two such rows.
     */
    @Test
    void plainTextStaysOnOneRowAndWrappedTextTakesSeveral() {
        Rectangle plain = draw(null, style(), TEXT, CLIP);
        assertTrue(plain.height < 20, plain.toString());
        Style wrap = style();
        wrap.setWrapText(true);
        Rectangle wrapped = draw(null, wrap, TEXT, CLIP);
        assertTrue(wrapped.height > 2 * plain.height, wrapped.toString());
    }

    /**
     * RIGHT/BOTTOM must bring the ink within 6 pixels of the clip's right edge (220) and bottom
     * edge (120). CENTER/MIDDLE must put the ink's centre within 4 pixels of (120, 70). The
     * tolerances leave room for the space glyphs keep around their ink.
     */
    @Test
    void rightAndCentreAlignment() {
        Style style = style();
        style.setHorizontalAlign(Styles.HorizontalAlignment.RIGHT);
        style.setVerticalAlign(Styles.VerticalAlignment.BOTTOM);
        Rectangle right = draw(null, style, "abc", CLIP);
        assertTrue(CLIP.getMaxX() - right.getMaxX() < 6, right.toString());
        assertTrue(CLIP.getMaxY() - right.getMaxY() < 6, right.toString());
        style.setHorizontalAlign(Styles.HorizontalAlignment.CENTER);
        style.setVerticalAlign(Styles.VerticalAlignment.MIDDLE);
        Rectangle centre = draw(null, style, "abc", CLIP);
        assertEquals(CLIP.getCenterX(), centre.getCenterX(), 4);
        assertEquals(CLIP.getCenterY(), centre.getCenterY(), 4);
    }

    /**
     * Indentation 2 must move left-aligned ink right by 56 pixels, within 1. Under RIGHT alignment
     * the box drawn with indentation 2 must equal the one drawn with 0, pixel for pixel.
     */
    @Test
    void indentationMovesLeftAlignedTextOnly() {
        Style style = style();
        int plainX = draw(null, style, "abc", CLIP).x;
        style.setIndentation(2);
        assertEquals(plainX + 56, draw(null, style, "abc", CLIP).x, 1);
        style.setHorizontalAlign(Styles.HorizontalAlignment.RIGHT);
        Rectangle right = draw(null, style, "abc", CLIP);
        style.setIndentation(0);
        // right was drawn with indentation 2 and this box with 0, so equality shows that
        // right-aligned text ignores indentation.
        assertEquals(right, draw(null, style, "abc", CLIP));
    }

    /**
     * With blackWhite set on the param, red text must leave at least one pure black pixel and no
     * pure red one. Gray text must keep its exact gray value. contains needs only one exact pixel,
     * so antialiased edge colours don't matter; the 30-point bold "III" supplies solid strokes.
     */
    @Test
    void blackAndWhiteTurnsColoursBlackButKeepsGreys() {
        for (Color colour : new Color[]{Color.RED, Color.GRAY}) {
            Style style = style();
            style.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
            style.setFontColor(colour);
            TextRenderParam param = new TextRenderParam(canvas(), "III", CLIP, style);
            param.setBlackWhite(true);
            ITextRender.createRender(null, style).drawText(param);
            List<Integer> colours = new ArrayList<>();
            for (int x = 0; x < 260; x++) {
                for (int y = 0; y < 160; y++) {
                    colours.add(image.getRGB(x, y) & 0xFFFFFF);
                }
            }
            // 0 is black after masking; for gray the expected value is gray's own RGB without
            // alpha.
            int expected = colour == Color.RED ? 0 : Color.GRAY.getRGB() & 0xFFFFFF;
            assertTrue(colours.contains(expected) && !colours.contains(Color.RED.getRGB() & 0xFFFFFF), colour.toString());
        }
    }

    /**
     * An underline adds ink only below the glyphs, so only the top edge is compared. It must stay
     * within 1 pixel, which shows the underlined font keeps its size and baseline.
     */
    @Test
    void underlinedGlyphsKeepTheFont() {
        Style style = style();
        style.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 24));
        Rectangle plain = draw(null, style, "HHH", CLIP);
        style.setUnderline(true);
        Rectangle underlined = draw(null, style, "HHH", CLIP);
        assertEquals(plain.y, underlined.y, 1, underlined.toString());
    }

    /**
     * At least one pixel row must be inked across the whole box, trimmed by 2 pixels on each side.
     * The spaces in "a a a a" break every row of the letters themselves, so only the strike line
     * can fill such a row.
     */
    @Test
    void strikeThroughCrossesTheRow() {
        Style style = style();
        style.setStrikeThrough(true);
        Rectangle box = draw(null, style, "a a a a", CLIP);
        int inkRowsAcross = 0;
        for (int y = box.y; y < box.getMaxY(); y++) {
            boolean across = true;
            for (int x = box.x + 2; x < box.getMaxX() - 2; x++) {
                across &= (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
            }
            inkRowsAcross += across ? 1 : 0;
        }
        assertTrue(inkRowsAcross >= 1);
    }

    /**
     * Each split position is the end index of a row. At 3.5 character widths, "abcdefg" gives rows
     * ending at 3, 6 and 7. A width of 1, narrower than any character, still gives one character
     * per row (1, 2, 3), so wrapping never stalls. With wrap off the whole text is one row ending
     * at 7.
     */
    @Test
    void wrapSplitsFillRowsAndTakeAtLeastOneCharacter() {
        Style style = style();
        style.setWrapText(true);
        // Measured with no transform and with antialiasing and fractional metrics on. At 3.5 times
        // this width three monospaced characters fit but four don't.
        double charWidth = style.getFont().getStringBounds("a", new java.awt.font.FontRenderContext(null, true, true)).getWidth();
        List<Integer> splits = new ArrayList<>();
        new TruncWrapProcess(new LineWrapParam("abcdefg", style, (float) (charWidth * 3.5))).process(false)
                .forEach(info -> splits.add(info.getSplitPosition()));
        assertEquals(List.of(3, 6, 7), splits);
        splits.clear();
        new TruncWrapProcess(new LineWrapParam("abc", style, 1f)).process(false).forEach(info -> splits.add(info.getSplitPosition()));
        assertEquals(List.of(1, 2, 3), splits);
        style.setWrapText(false);
        splits.clear();
        new TruncWrapProcess(new LineWrapParam("abcdefg", style, 1f)).process(false).forEach(info -> splits.add(info.getSplitPosition()));
        assertEquals(List.of(7), splits);
    }

    /**
     * Rotation 10° and line spacing 2. Row 1 must sit (descent0 + ascent1 + 2) / cos 10° below row
     * 0, about 1.0154 times the unrotated gap; a gap of 18 gives a step of about 18.28. The final
     * check requires the rotated, wrapped ink to be over 30 pixels tall.
     */
    @Test
    void rotatedRowsStepByTheGapOverTheCosine() {
        Style style = style();
        style.setRotation(10);
        style.setWrapText(true);
        style.setLinespacing(2);
        TruncRotationTextRender render = new TruncRotationTextRender();
        TextRenderParam param = new TextRenderParam(canvas(), TEXT, CLIP, style);
        // The rows are wrapped at 150 pixels. TEXT is wider than that at 14 points, so at least
        // two rows exist for the comparison below.
        param.setLineWrapParam(new LineWrapParam(TEXT, style, 150));
        render.drawText(param);
        // textArea is read directly, which is possible because this test shares the renderer's
        // package.
        List<SureRow> rows = render.textArea.getRows();
        assertTrue(rows.size() > 1);
        double gap = rows.get(0).getDescent() + rows.get(1).getAscent() + 2;
        assertEquals(gap / Math.cos(Math.toRadians(10)), rows.get(1).getY() - rows.get(0).getY(), 1e-6);
        Rectangle box = ink();
        assertTrue(box.height > 30, box.toString());
    }

    /**
     * The doubled sentence wrapped into a 120×30 cell (bottom at y 50) takes more rows than fit.
     * With shrink on, the bottom of the ink must end more than 3 pixels above where the unshrunk
     * text ends.
     */
    @Test
    void shrinkTextFitsTheWholeWrappedTextInTheCell() {
        Style style = style();
        style.setWrapText(true);
        Rectangle small = new Rectangle(20, 20, 120, 30);
        Rectangle unshrunk = draw(null, style, TEXT + " " + TEXT, small);
        style.setShrinkText(true);
        Rectangle shrunk = draw(null, style, TEXT + " " + TEXT, small);
        assertTrue(shrunk.getMaxY() < unshrunk.getMaxY() - 3, shrunk + " " + unshrunk);
    }

    /**
     * With a target answering true, the text wraps even though wrap is off in the style (height
     * over 30). BOTTOM puts the ink within 8 pixels of y 120 and TOP within 6 of y 20. A null text
     * draws nothing, so ink() returns null.
     */
    @Test
    void adjustTextWrapsAndSitsAtTheVerticalOffset() {
        Style style = style();
        style.setVerticalAlign(Styles.VerticalAlignment.BOTTOM);
        Rectangle box = draw(target(true), style, TEXT, CLIP);
        assertTrue(box.height > 30, box.toString());
        assertTrue(CLIP.getMaxY() - box.getMaxY() < 8, box.toString());
        style.setVerticalAlign(Styles.VerticalAlignment.TOP);
        assertTrue(draw(target(true), style, TEXT, CLIP).y < CLIP.y + 6);
        assertNull(draw(target(true), style, null, CLIP));
    }

    /**
     * The rows drawn for an adjusting target must be centred too: the ink's centre lies within 4
     * pixels of x 120.
     */
    @Test
    void adjustTextRowsTakeTheHorizontalAlignment() {
        Style style = style();
        style.setHorizontalAlign(Styles.HorizontalAlignment.CENTER);
        assertEquals(CLIP.getCenterX(), draw(target(true), style, "abc", CLIP).getCenterX(), 4);
    }
}
