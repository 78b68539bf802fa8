package kd.bos.print.core.ctrl.reportone.r1.common.designercore.util;

/**
 * Unit conversions for the renderers, which assume a screen of 96 pixels per inch.
 */
public class Util {

    private static final float SCREEN_DPI = 96f;

    /**
     * Points (1/72 inch) to pixels.
     */
    public static int pound2Pixel(int pound) {
        return Math.round(pound * SCREEN_DPI / 72f);
    }

    /**
     * Lometric units (1/10 mm) to pixels.
     */
    public static int lom2Pixel(int lom) {
        return Math.round(lom * SCREEN_DPI / 254f);
    }
}
