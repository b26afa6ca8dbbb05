/*
 * Switches to the main dispatcher so that updateFromClient runs on the UI thread with the given
 * client, which may be null.
 */
package com.ralrevo.app.ui.activity

import com.selmezo.socket.NettyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OperationActivity.initListenerCoroutine(client: NettyClient?) {
    withContext(Dispatchers.Main) {
        updateFromClient(this@initListenerCoroutine, client)
    }
}
