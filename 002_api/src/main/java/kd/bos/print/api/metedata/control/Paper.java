/*
 * Holds a template page's size as two ints; PrintMetadataTest sets width 210 and reads it back
 * from the JSON.
 */
package kd.bos.print.api.metedata.control;

/**
 * 纸张：模板页面的宽和高
 */
public class Paper extends Control {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
