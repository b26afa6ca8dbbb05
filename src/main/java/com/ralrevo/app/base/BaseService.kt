package com.ralrevo.app.base

import android.widget.Toast
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import toast.ToastUtil
import kotlinx.coroutines.launch

/**
 * Toasts go through lifecycleScope on the main thread, so they may be requested from any thread.
 * Pending ones are dropped once the service is destroyed.
 */
abstract class BaseService : LifecycleService() {
    val scope = lifecycleScope

    fun toasts(message: String) {
        scope.launch {
            Toast.makeText(this@BaseService, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * position    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(message: String, position: Int = 4) {
        // A position outside 0 to 4 shows nothing, and ToastUtil failures are swallowed.
        scope.launch {
            runCatching {
                when (position) {
                    0 -> ToastUtil.success(message)
                    1 -> ToastUtil.warning(message)
                    2 -> ToastUtil.error(message)
                    3 -> ToastUtil.info(message)
                    4 -> ToastUtil.normal(message)
                }
            }
        }
    }

    fun toasts(messageRes: Int) {
        // messageRes must be a string resource id.
        scope.launch {
            Toast.makeText(this@BaseService, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * position    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(messageRes: Int, position: Int = 4) {
        scope.launch {
            runCatching {
                when (position) {
                    0 -> ToastUtil.successRes(messageRes)
                    1 -> ToastUtil.warningRes(messageRes)
                    2 -> ToastUtil.errorRes(messageRes)
                    3 -> ToastUtil.infoRes(messageRes)
                    4 -> ToastUtil.normalRes(messageRes)
                }
            }
        }
    }
}
