// Stand-in for PictureSelector (com.luck.picture): hands back a compressed path for a source.
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
