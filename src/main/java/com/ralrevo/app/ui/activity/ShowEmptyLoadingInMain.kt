package com.ralrevo.app.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dispatches a [showEmptyLoading] call onto the Main thread.
 */
internal suspend fun OperationActivity.showEmptyLoadingInMain() {
    // Android dialog calls need the Main thread, so IO coroutines can call this.
    withContext(Dispatchers.Main) {
        showEmptyLoading()
    }
}
