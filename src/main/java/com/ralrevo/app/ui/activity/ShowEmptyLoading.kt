package com.ralrevo.app.ui.activity

/**
 * Shows the loading dialog with an empty caption.
 */
internal fun OperationActivity.showEmptyLoading() {
    // Resets the caption before show(), so an earlier timeout message is not shown.
    mLoadingDialog.updateMessage("")
    mLoadingDialog.show()
}
