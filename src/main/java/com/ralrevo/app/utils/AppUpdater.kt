/*
 * Checks a remote listing for a newer build of the app and offers the user a way to install it: an
 * in-app download and install, the download link in a browser, or the device maker's app store.
 * checkUpdate fetches the listing through AppRequest, compares its version code with the installed
 * one, and shows a dialog the user cannot dismiss by tapping outside it. On confirmation, update
 * runs when the manifest requests the install-packages permission; otherwise openAppMarket runs.
 * update clears old APKs, streams the new file with a shared OkHttp client while driving a
 * progress dialog, then hands the file to the system installer. Download failures fall back to
 * updateByBrowser.
 */
package com.ralrevo.app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.GApp
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

object AppUpdater {
    const val TAG = "AppUpdater"

    /**
     * Built on first use and reused by every later download. The 120-second read timeout bounds
     * the wait between chunks, not the whole transfer.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The lookup id and the store fallback both use the adjusted package name. The activity
     * supplies the Rx composition, the subscriber and every dialog.
     */
    fun checkUpdate(packageName: String, activity: BaseActivity) {
        var newPackage = packageName

        // A debug build looks up the listing of its release package
        if (packageName.endsWith(".debug")) {
            // Cuts the name at the last dot, so "com.ralrevo.app.debug" becomes "com.ralrevo.app".
            newPackage = packageName.substring(0, packageName.lastIndexOf("."))
        }

        // Starts the request from an Anko background task. The subscriber receives the parsed
        // listing, and a null listing ends the check without a prompt.
        doAsync {
            AppRequest.getInstance().service.getAppInfo(newPackage)
                .compose(ServiceRxSchedulers.compose(activity))
                .subscribe(object : ServiceSubscriber<GApp>(activity) {
                    override fun onHandleSuccess(app: GApp?) {
                        if (app == null) return
                        // Only a strictly greater remote version code prompts the user. For
                        // example, a remote 12 against an installed 12 returns here silently.
                        if (app.appVersionCode <= AppVersionUtil.getAppVersionCode(activity)) return
                        val downloadUrl: String = app.appUrl
                        val versionCode: String = app.appVersion
                        // The file name comes from the listing, so an app name of "Ralrevo" with
                        // version "1.2" gives "Ralrevo_1.2.apk". resolveInside later rejects names
                        // that point outside the downloads folder.
                        val downloadPath = "${app.appName}_${app.appVersion}.apk"

                        // Anko's uiThread moves the dialog construction onto the main thread.
                        uiThread {
                            MaterialDialog.Builder(activity)
                                .iconRes(R.mipmap.icon_bear)
                                .title(R.string.page_update_title)
                                .content(activity.getString(R.string.page_update_content).replace("XXX", versionCode))
                                .positiveText(R.string.page_button_ok)
                                .negativeText(R.string.page_button_no)
                                .onPositive { dialog, action ->
                                    if (checkRequestInstallPackages(activity)) {
                                        // Catches exceptions thrown synchronously while update
                                        // sets up the download, such as resolveInside's rejection
                                        // of the name, and opens the link in a browser instead.
                                        runCatching {
                                            update(downloadUrl, downloadPath, activity)
                                        }.onFailure {
                                            updateByBrowser(downloadUrl, activity)
                                        }
                                    } else {
                                        // When the manifest does not request the install
                                        // permission, the in-app installer path is never tried and
                                        // the release package's store page is opened.
                                        openAppMarket(newPackage, activity)
                                    }
                                }
                                .cancelable(false)
                                .show()
                        }
                    }
                })
        }
    }

