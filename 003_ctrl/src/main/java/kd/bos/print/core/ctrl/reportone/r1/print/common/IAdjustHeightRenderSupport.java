package kd.bos.print.core.ctrl.reportone.r1.print.common;

/**
 * A print target whose text cells may grow or shrink to their text's height.
 */
public interface IAdjustHeightRenderSupport {

    boolean isUseAdjustHeightRender();
}
