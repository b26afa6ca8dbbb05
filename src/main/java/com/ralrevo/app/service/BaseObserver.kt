package com.ralrevo.app.service

import android.util.Log
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.model.SaResult
import io.reactivex.FlowableSubscriber
import org.reactivestreams.Subscription

/**
 * A subscriber for one cloud reply that hands the data of a code-200 reply to onSuccess and
 * everything else (an error code, or a failed request as -1) to onFail, which shows the message.
 */
abstract class BaseObserver<T>(private val activity: BaseActivity) : FlowableSubscriber<SaResult<T>> {

    override fun onSubscribe(s: Subscription) {
        s.request(Long.MAX_VALUE)
    }

    override fun onNext(result: SaResult<T>) {
        if (result.code == 200) {
            onSuccess(result.data)
        } else {
            onFail(result.code, result.msg)
        }
    }

    override fun onError(e: Throwable) {
        Log.e(TAG, "onError: ${e.message}")
        onFail(-1, e.message)
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(t: T?)

    open fun onFail(errorCode: Int, message: String?) {
        message?.let { activity.toasts(it) }
    }

    companion object {
        private const val TAG = "BaseObserver"
    }
}
