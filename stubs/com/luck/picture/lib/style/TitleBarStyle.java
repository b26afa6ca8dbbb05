// Stand-in for PictureSelector (com.luck.picture): colours of the picker's title bar.
package com.luck.picture.lib.style;

public class TitleBarStyle {
    private int titleBackgroundColor;
    private int titleTextColor;
    private int titleLeftBackResource;
    private int titleCancelTextColor;
    private int titleDrawableRightResource;
    private int previewDeleteBackgroundResource;

    public int getTitleBackgroundColor() { return titleBackgroundColor; }
    public void setTitleBackgroundColor(int v) { titleBackgroundColor = v; }
    public int getTitleTextColor() { return titleTextColor; }
    public void setTitleTextColor(int v) { titleTextColor = v; }
    public int getTitleLeftBackResource() { return titleLeftBackResource; }
    public void setTitleLeftBackResource(int v) { titleLeftBackResource = v; }
    public int getTitleCancelTextColor() { return titleCancelTextColor; }
    public void setTitleCancelTextColor(int v) { titleCancelTextColor = v; }
    public int getTitleDrawableRightResource() { return titleDrawableRightResource; }
    public void setTitleDrawableRightResource(int v) { titleDrawableRightResource = v; }
    public int getPreviewDeleteBackgroundResource() { return previewDeleteBackgroundResource; }
    public void setPreviewDeleteBackgroundResource(int v) { previewDeleteBackgroundResource = v; }
}
