/*
 * Lays out text rotated by the style's rotation inside the clip rectangle, either as one shrink
 * row or as several rows cut by TruncTextBreaker. Most of the geometry compares the angle with the
 * clip diagonal, atan(clipHeight / clipWidth): shallower lines run from the left edge to the right
 * edge, and steeper ones from the top edge to the bottom edge. drawNoShrink places each row's
 * baseline start relative to the previous row. applyHAlign and applyVAlign then shift the whole
 * text area, and also single lines across the direction in which rows stack.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.font.FontRenderContext;

import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

public class TruncRotationTextRender extends AbstractTruncRender {

	@Override
	protected SureRow createShrinkRow(FontRenderContext frc) {
		int rotation = style.getRotation();
		// Only the size of the angle is used, in radians; its sign selects the layout.
		double angle = Math.abs(rotation);
		angle = angle * Math.PI / 180;
		double bx = clipX;
		double by = clipY;
		// With negative rotation the baseline starts at the bottom-left corner, moved up by
		// descent·cos and right by ascent·sin. With positive rotation it starts at the top-left,
		// moved right by descent·sin and down by ascent·cos. Example: +90° with descent 3 gives bx
		// = clipX + 3 and by ≈ clipY.
		if (style.getRotation() < 0) {
			by = by + clipHeight;
			by = by - descent * Math.cos(angle);
			bx = bx + ascent * Math.sin(angle);
		} else {
			bx = bx + descent * Math.sin(angle);
			by = by + ascent * Math.cos(angle);
		}
		SureRow tl = new SureTextRow(as, style.getFont(), frc, style, 0f);
		tl.setX((float) bx);
		tl.setY((float) by);
		return tl;
	}

	@Override
	protected void drawNoShrink(FontRenderContext frc, LineWrapParam param) {
		TruncTextBreaker lbm = new TruncTextBreaker(as, frc, param);
		lbm.setStyle(style);
		int rotation = style.getRotation();
		double lineLong = getClipLineLength();
		double baseLength = getBaseLineLength();
		double angle = Math.abs(rotation);
		angle = angle * Math.PI / 180;
		SureRow tlast = null;
		double bx = -1, by = -1, lx = -1, ly = -1;
		if (rotation >= 0) {
			// For a steep positive angle, sqrt(L² − h²) is the horizontal extent of a line that
			// crosses the full height. The first row therefore starts that far left of the right
			// edge, and later rows step further left.
			if (angle > Math.atan(clipHeight / clipWidth)) {
				bx = clipX + clipWidth - Math.sqrt(lineLong * lineLong - clipHeight * clipHeight);
				by = clipY;
				while (lbm.hasNext()) {
					SureRow tl = lbm.nextRow((int) baseLength);
					if (tl != null) {
						if (tlast != null) {
							// Baselines must be ascent + descent + linespacing apart, measured
							// perpendicular to the text; along the x axis this is that sum divided
							// by sin. Example: at 60° with ascent 10, descent 3 and spacing 2, the
							// step is 15 / 0.866 ≈ 17.3.
							bx = lx - (tlast.getDescent() + tl.getAscent() + style.getLinespacing()) / Math.sin(angle);
							by = ly;
						} else {
							bx = bx - tl.getAscent() * Math.sin(angle);
							// The first row is clamped so that its descent side does not cross the
							// left clip edge.
							if (bx < clipX + tl.getDescent() * Math.sin(angle)) {
								bx = clipX + tl.getDescent() * Math.sin(angle);
							}
							by = by + tl.getAscent() * Math.cos(angle);
						}
						tl.setX(bx);
						tl.setY(by);
						textArea.addRow(tl);
						lx = bx;
						ly = by;
						tlast = tl;
					}
				}
			} else {
				// For a shallow positive angle, rows start at the top-left and stack downward,
				// stepping by the same perpendicular gap divided by cos.
				bx = clipX;
				by = clipY;
				while (lbm.hasNext()) {
					SureRow tl = lbm.nextRow((int) baseLength);
					if (tlast != null) {
						bx = lx;
						by = ly + (tl.getAscent() + tlast.getDescent() + style.getLinespacing()) / Math.cos(angle);
					} else {
						bx = bx + tl.getDescent() * Math.sin(angle);
						by = by + tl.getAscent() * Math.cos(angle);
					}
					tl.setX(bx);
					tl.setY(by);
					textArea.addRow(tl);
					lx = bx;
					ly = by;
					tlast = tl;
				}
			}
		} else {
			// For a steep negative angle the text rises to the right, so rows start at the
			// bottom-left and stack rightward.
			if (angle >= Math.atan(clipHeight / clipWidth)) {
				bx = clipX;
				by = clipY + clipHeight;
				while (lbm.hasNext()) {
					SureRow tl = lbm.nextRow((int) baseLength);
					if (tlast != null) {
						bx = lx + (tl.getAscent() + tlast.getDescent() + style.getLinespacing()) / Math.sin(angle);
						by = ly;
					} else {
						bx = bx + tl.getAscent() * Math.sin(angle);
						by = by - tl.getDescent() * Math.cos(angle);
					}
					tl.setX(bx);
					tl.setY(by);
					textArea.addRow(tl);
					lx = bx;
					ly = by;
					tlast = tl;
				}
			} else {
				bx = clipX;
				by = clipY + Math.sqrt(lineLong * lineLong - clipWidth * clipWidth);
				while (lbm.hasNext()) {
					SureRow tl = lbm.nextRow((int) baseLength);
					if (tlast != null) {
						by = ly + (tl.getAscent() + tlast.getDescent() + style.getLinespacing()) / Math.cos(angle);
					} else {
						bx = bx + tl.getAscent() * Math.sin(angle);
						by = by + tl.getAscent() * Math.cos(angle);
						// Keeps the first row's descent above the bottom clip edge.
						if (by > clipY + clipHeight - tl.getDescent() * Math.cos(angle)) {
							by = clipY + clipHeight - tl.getDescent() * Math.cos(angle);
						}
					}
					tl.setX(bx);
					tl.setY(by);
					textArea.addRow(tl);
					lx = bx;
					ly = by;
					tlast = tl;
				}
			}
		}
	}

	@Override
	protected void applyHAlign() {
		double angle = Math.PI * style.getRotation() / 180;
		double rectAngle = Math.atan(clipHeight / clipWidth);
		Styles.HorizontalAlignment hAlign = style.getHorizontalAlign();
		if (hAlign == Styles.HorizontalAlignment.CENTER) {
			double minX = textArea.getMinX();
			double maxX = textArea.getMaxX();
			// The shift is the clip's x-midpoint minus the area's x-midpoint. Example: clip 0..100
			// and area 10..50 give (100 − 50 − 10)/2 = 20, which moves the area to 30..70.
			textArea.moveAllX((clipX + clipWidth - maxX - minX + clipX) / 2D, hAlign);
			// At shallow angles rows stack vertically and can differ in width, so each line is
			// also aligned on its own. LEFT alignment moves nothing.
			if (Math.abs(angle) < rectAngle) {
				for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
					double maxLineX = textArea.getLineMaxX(i);
					double minLineX = textArea.getLineMinX(i);
					textArea.moveLineX(i, (clipX + clipWidth - maxLineX - minLineX + clipX) / 2D, hAlign);
				}
			}
		} else if (hAlign == Styles.HorizontalAlignment.RIGHT) {
			double maxX = textArea.getMaxX();
			textArea.moveAllX(clipX + clipWidth - maxX, hAlign);
			if (Math.abs(angle) < rectAngle) {
				for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
					double maxLineX = textArea.getLineMaxX(i);
					textArea.moveLineX(i, clipX + clipWidth - maxLineX, hAlign);
				}
			}
		}
	}

	@Override
	protected void applyVAlign() {
		double angle = Math.PI * style.getRotation() / 180;
		double rectAngle = Math.atan(clipHeight / clipWidth);
		Styles.VerticalAlignment vAlign = style.getVerticalAlign();
		if (vAlign == Styles.VerticalAlignment.TOP) {
			double minY = textArea.getMinY();
			textArea.moveAllY(clipY - minY);
			// At steep angles rows stack horizontally, so each line is also aligned vertically on
			// its own.
			if (Math.abs(angle) > rectAngle) {
				for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
					double minLineY = textArea.getLineMinY(i);
					textArea.moveLineY(i, clipY - minLineY);
				}
			}
		} else if (vAlign == Styles.VerticalAlignment.MIDDLE) {
			double minY = textArea.getMinY();
			double maxY = textArea.getMaxY();
			textArea.moveAllY((clipY + clipHeight - maxY - minY + clipY) / 2D);
			if (Math.abs(angle) > rectAngle) {
				for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
					double maxLineY = textArea.getLineMaxY(i);
					double minLineY = textArea.getLineMinY(i);
					textArea.moveLineY(i, (clipY + clipHeight - maxLineY - minLineY + clipY) / 2D);
				}
			}
		} else if (vAlign == Styles.VerticalAlignment.BOTTOM) {
			double maxY = textArea.getMaxY();
			textArea.moveAllY(clipY + clipHeight - maxY);
			if (Math.abs(angle) > rectAngle) {
				for (int i = textArea.getRows().size() - 1; i >= 0; i--) {
					double maxLineY = textArea.getLineMaxY(i);
					textArea.moveLineY(i, clipY + clipHeight - maxLineY);
				}
			}
		}
	}

	@Override
	protected double getBaseLineLength() {
		if (!style.isWrapText() && !style.isShrinkText()) {
			// Without wrapping or shrinking, the length is the text's advance plus 100, which is
			// longer than the text.
			return advance + 100;
		} else {
			int rotation = style.getRotation();
			double length = getClipLineLength();
			double angle = Math.abs(rotation);
			angle = Math.PI * angle / 180;
			double rectAngle = Math.atan(clipHeight / clipWidth);

			// Subtracts the part of the clip line that the row height (ascent plus descent) would
			// push outside the clip. Example: a 100×50 clip at 30° is steep, since atan 0.5 ≈
			// 26.6°, so L = 100; a height of 13 removes 13/tan30 ≈ 22.5, leaving about 77.5.
			if (angle > rectAngle) {
				length -= (ascent + descent) / Math.tan(angle);
			} else {
				length -= (ascent + descent) * Math.tan(angle);
			}
			// If the subtraction leaves nothing, the full clip line length is used instead.
			if (length <= 0) {
				length = getClipLineLength();
			}
			return length;
		}
	}

	@Override
	protected double getClipLineLength() {
		double angle = Math.abs(style.getRotation());
		angle = Math.PI * angle / 180;
		double length;
		// The line crosses the left and right edges when tan(angle) is below height/width, giving
		// width/cos; otherwise it crosses the top and bottom edges, giving height/sin. Example: 0°
		// gives clipWidth and 90° gives clipHeight.
		if (Math.tan(angle) < clipHeight / clipWidth) {
			length = clipWidth / Math.cos(angle);
		} else {
			length = clipHeight / Math.sin(angle);
		}
		return length;
	}

}
