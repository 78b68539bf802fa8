/*
 * Renders text for targets that use the adjust-height mode, places it vertically within the clip,
 * and hands the painting to AdjustHeightRenderUtil.draw. When no text height is supplied, the
 * height is measured here and the text may be replaced by the portion that fits.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import kd.bos.print.core.ctrl.kdf.util.render.layout.param.TextRenderParam;
import kd.bos.print.core.ctrl.kdf.util.style.Rect;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.util.Util;
import kd.bos.print.core.execute.render.common.AdjustHeightInfo;
import kd.bos.print.core.execute.render.common.AdjustHeightRenderUtil;

public class AdjustTextRender implements ITextRender{

    public AdjustTextRender() {
    }

    /**
     * 载入渲染参数,并完成渲染
     *
     * @param renderParam
     */
    @Override
    public void drawText(TextRenderParam renderParam) {
        float textHeight = renderParam.getTextHeight();
        Style style = renderParam.getStyle();
        Rect paddingRect = style.getPadding();
        String text = renderParam.getText();
        Rectangle clip = renderParam.getClip();
        Graphics2D g2d = renderParam.getG2d();
        float[] flexOffset = renderParam.getFlexOffset();
        float unUseHeight;
        float offsetY = 0f;
        int padding = paddingRect.getTop() + paddingRect.getBottom();
        if (textHeight <= 0.0F) {
            // With no preset height, the clip height minus 2 is used as both minimum and maximum,
            // so the text is fitted to that fixed height and the fitted text replaces the
            // original.
            int calHeight = clip.height - 2;
            int calWidth = clip.width;
            AdjustHeightInfo adjustHeightInfo = adjustHeight(text, style, calHeight, calHeight, calWidth);
            // Unused height is what remains after top and bottom padding and the text, e.g. clip
            // 100, padding 10 and text 50 leave 40.
            unUseHeight = (float) (clip.getHeight() - padding - adjustHeightInfo.getTextHeight());
            text = adjustHeightInfo.getUsedText();
        } else {
            // A preset height is in the unit that Util.lom2Pixel converts to pixels before it is
            // subtracted.
            unUseHeight = (float) (clip.getHeight() - padding - Util.lom2Pixel((int) textHeight));
        }
        // TOP keeps 0, MIDDLE takes half (20 for the 40 above), and any other alignment takes all
        // of it; when the text fills or overflows the clip the offset stays 0.
        if (unUseHeight > 0) {
            if (style.getVerticalAlign() == Styles.VerticalAlignment.TOP) {
                offsetY = 0f;
            } else if (style.getVerticalAlign() == Styles.VerticalAlignment.MIDDLE) {
                offsetY = unUseHeight / 2;
            } else {
                offsetY = unUseHeight;
            }
        }
        AdjustHeightRenderUtil.draw(g2d, clip, text, style, offsetY, flexOffset);
    }

    private static AdjustHeightInfo adjustHeight(String text, Style style, int minH, int maxH, int width) {
        // Passes 0 as the last argument to adjustCal, then adds the top and bottom padding and
        // border widths to the result's used height; drawText reads only the text height and used
        // text from it.
        AdjustHeightInfo result = AdjustHeightRenderUtil.adjustCal(text, style, minH, maxH, width, 0);
        Rect padding = style.getPadding();
        int top = padding.getTop();
        int bottom = padding.getBottom();
        top += style.getBorderLineStyle(Styles.Position.TOP).getWidth();
        bottom += style.getBorderLineStyle(Styles.Position.BOTTOM).getWidth();
        result.setUsedHeight(result.getUsedHeight() + top + bottom);
        return result;
    }
}
