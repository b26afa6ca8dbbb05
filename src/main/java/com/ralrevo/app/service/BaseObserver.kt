package com.ralrevo.app.service

import io.reactivex.FlowableSubscriber
import org.reactivestreams.Subscription

import android.util.Log

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.model.SaResult

/**
 * Subscriber that closes the loading dialog and unwraps the result: onSuccess gets the data of a code-200 result, onFail the
 * code and message of any other result, or -1 and the message of a transport error.
 */
abstract class BaseObserver<T>(private var activity: BaseActivity) : FlowableSubscriber<SaResult<T>> {

    companion object {
        const val TAG = "BaseObserver"
    }

    override fun onSubscribe(s: Subscription) {
        s.request(Long.MAX_VALUE)
    }

    override fun onNext(result: SaResult<T>) {
        activity.hideLoading()
        if (result.code == 200) {
            onSuccess(result.data)
        } else {
            Log.e(TAG, "fail: ${result.code} ${result.msg}")
            onFail(result.code, result.msg)
        }
    }

    abstract fun onSuccess(t: T?)

    open fun onFail(errorCode: Int, message: String?) {
        message?.let { activity.toasts(it) }
    }

    override fun onError(e: Throwable) {
        activity.hideLoading()
        Log.e(TAG, "error: ${e.message}")
        onFail(-1, e.message)
    }

    override fun onComplete() {
    }
}
