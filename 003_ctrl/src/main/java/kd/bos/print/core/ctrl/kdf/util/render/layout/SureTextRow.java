/*
 * Holds one laid-out line of attributed text with its font and render context, and supplies the
 * measurements and drawing for it. The constructor measures ascent, descent and height once over
 * the whole string with the row font. getAdvance measures width run by run of the FONT text
 * attribute. draw hands the string, the inherited position, the flex offset and the style to
 * ITextRender.drawLineText.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import kd.bos.print.core.ctrl.kdf.util.render.layout.param.DrawLineParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;

public class SureTextRow extends SureRow {

	private final AttributedString	attributeSource;

	private final Font				font;

	private final LineMetrics		metrics;

	private final FontRenderContext	frc;

	private final Style				style;

	private final float				flexOffset;

	public SureTextRow(AttributedString attributeSource, Font font, FontRenderContext frc, Style style,
			float flexOffset) {
		this.attributeSource = attributeSource;
		super.setX(0);
		super.setY(0);
		this.font = font;
		this.frc = frc;
		AttributedCharacterIterator aci = attributeSource.getIterator();
		// Metrics are taken once here over the full character range, so getAscent, getDescent and
		// getHeight reflect the row font and stay fixed afterwards.
		this.metrics = font.getLineMetrics(aci, aci.getBeginIndex(), aci.getEndIndex(), frc);
		this.style = style;
		this.flexOffset = flexOffset;
	}

	@Override
	public double getAdvance() {
		AttributedCharacterIterator aci = attributeSource.getIterator();
		double advance = 0;
		int currentIndex = 0;
		aci.setIndex(currentIndex);
		int runLimit = aci.getRunLimit(TextAttribute.FONT);
		// Each pass measures one run that shares a FONT attribute with that run's own font, then
		// jumps to the run's end; the loop stops once the index equals the run limit.
		while (currentIndex != runLimit) {
			Object attribute = aci.getAttribute(TextAttribute.FONT);
			// In this case the width already summed for earlier runs is discarded.
			if (null == attribute) {
				// no font attribute: measure the whole text with the row's font
				return (float) font.getStringBounds(aci, aci.getBeginIndex(), aci.getEndIndex(), frc).getWidth();
			}

			Font attrFont = (Font) attribute;

			advance += attrFont.getStringBounds(aci, currentIndex, runLimit, frc).getWidth();

			currentIndex = runLimit;

			aci.setIndex(currentIndex);

			runLimit = aci.getRunLimit(TextAttribute.FONT);
		}
		return advance;
	}

	@Override
	public double getDescent() {
		return metrics.getDescent();
	}

	@Override
	public double getAscent() {
		return metrics.getAscent();
	}

	public double getHeight() {
		return metrics.getHeight();
	}

	@Override
	public void draw(Graphics2D g2d) {
		DrawLineParam param = new DrawLineParam(g2d, attributeSource, (float) point.x, (float) point.y, flexOffset,
				style);
		ITextRender.drawLineText(param);
	}
}
