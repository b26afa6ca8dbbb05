package com.ralrevo.app.service

import io.reactivex.FlowableSubscriber
import org.reactivestreams.Subscription

import android.util.Log

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.model.SaResult

/**
 * Subscriber that hands the whole result to success (code 200) or fail (any other code), closing
 * the loading dialog first when isCloseLoadDialog is set. Error messages are shown as toasts.
 */
abstract class ServiceRxSubscriber<R : SaResult<*>>(
    private var activity: BaseActivity,
    private var isCloseLoadDialog: Boolean = true
) : FlowableSubscriber<R> {

    companion object {
        const val TAG = "ServiceRxSubscriber"
    }

    override fun onSubscribe(s: Subscription) {
        s.request(Long.MAX_VALUE)
    }

    override fun onNext(result: R) {
        if (isCloseLoadDialog) {
            activity.hideLoading()
        }
        if (result.code == 200) {
            success(result)
        } else {
            Log.e(TAG, "fail: ${result.code} ${result.msg}")
            result.msg?.let { activity.toasts(it) }
            fail(result)
        }
    }

    abstract fun success(t: R)

    abstract fun fail(t: R)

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
    }
}
