package com.ralrevo.app.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Shows the timeout message, waits a short while and then closes the activity.
 */
internal suspend fun OperationActivity.runShortTimeoutSequence() {
    withContext(Dispatchers.Main) {
        showShortTimeoutMessage()
    }
    // Eight seconds versus 30 in runTimeoutSequence; cancelling during this wait leaves the
    // activity open.
    delay(8_000L)
    withContext(Dispatchers.Main) {
        dismissShortTimeoutAndFinish()
    }
}
