// Stand-in for PictureSelector (com.luck.picture): colours of the picker's list.
package com.luck.picture.lib.style;

public class SelectMainStyle {
    private int mainListBackgroundColor;
    private int selectTextColor;

    public int getMainListBackgroundColor() { return mainListBackgroundColor; }
    public void setMainListBackgroundColor(int v) { mainListBackgroundColor = v; }
    public int getSelectTextColor() { return selectTextColor; }
    public void setSelectTextColor(int v) { selectTextColor = v; }
}
