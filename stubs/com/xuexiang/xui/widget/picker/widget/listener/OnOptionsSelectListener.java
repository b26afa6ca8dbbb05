// Stand-in for XUI's OnOptionsSelectListener: told which option of each wheel was chosen.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
