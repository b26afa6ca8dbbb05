package com.ralrevo.app.ui.activity

/**
 * Clears the loading dialog's caption and shows it.
 */
internal fun OperationActivity.showEmptyLoadingFromListener() {
    // There is no thread switch here, so callers must already be on Main.
    mLoadingDialog.updateMessage("")
    mLoadingDialog.show()
}
