/*
 * Each run steps back once and then reposts itself, so it repeats until it is removed from the
 * handler.
 */
package com.ralrevo.app.ui.fragment

import android.os.Handler

/**
 * 时间回退按钮长按连发任务：每50ms回退5分钟
 */
class MinusLongClickRunnable(
        private val fragment: StationLayoutFragment,
        private val handler: Handler
) : Runnable {
    override fun run() {
        fragment.minus5m()
        handler.postDelayed(this, 50)
    }
}
