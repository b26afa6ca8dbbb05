// Stand-in for PictureSelector (com.luck.picture): result of a gallery or camera pick.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
