// Stand-in for PictureSelector (com.luck.picture): the picker's whole style.
package com.luck.picture.lib.style;

public class PictureSelectorStyle {
    private TitleBarStyle titleBarStyle = new TitleBarStyle();
    private BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
    private SelectMainStyle selectMainStyle = new SelectMainStyle();

    public TitleBarStyle getTitleBarStyle() { return titleBarStyle; }
    public void setTitleBarStyle(TitleBarStyle v) { titleBarStyle = v; }
    public BottomNavBarStyle getBottomBarStyle() { return bottomBarStyle; }
    public void setBottomBarStyle(BottomNavBarStyle v) { bottomBarStyle = v; }
    public SelectMainStyle getSelectMainStyle() { return selectMainStyle; }
    public void setSelectMainStyle(SelectMainStyle v) { selectMainStyle = v; }
}
