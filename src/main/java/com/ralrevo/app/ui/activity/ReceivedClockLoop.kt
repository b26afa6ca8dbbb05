/*
 * Ticks once a second while clockBool stays true, advancing the displayed time on the main thread.
 */
package com.ralrevo.app.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun OperationActivity.runClockLoop() {
    while (clockBool) {
        delay(1000)
        withContext(Dispatchers.Main) {
            advanceClockTime()
        }
    }
}
