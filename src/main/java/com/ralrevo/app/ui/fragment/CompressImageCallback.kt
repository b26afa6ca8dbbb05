/*
 * Bridges an image-compression listener to a suspended coroutine: success resumes it with the
 * output file, which may be null, and an error logs the message and resumes it with null.
 */
package com.ralrevo.app.ui.fragment

import top.zibin.luban.OnNewCompressListener
import android.util.Log
import java.io.File
import kotlinx.coroutines.CancellableContinuation

class CompressImageCallback(
    private val continuation: CancellableContinuation<File?>
) : OnNewCompressListener {

    override fun onStart() {}

    override fun onSuccess(source: String, file: File?) {
        continuation.resume(file, null)
    }

    override fun onError(source: String, e: Throwable?) {
        Log.e("SetupSIFragment", "compressImage error: ${e?.message}")
        continuation.resume(null, null)
    }
}
