/*
 * drawText lowers rate from 1.0 in steps of RATE_STEP until fits accepts it. It then draws through
 * the renderer that createRender picks for a copy of the style with shrinking off, on a scaled
 * copy of the Graphics2D that is disposed afterwards.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.process.TruncWrapProcess;

/**
 * Renderer for text that both wraps and shrinks: the text is wrapped to a cell enlarged by 1/rate
 * and drawn scaled by rate, the rate falling in steps until the wrapped rows fit the cell's height.
 */
public class ShrinkTextRender implements ITextRender {

	private static final double RATE_STEP = 0.05D;

	@Override
	public void drawText(TextRenderParam renderParam) {
		String text = renderParam.getText();
		Style style = renderParam.getStyle();
		if (style == null || text == null || text.trim().length() == 0) {
			return;
		}
		Rectangle clip = renderParam.getClip();
		// The copy leaves the caller's style unchanged.
		Style wrapStyle = style.copy();
		wrapStyle.setShrinkText(false);
		double rate = 1.0D;
		// Stops at about 0.05 at the lowest, where the text is drawn even if it still doesn't fit.
		while (rate > RATE_STEP && !fits(text, wrapStyle, clip, rate)) {
			rate -= RATE_STEP;
		}
		// E.g. a 100 x 40 clip at rate 0.8 wraps in 125 x 50, and scaling by 0.8 brings that back
		// to 100 x 40.
		Rectangle scaled = new Rectangle(clip.x, clip.y, (int) (clip.width / rate), (int) (clip.height / rate));
		Graphics2D g = (Graphics2D) renderParam.getG2d().create();
		// Scaling about the clip's top-left corner keeps that corner in place while the enlarged
		// cell shrinks onto the real one.
		g.translate(clip.getX(), clip.getY());
		g.scale(rate, rate);
		g.translate(-clip.getX(), -clip.getY());
		TextRenderParam param = new TextRenderParam(g, text, scaled, wrapStyle);
		param.setBlackWhite(renderParam.isBlackWhite());
		param.setLineWrapParam(new LineWrapParam(text, wrapStyle, scaled.width));
		ITextRender.createRender(null, wrapStyle).drawText(param);
		g.dispose();
	}

	private static boolean fits(String text, Style style, Rectangle clip, double rate) {
		int rows = 0;
		for (TruncWrapProcess.TruncWrapInfo ignored : new TruncWrapProcess(
				new LineWrapParam(text, style, (float) (clip.width / rate))).process(false)) {
			rows++;
		}
		LineMetrics metrics = style.getFont().getLineMetrics(text, new FontRenderContext(null, true, true));
		// E.g. 3 rows with ascent 12, descent 3 and spacing 2 give 45 + 4 = 49, which fits a
		// 40-high clip at rate 0.8 (limit 50).
		double height = rows * (metrics.getAscent() + metrics.getDescent()) + (rows - 1) * style.getLinespacing();
		return height <= clip.height / rate;
	}
}
