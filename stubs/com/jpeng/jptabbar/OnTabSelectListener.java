// Stand-in for JPTabBar's OnTabSelectListener: told when a tab is selected; returning true from onInterruptSelect keeps the tap from selecting.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    boolean onInterruptSelect(int index);
}
