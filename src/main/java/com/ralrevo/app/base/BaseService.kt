/*
 * Gives services a lifecycle-aware base with toast helpers that post plain Toasts, using the
 * service as context, or XToastUtils toasts through lifecycleScope. They can be called from any
 * thread, and pending toasts are dropped once the service is destroyed.
 */
package com.ralrevo.app.base

import android.widget.Toast
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.coroutines.launch

abstract class BaseService : LifecycleService() {
    /**
     * Runs on the main thread and is cancelled when the service's lifecycle reaches destroyed,
     * which LifecycleService drives from onDestroy.
     */
    val scope = lifecycleScope

    fun toasts(message: String) {
        scope.launch {
            // The service itself is the context, so no activity is needed.
            Toast.makeText(this@BaseService, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * type    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(message: String, type: Int = 4) {
        // A type outside 0 to 4 shows nothing, and XToastUtils failures are swallowed.
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(message)
                    1 -> XToastUtils.warning(message)
                    2 -> XToastUtils.error(message)
                    3 -> XToastUtils.info(message)
                    4 -> XToastUtils.toast(message)
                }
            }
        }
    }

    fun toasts(messageRes: Int) {
        scope.launch {
            Toast.makeText(this@BaseService, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * type    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(messageRes: Int, type: Int = 4) {
        // Same mapping and silent failure handling as the String overload, with a string resource
        // id as the message.
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(messageRes)
                    1 -> XToastUtils.warning(messageRes)
                    2 -> XToastUtils.error(messageRes)
                    3 -> XToastUtils.info(messageRes)
                    4 -> XToastUtils.toast(messageRes)
                }
            }
        }
    }
}
