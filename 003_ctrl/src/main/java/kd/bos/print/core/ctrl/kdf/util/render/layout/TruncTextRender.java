/*
 * Lays out unrotated text in the clip rectangle. drawNoShrink stacks rows from TruncTextBreaker
 * downward from the top-left corner, and createShrinkRow places the whole text as one row.
 * applyHAlign and applyVAlign shift the rows afterwards: horizontal alignment also moves each line
 * on its own because rows differ in width, while vertical alignment moves only the whole block.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.font.FontRenderContext;

import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

public class TruncTextRender extends AbstractTruncRender {

	@Override
	protected void applyHAlign() {
		Styles.HorizontalAlignment hAlign = style.getHorizontalAlign();
		if (hAlign == Styles.HorizontalAlignment.CENTER) {
			double minX = textArea.getMinX();
			double maxX = textArea.getMaxX();
			// The offset is the clip's x-midpoint minus the text area's x-midpoint. LEFT needs no
			// move because rows already start at clipX.
			textArea.moveAllX((clipX + clipWidth - maxX - minX + clipX) / 2D, hAlign);
			for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
				double maxLineX = textArea.getLineMaxX(i);
				double minLineX = textArea.getLineMinX(i);
				textArea.moveLineX(i, (clipX + clipWidth - maxLineX - minLineX + clipX) / 2D, hAlign);
			}
		} else if (hAlign == Styles.HorizontalAlignment.RIGHT) {
			double maxX = textArea.getMaxX();
			textArea.moveAllX(clipX + clipWidth - maxX, hAlign);
			for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
				double maxLineX = textArea.getLineMaxX(i);
				textArea.moveLineX(i, clipX + clipWidth - maxLineX, hAlign);
			}
		}
	}

	@Override
	protected void applyVAlign() {
		Styles.VerticalAlignment vAlign = style.getVerticalAlign();
		if (vAlign == Styles.VerticalAlignment.TOP) {
			double minY = textArea.getMinY();
			textArea.moveAllY(clipY - minY);
		} else if (vAlign == Styles.VerticalAlignment.MIDDLE) {
			double minY = textArea.getMinY();
			double maxY = textArea.getMaxY();
			textArea.moveAllY((clipY + clipHeight - maxY - minY + clipY) / 2D);
		} else if (vAlign == Styles.VerticalAlignment.BOTTOM) {
			double maxY = textArea.getMaxY();
			textArea.moveAllY(clipY + clipHeight - maxY);
		}
	}

	@Override
	protected SureRow createShrinkRow(FontRenderContext frc) {
		SureRow tl = new SureTextRow(as, style.getFont(), frc, style, 0f);
		tl.setX((float) clipX);
		// The baseline sits one ascent below the top, so the glyphs begin at the clip's top edge.
		tl.setY((float) clipY + ascent);
		return tl;
	}

	@Override
	protected double getBaseLineLength() {
		if (!style.isWrapText() && !style.isShrinkText()) {
			// Without wrapping or shrinking, the text advance plus 100 leaves room beyond the
			// text.
			return advance + 100;
		} else {
			return getClipLineLength();
		}
	}

	@Override
	protected double getClipLineLength() {
		return clipWidth;
	}

	@Override
	protected void drawNoShrink(FontRenderContext frc, LineWrapParam param) {
		TruncTextBreaker lbm = new TruncTextBreaker(as, frc, param);
		lbm.setStyle(style);
		int baseLength = (int) getBaseLineLength();
		float lineSpacing = style.getLinespacing();
		boolean firstRow = true;
		double currentY = clipY, preY = clipY;
		while (lbm.hasNext()) {
			SureRow tl = lbm.nextRow(baseLength);
			if (firstRow) {// 第一行
				currentY = currentY + tl.getAscent();
			} else {
				// Each later baseline is the previous baseline plus this row's ascent, descent and
				// linespacing. Example: clipY 0, ascent 10, descent 3 and spacing 2 give baselines
				// at 10, 25 and 40.
				currentY = preY + (tl.getAscent() + tl.getDescent() + lineSpacing);
			}
			tl.setX(clipX);
			tl.setY(currentY);
			textArea.addRow(tl);
			preY = currentY;
			firstRow = false;
		}
	}

}
