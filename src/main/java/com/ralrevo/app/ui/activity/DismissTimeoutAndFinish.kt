/*
 * Hides the loading dialog, shows a resource-id toast, then closes the activity.
 */
package com.ralrevo.app.ui.activity

internal fun OperationActivity.dismissTimeoutAndFinish() {
    mLoadingDialog.dismiss()
    xToasts(2131952394, 1)
    finish()
}
