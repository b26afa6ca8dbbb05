/*
 * Supplies a FlowableTransformer that runs a request's upstream on the io scheduler and delivers
 * results on the Android main thread. When the subscription starts, it shows a toast if the device
 * is offline, or the loading dialog otherwise.
 */
package com.ralrevo.app.service

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription

import android.util.Log

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.utils.NetWorkUtil

class ServiceRxSchedulers {
    companion object {
        private const val TAG = "ServiceRxSchedulers"

        /**
         * Same as passing true, so the loading dialog is shown when online.
         */
        fun <T : Any> compose(activity: BaseActivity): FlowableTransformer<T, T> =
            compose<T>(activity, true)

        fun <T : Any> compose(activity: BaseActivity, isCloseLoadDialog: Boolean): FlowableTransformer<T, T> =
            FlowableTransformer { upstream ->
                val timeoutFunc: (Subscription) -> Unit = {
                    if (!NetWorkUtil.isInternetConnected(activity)) {
                        // When offline only the toast appears, no loading dialog is shown, and the
                        // request still goes ahead.
                        activity.toasts(R.string.connected_error)
                    } else if (isCloseLoadDialog) {
                        Log.e(TAG, "开启加载弹框的activity: $activity")
                        activity.showLoading()
                    }
                }
                
                // doOnSubscribe sits below subscribeOn, so its callback runs on the subscribing
                // thread when the subscription is set up, not on io. observeOn then moves onNext,
                // onError and onComplete to the main thread.
                upstream.subscribeOn(Schedulers.io())
                    .doOnSubscribe(timeoutFunc)
                    .observeOn(AndroidSchedulers.mainThread())
            }
    }
}
