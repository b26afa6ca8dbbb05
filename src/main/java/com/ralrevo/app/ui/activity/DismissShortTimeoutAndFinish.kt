/*
 * Hides the loading dialog and closes the activity, without any toast.
 */
package com.ralrevo.app.ui.activity

internal fun OperationActivity.dismissShortTimeoutAndFinish() {
    mLoadingDialog.dismiss()
    finish()
}
