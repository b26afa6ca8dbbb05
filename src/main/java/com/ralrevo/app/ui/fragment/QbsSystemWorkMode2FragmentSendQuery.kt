package com.ralrevo.app.ui.fragment

/** Waits one second, then calls sendQuery. */
suspend fun QbsSystemWorkMode2Fragment.sendQueryAfterDelay() {
    // If the coroutine is cancelled during the delay, sendQuery is skipped.
    kotlinx.coroutines.delay(1000L)
    sendQuery()
}
