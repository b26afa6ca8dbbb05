package com.ralrevo.app.ui.fragment

import top.zibin.luban.OnNewCompressListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File

class PictureSelectorCallback(private val listener: OnKeyValueResultCallbackListener) : OnNewCompressListener {

    override fun onStart() {
    }

    override fun onSuccess(source: String, file: File?) {
        // A null file or an error reports a null path, so the listener hears about every
        // source.
        listener.onCallback(source, file?.absolutePath)
    }

    override fun onError(source: String, e: Throwable?) {
        listener.onCallback(source, null)
    }
}
