// Stand-in for PictureSelector (com.luck.picture): colours of the picker's bottom bar.
package com.luck.picture.lib.style;

public class BottomNavBarStyle {
    private int bottomPreviewSelectTextColor;
    private int bottomSelectNumResources;

    public int getBottomPreviewSelectTextColor() { return bottomPreviewSelectTextColor; }
    public void setBottomPreviewSelectTextColor(int v) { bottomPreviewSelectTextColor = v; }
    public int getBottomSelectNumResources() { return bottomSelectNumResources; }
    public void setBottomSelectNumResources(int v) { bottomSelectNumResources = v; }
}
