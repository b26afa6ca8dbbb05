package com.ralrevo.app.utils

import java.util.Locale

/**
 * Reads a response's Content-Type for WebView: its MIME type and charset, and whether the MIME
 * type names a binary resource (which needs no charset).
 */
object WebViewUtlis {

    /** "text/html; charset=utf-8" gives "text/html"; null or blank gives null. */
    fun getMime(contentType: String?): String? {
        val mime = contentType?.substringBefore(';')?.trim()
        return if (mime.isNullOrEmpty()) null else mime
    }

    /** The charset parameter of the Content-Type, or null when it has none. */
    fun getCharset(contentType: String?): String? {
        if (contentType == null) return null
        for (part in contentType.split(';').drop(1)) {
            val pair = part.trim()
            if (pair.lowercase(Locale.ROOT).startsWith("charset=")) {
                return pair.substring("charset=".length).trim().trim('"').ifEmpty { null }
            }
        }
        return null
    }

    fun isBinaryRes(mime: String): Boolean {
        val type = mime.lowercase(Locale.ROOT)
        return type.startsWith("image/") || type.startsWith("audio/") || type.startsWith("video/") ||
            type.startsWith("font/") || type == "application/octet-stream" || type == "application/pdf" ||
            type == "application/zip"
    }
}
