/*
 * Base subscriber for requests that emit an SaResult. It hides the loading dialog on every outcome
 * and passes the data of a code 200 result to onHandleSuccess. Any other code goes to
 * onHandleError, and a 401 also sends the user to the login screen. The isCloseLoadDialog flag
 * matches the one in ServiceRxSchedulers, which shows the dialog this class hides.
 */
package com.ralrevo.app.service

import io.reactivex.FlowableSubscriber
import org.jetbrains.anko.startActivity
import org.reactivestreams.Subscription

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.model.SaResult
import com.ralrevo.app.ui.activity.LoginActivity

import java.util.concurrent.atomic.AtomicBoolean

abstract class ServiceSubscriber<T>(
    private var activity: BaseActivity,
    private var isCloseLoadDialog: Boolean = true,
    private var api: String = ""
) : FlowableSubscriber<SaResult<T>> {
    
    companion object {
        const val TAG = "ServiceSubscriber"
        /**
         * Shared by all subscribers, so several 401 responses arriving together open the login
         * screen once. The first sets the flag, and later ones within 8000 ms only reach
         * onHandleError.
         */
        private val lock401 = AtomicBoolean(false)
    }
    
    override fun onSubscribe(s: Subscription) {
        // Requests at most two items, and further emissions are never requested.
        s.request(2)
    }
    
    override fun onNext(result: SaResult<T>) {
        Log.e(TAG, "onNext: $api ${result.code} ${result.msg}")
        if (isCloseLoadDialog) {
            activity.hideLoading()
        }
        
        if (result.code == 200) {
            onHandleSuccess(result.data)
        } else {
            // 检查登录状态
            if (result.code == 401) {
                if (lock401.compareAndSet(false, true)) {
                    // 在8秒后解锁
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Posted to the main looper, so the flag is reset even if this activity
                        // has finished by then.
                        lock401.set(false)
                    }, 8000)

                    activity.startActivity<LoginActivity>()
                    activity.finish()
                }
            }
            
            // Also runs for 401, so the error message is shown even when the login screen opens.
            onHandleError(result.msg)
        }
    }
    
    abstract fun onHandleSuccess(data: T?)
    
    /**
     * By default the message is shown as a toast; a null message is only logged.
     */
    open fun onHandleError(errorMsg: String?) {
        Log.e(TAG, "onHandleError错误: $errorMsg")
        errorMsg?.let { activity.toasts(it) }
    }
    
    /**
     * Stream failures land here instead of in onHandleError, and the exception's message, if any,
     * is shown as a toast.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (isCloseLoadDialog) {
            activity.hideLoading()
        }
        Log.e(TAG, "error: ${e.message}")
        e.message?.let { activity.toasts(it) }
    }
    
    override fun onComplete() {
        if (isCloseLoadDialog) {
            activity.hideLoading()
        }
        Log.d(TAG, "onComplete")
    }
}