    const val GOOGLE_PLAY = "com.android.vending"
    /**
     * Tries the market scheme pinned to the store package. If that cannot start, for example
     * because the store is not installed, it opens the web listing without a pinned package so any
     * browser can take it. A failure there is swallowed.
     */
    private fun openGooglePlayFallback(packageName: String, context: Context) {
        runCatching {
            val uri = "market://details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(GOOGLE_PLAY)
                // NEW_TASK lets a non-Activity context start the intent.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }.onFailure {
            val uri = "https://play.google.com/store/apps/details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    const val MEIZU_PLAY = "com.meizu.mstore"
    /**
     * Follows the same pattern: the vendor scheme pinned to the store package first, then the
     * vendor's web page in any app that handles it. A failure of the second launch is ignored.
     */
    private fun openMeizuMarket(packageName: String, context: Context) {
        runCatching {
            val uri = "mstore://details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(MEIZU_PLAY)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }.onFailure {
            val uri = "https://app.flyme.cn/apps/public/detail?package_name=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    const val OPPO_PLAY = "com.oppo.market"
    const val OPPO_PLAY_Q = "com.heytap.market"
    /**
     * Unlike most openers, this one has no web fallback, so a failed launch only shows a toast.
     */
    private fun openOppoMarket(packageName: String, context: Context) {
        runCatching {
            val uri = "oppomarket://details?packagename=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // The store package differs from Android 10 on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    setPackage(OPPO_PLAY)
                } else {
                    setPackage(OPPO_PLAY_Q)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }.onFailure {
            Toast.makeText(context, R.string.install_play_msg, Toast.LENGTH_LONG).show()
        }
    }

    const val VIVO_PLAY = "com.bbk.appstore"
    /**
     * Follows the pinned-scheme-then-web pattern. Its web fallback URL is fixed and does not
     * include packageName.
     */
    private fun openVivoMarket(packageName: String, context: Context) {
        runCatching {
            val uri = Uri.parse("vivomarket://details?id=${packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(VIVO_PLAY)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }.onFailure {
            val uri = "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=VIVO_APP_ID".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    const val HUAWEI_PLAY = "com.huawei.appmarket"
    /**
     * Follows the pinned-scheme-then-web pattern. Its fallback web URL is fixed rather than built
     * from packageName.
     */
    private fun openHuaweiMarket(packageName: String, context: Context) {
        runCatching {
            val uri = "appmarket://details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(HUAWEI_PLAY)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }.onFailure {
            val uri = "https://appgallery.huawei.com/app/HUAWEI_APP_ID".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    const val XIAOMI_PLAY = "com.xiaomi.market"
    /**
     * Follows the pinned-scheme-then-web pattern, with the package id carried into both URIs.
     */
    private fun openXiaomiMarket(packageName: String, context: Context) {
        runCatching {
            val uri = "mimarket://details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(XIAOMI_PLAY)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }.onFailure {
            val uri = "https://app.mi.com/details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    const val HONOR_PLAY = "com.hihonor.appmarket"
    /**
     * Follows the same pattern as the OPPO opener: on failure it shows a toast instead of a web
     * page.
     */
    private fun openHonorMarket(packageName: String, context: Context) {
        runCatching {
            val uri = "honormarket://details?id=$packageName".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(HONOR_PLAY)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }.onFailure {
            Toast.makeText(context, R.string.install_play_msg, Toast.LENGTH_LONG).show()
        }
    }

    fun openAppMarket(packageName: String, context: Context) {
        // Lower-casing with Locale.ROOT makes mixed-case maker strings match the labels without
        // locale-specific rules such as the Turkish dotless i. Two makers share the OPPO opener,
        // and any unmatched maker gets the Play Store fallback.
        when (Build.MANUFACTURER.lowercase(Locale.ROOT)) {
            "meizu" -> openMeizuMarket(packageName, context)
            "oppo", "oneplus" -> openOppoMarket(packageName, context)
            "vivo" -> openVivoMarket(packageName, context)
            "huawei" -> openHuaweiMarket(packageName, context)
            "xiaomi" -> openXiaomiMarket(packageName, context)
            "honor" -> openHonorMarket(packageName, context)
            else -> openGooglePlayFallback(packageName, context)
        }
    }

    /**
     * Whether the manifest requests REQUEST_INSTALL_PACKAGES.
     */
    private fun checkRequestInstallPackages(context: Context): Boolean {
        var requestInstall = false
        // Reads the app's own package info with its requested permissions. requestedPermissions is
        // null when the manifest declares none, and the safe call then leaves the result false.
        val info = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        )
        info.requestedPermissions?.forEach { str ->
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES == str) {
                requestInstall = true
            }
        }
        return requestInstall
    }

    private fun installApk(file: File, context: Context) {
        try {
            // getUriForFile throws when no provider with this authority covers the file. That
            // error, like a failed startActivity, is only logged, so the user sees no message.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // Grants the installer read access to the content URI. Without this grant, the
                // installer could not open the file behind it.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "Install failed", e)
        }
    }

    /**
     * Downloading apk
     */
    fun update(url: String, name: String, context: BaseActivity) {
        // This folder can be null, for example when external storage is unavailable; the cleanup
        // is then skipped.
        val parent = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (parent != null && parent.exists()) {
            // Matches the extension without regard to case, so "old.APK" is deleted too. Delete
            // results are not checked.
            val files = parent.listFiles { f ->
                f.name.lowercase(Locale.ROOT).endsWith(".apk")
            }
            files?.forEach { file ->
                Log.d(TAG, "delete: ${file.name}")
                file.delete()
            }
        }

        // Throws IllegalArgumentException before any dialog appears. The exception reaches the
        // caller, which for checkUpdate means the browser fallback.
        val file = resolveInside(parent, name)
        val tvProgress = TextView(context).apply {
            text = context.getString(R.string.page_progress, 0)
            setPadding(48, 24, 48, 8)
        }
        val progressBar =
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                progress = 0
                setPadding(48, 0, 48, 24)
            }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tvProgress)
            addView(progressBar)
        }

        // The call is created before the dialog so the dialog's negative button can cancel it.
        // lifecycleScope ties this coroutine to the activity's lifecycle.
        context.lifecycleScope.launch {
            val downloadCall = okHttpClient.newCall(Request.Builder().url(url).build())
            withContext(Dispatchers.Main) {
                val dialog = MaterialDialog.Builder(context)
                    .iconRes(R.mipmap.icon_bear)
                    .title(R.string.page_download_title)
                    .customView(container, false)
                    .cancelable(false)
                    .negativeText(R.string.page_button_no)
                    .onNegative { target, action ->
                        downloadCall.cancel()
                        // After cancel, OkHttp either reports onFailure or makes the stream read
                        // throw. Both paths check isCanceled and return, so cancelling never opens
                        // the browser.
                        target.dismiss()
                    }
                    .show()

                withContext(Dispatchers.IO) {
                    // enqueue delivers callbacks on OkHttp's worker threads, which is why every
                    // view and dialog change below goes through runOnUiThread.
                    downloadCall.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // A cancelled call ends quietly here; any other I/O failure closes the
                            // dialog and opens the link in a browser.
                            if (call.isCanceled()) return
                            context.runOnUiThread {
                                if (dialog.isShowing) dialog.dismiss()
                                Log.e(TAG, "Download failed", e)
                                updateByBrowser(url, context)
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // A non-2xx status closes the response to release its connection, then
                            // falls back to the browser.
                            if (!response.isSuccessful) {
                                response.close()
                                context.runOnUiThread {
                                    if (dialog.isShowing) dialog.dismiss()
                                    updateByBrowser(url, context)
                                }
                                return
                            }
                            val body = response.body
                            if (body == null) {
                                response.close()
                                context.runOnUiThread {
                                    if (dialog.isShowing) dialog.dismiss()
                                    updateByBrowser(url, context)
                                }
                                return
                            }
                            // contentLength is -1 when the server sends no length. In that case
                            // the bar stays at 0 while the file still downloads.
                            val total = body.contentLength()
                            try {
                                body.byteStream().use { stream ->
                                    FileOutputStream(file).use { stream2 ->
                                        val buffer = ByteArray(8 * 1024)
                                        var bytes: Int
                                        var sum: Long = 0
                                        // read returns -1 at end of stream. The also block stores
                                        // the count in bytes before the comparison, so a short
                                        // read writes only the bytes actually read.
                                        while (stream.read(buffer).also { bytes = it } != -1) {
                                            stream2.write(buffer, 0, bytes)
                                            sum += bytes.toLong()
                                            if (total > 0) {
                                                // The math stays in Long so sum * 100 cannot
                                                // overflow before the division. For example,
                                                // 4,194,304 of 8,388,608 bytes gives 50.
                                                val progress = (sum * 100 / total).toInt()
                                                // Posts one UI update per chunk of up to 8 KiB. The
                                                // isShowing check skips updates after the dialog has
                                                // been closed.
                                                context.runOnUiThread {
                                                    if (dialog.isShowing) {
                                                        progressBar.progress = progress
                                                        tvProgress.text = context.getString(
                                                            R.string.page_progress, progress
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // Both streams are closed by use, so the file is complete
                                        // on disk before the install step runs.
                                        stream2.flush()
                                    }
                                }
                                context.runOnUiThread {
                                    if (dialog.isShowing) dialog.dismiss()
                                    // Checks cancellation again, so a cancel that lands after the
                                    // last read does not launch the installer.
                                    if (!call.isCanceled()) installApk(file, context)
                                }
                            } catch (ex: Exception) {
                                Log.e(TAG, "Download error", ex)
                                // A cancel during streaming usually surfaces here as an exception;
                                // returning early keeps it from opening the browser.
                                if (call.isCanceled()) return
                                context.runOnUiThread {
                                    if (dialog.isShowing) dialog.dismiss()
                                    updateByBrowser(url, context)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    private fun resolveInside(parent: File?, name: String): File {
        // canonicalFile resolves "..", "." and symlinks. With a parent of /x/Download and a name
        // of "../a.apk", the target becomes /x/a.apk, which fails the check.
        val file = File(parent, name)
        val base = (parent ?: File("")).canonicalFile
        val target = file.canonicalFile
        // Appending the separator rejects a sibling folder such as /x/Download2. It also rejects a
        // name that resolves to the folder itself.
        require(target.path.startsWith(base.path + File.separator)) { "Invalid file name: $name" }
        return file
    }

    fun updateByBrowser(url: String, context: BaseActivity) {
        // Only http and https links are launched. Any other value, including a blank one, is
        // logged and reported with a toast. Exceptions such as having no app to handle the link
        // are caught and reported the same way.
        try {
            if (url.isNotBlank() && (url.startsWith("http://") || url.startsWith("https://"))) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = url.toUri()
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } else {
                Log.e(TAG, "Invalid URL: $url")
                context.xToasts(R.string.install_error_url, 2)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to open browser", e)
            context.xToasts(R.string.install_browser_error, 2)
        }
    }
}
