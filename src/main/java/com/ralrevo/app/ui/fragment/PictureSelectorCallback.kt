package com.ralrevo.app.ui.fragment

import top.zibin.luban.OnNewCompressListener as CompressListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File

class PictureSelectorCallback(private val listener: OnKeyValueResultCallbackListener) : CompressListener {

    override fun onStart() {
    }

    override fun onSuccess(source: String, file: File?) {
        // A null file reports nothing and onError is empty, so the listener only hears about
        // successful compressions.
        file?.apply {
            listener.onCallback(source, file.absolutePath)
        }
    }

    override fun onError(source: String, e: Throwable?) {
    }
}
