/*
 * Shows the connect-failed caption on Main, waits 30 seconds, then dismisses, toasts and finishes.
 */
package com.ralrevo.app.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun OperationActivity.runTimeoutSequence() {
    withContext(Dispatchers.Main) {
        showTimeoutMessage()
    }
    // Runs off Main, so the UI stays responsive while waiting.
    delay(30_000L)
    withContext(Dispatchers.Main) {
        dismissTimeoutAndFinish()
    }
}
