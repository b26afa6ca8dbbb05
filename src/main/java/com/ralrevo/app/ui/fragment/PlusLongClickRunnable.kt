/*
 * Each run steps forward once and then reposts itself, so it repeats until it is removed from the
 * handler.
 */
package com.ralrevo.app.ui.fragment

import android.os.Handler

/**
 * 时间前进按钮长按连发任务：每50ms前进5分钟
 */
class PlusLongClickRunnable(
        private val fragment: StationLayoutFragment,
        private val handler: Handler
) : Runnable {
    override fun run() {
        fragment.plus5m()
        handler.postDelayed(this, 50)
    }
}
