/*
 * Draws a cell's text into a clip rectangle for renderers that either shrink the text to fit or
 * lay it out without shrinking. drawText stores the clip geometry, style and styled text in fields
 * and measures the whole text once as a single row. buildTextArea then picks the shrink or
 * non-shrink path and, if any row resulted, applies horizontal and vertical alignment before
 * CellTextArea paints. Subclasses supply row building, alignment and line lengths through the
 * abstract hooks, which read the fields set here, so those fields hold current values only during
 * a drawText call.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import kd.bos.print.core.ctrl.common.util.FontUtil;
import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;

public abstract class AbstractTruncRender implements ITextRender {
	protected CellTextArea textArea;
	protected double clipWidth;
	protected double clipHeight;
	protected double clipX;
	protected double clipY;
	protected double ascent;
	protected double descent;
	protected double advance;
	protected Style style;
	protected AttributedString as;

	public AbstractTruncRender() {
	}

	/**
	 * 载入渲染参数,并完成渲染
	 *
	 * @param renderParam
	 */
	@Override
	public void drawText(TextRenderParam renderParam) {
		Graphics2D g2d = renderParam.getG2d();
		String text = renderParam.getText();
		Rectangle clip = renderParam.getClip();
		LineWrapParam param = renderParam.getLineWrapParam();
		Style style = renderParam.getStyle();
		boolean isBlackWhite = renderParam.isBlackWhite();
		// A null style, or text that is empty after trimming, draws nothing and leaves the fields
		// from any earlier call untouched.
		if (style == null || null == text || text.trim().length() == 0) {
			return;
		}
		this.style = style;
		if (Styles.HorizontalAlignment.LEFT.equals(style.getHorizontalAlign())) {
			// getBounds returns a new Rectangle, so the indent shifts only a local copy; each
			// indentation level moves the left edge 28 units, e.g. indentation 2 adds 56 to x.
			Rectangle rect = clip.getBounds();
			rect.x += 28 * style.getIndentation();
			clip = rect;
		}

		FontRenderContext frc = g2d.getFontRenderContext();
		this.clipWidth = clip.getBounds2D().getWidth();
		this.clipHeight = clip.getBounds2D().getHeight();
		this.clipX = clip.getBounds2D().getMinX();
		this.clipY = clip.getBounds2D().getMinY();
		this.textArea = new CellTextArea(clip, style);
		this.textArea.setRotate(style.getRotation());
		this.as = FontUtil.validateFont(parseStyleToAttributes(text, style, isBlackWhite));
		// Measuring the whole text as one row gives the ascent, descent and total advance that
		// drawShrink and the subclass layout rely on.
		SureTextRow tl = new SureTextRow(as, style.getFont(), frc, style, 0.0F);
		this.ascent = tl.getAscent();
		this.descent = tl.getDescent();
		this.advance = tl.getAdvance();
		this.buildTextArea(frc, param);
		this.textArea.draw(g2d);
	}

	private void buildTextArea(FontRenderContext frc, LineWrapParam param) {
		if (this.style.isShrinkText()) {
			this.drawShrink(frc);
		} else {
			this.drawNoShrink(frc, param);
		}

		// With no rows there is nothing to align, so the alignment hooks are skipped.
		if (this.textArea.getRows().size() == 0) {
			return;
		}else {
			this.applyHAlign();
			this.applyVAlign();
		}

	}

	private void drawShrink(FontRenderContext frc) {
		double baseLineLength = this.getBaseLineLength();
		double rate = 1.0D;
		// The rate only ever shrinks: a 100-wide baseline and an advance of 150 give 100/150 ≈
		// 0.667, while text shorter than the baseline keeps 1.0 rather than being enlarged.
		if (baseLineLength < this.advance) {
			rate = baseLineLength / this.advance;
		}

		SureRow tl = this.createShrinkRow(frc);
		this.textArea.addRow(tl);
		this.textArea.setShrinkRate(rate);
	}

	private AttributedString parseStyleToAttributes(String text, Style style, boolean isBlackWhite) {
		if (text == null || text.length() < 1) {
			return null;
		} else {
			AttributedString as = new AttributedString(text);
			Font fontStyle = style.getFont();
			as.addAttribute(TextAttribute.FONT, fontStyle);
			Color fontColor = style.getFontColor();
			// In black-and-white mode any color whose red, green and blue differ is forced to
			// black; grays such as (128,128,128) keep their color.
			if (isBlackWhite && (fontColor.getBlue() != fontColor.getRed() || fontColor.getBlue() != fontColor.getGreen())) {
				as.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
			} else {
				as.addAttribute(TextAttribute.FOREGROUND, fontColor);
			}

			if (style.isUnderline()) {
				as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			}

			if (style.isStrikeThrough()) {
				as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
			}

			return as;
		}
	}

	/**
	 * Subclass hooks: build the single row used when shrinking, lay out rows otherwise, position
	 * the rows, and report line lengths; getBaseLineLength is the width drawShrink compares with
	 * the measured advance.
	 */
	protected abstract SureRow createShrinkRow(FontRenderContext frc);

	protected abstract void drawNoShrink(FontRenderContext frc, LineWrapParam param);

	protected abstract void applyHAlign();

	protected abstract void applyVAlign();

	protected abstract double getBaseLineLength();

	protected abstract double getClipLineLength();
}
