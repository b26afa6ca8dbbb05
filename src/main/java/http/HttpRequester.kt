package http

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Small GET requester: HttpRequester.get().url(u).execute(callback) runs the request on OkHttp's
 * own threads and hands the response to the callback.
 */
class HttpRequester private constructor() {

    private var url: String? = null

    fun url(url: String): HttpRequester {
        this.url = url
        return this
    }

    fun execute(callback: HttpCallback) {
        val request = Request.Builder().url(url!!).get().build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        callback.onResponse(it)
                    } catch (e: Exception) {
                        callback.onError(e)
                    }
                }
            }
        })
    }

    companion object {
        /** The client the requests go through. */
        @JvmStatic
        var client = OkHttpClient()

        fun get() = HttpRequester()
    }
}

abstract class HttpCallback {
    abstract fun onResponse(response: Response)

    abstract fun onError(e: Exception)
}

/**
 * Writes the response body to file, through a temporary file so a failed download leaves no
 * partial picture behind.
 */
abstract class DownloadCallback(private val file: File) : HttpCallback() {
    override fun onResponse(response: Response) {
        val tmp = File(file.parentFile, file.name + ".part")
        response.body!!.byteStream().use { input ->
            tmp.outputStream().use { input.copyTo(it) }
        }
        if (!tmp.renameTo(file)) throw IOException("cannot write $file")
    }
}
