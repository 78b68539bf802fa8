/*
 * Defines text renderers for print cells and picks one per target. createRender returns the
 * adjust-height renderer for targets that request it and the shrink renderer when wrapping and
 * shrinking are both on. Otherwise it returns a truncating renderer, with or without rotation.
 * drawLineText is a shared helper that paints one line of attributed text character by character,
 * so word spacing and a flexible offset can be inserted between glyphs.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.Line2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.kdf.util.render.layout.param.DrawLineParam;
import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.ctrl.reportone.r1.print.common.IAdjustHeightRenderSupport;

/**
 * 渲染逻辑
 */
public interface ITextRender {
    /**
     * Records failures while drawing strikethrough in drawLineText.
     */
    Log logger = LogFactory.getLog(ITextRender.class);

    static ITextRender createRender(Object targetObj, Style style) {
        // Order matters: the target's adjust-height request wins over any style setting,
        // ShrinkTextRender is used only when wrap and shrink are both on, and rotation 0 picks
        // TruncTextRender.
        if (targetObj instanceof IAdjustHeightRenderSupport &&
                ((IAdjustHeightRenderSupport) targetObj).isUseAdjustHeightRender()){
            return new AdjustTextRender();
        }
        else if (style.isWrapText() && style.isShrinkText()) {
            return new ShrinkTextRender();
        } else {
            return style.getRotation() == 0 ? new TruncTextRender() : new TruncRotationTextRender();
        }
    }

    /**
     * 渲染文字到指定画布和区域
     * @param renderParam
     */
    void drawText(TextRenderParam renderParam);
    static void drawLineText(DrawLineParam param) {
        Graphics2D g = param.getG();
        AttributedString drawAtrText = param.getDrawAtrText();
        AttributedCharacterIterator aci = drawAtrText.getIterator();
        float x = param.getX();
        float y = param.getY();
        float flexOffset = param.getFlexOffset();
        Style style = param.getStyle();
        // Font and color come from the first character's attributes and fall back to the style
        // when absent.
        Font font = (Font) aci.getAttribute(TextAttribute.FONT);
        if (font == null) {
            font = style.getFont();
        }

        Color color = (Color) aci.getAttribute(TextAttribute.FOREGROUND);
        if (color == null) {
            color = style.getFontColor();
        }
        g.setColor(color);
        g.setFont(font);
        // The style's word spacing is truncated to int before Util.pound2Pixel converts it.
        int wordSpace = Util.pound2Pixel((int)style.getWordspacing());
        int[] wordsSpace = new int[]{wordSpace, 0};
        boolean underline = style.isUnderline();
        boolean strikeThrough = style.isStrikeThrough();
        float preX = x;
        // Each character is shifted right by flexOffset, drawn, then x advances by its measured
        // width plus word spacing; with flexOffset 2, width 10 and spacing 3, each character takes
        // 15.
        for(int i = 0; i < aci.getEndIndex(); ++i) {
            char nowChar = aci.current();
            x += flexOffset;

            // A per-character font attribute replaces the current font, so measuring uses the same
            // font the glyph was drawn with.
            Font ft = (Font) aci.getAttribute(TextAttribute.FONT);
            if (ft != null) {
                font = ft;
                g.setFont(font);
            }
            // Underline is drawn per character through a one-character attributed string that
            // carries the current font.
            if (underline) {
                AttributedString attributedString = new AttributedString(String.valueOf(nowChar));
                attributedString.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                attributedString.addAttribute(TextAttribute.FONT, font);
                g.drawString(attributedString.getIterator(), x, y);
            } else {
                g.drawString(String.valueOf(nowChar), x, y);
            }
            x += (float) (g.getFontMetrics().getStringBounds(String.valueOf(nowChar), g).getWidth() + wordsSpace[0]);
            aci.next();
        }
        // Strikethrough is one line from the starting x to the final x, placed by the font's
        // strikethrough offset and thickness; the previous stroke is restored even if the metrics
        // fail, and the error is only logged.
        if (strikeThrough){
            Stroke saveStroke = g.getStroke();
            try {
                LineMetrics lineMetrics = font.getLineMetrics(aci, aci.getBeginIndex(), aci.getEndIndex(), g.getFontRenderContext());
                float strikeY = y + lineMetrics.getStrikethroughOffset();
                g.setStroke(new BasicStroke(lineMetrics.getStrikethroughThickness()));
                g.draw(new Line2D.Float(preX, strikeY, x, strikeY));
            } catch (Exception e) {
                logger.error(e);
            } finally {
                g.setStroke(saveStroke);
            }
        }
    }
}
