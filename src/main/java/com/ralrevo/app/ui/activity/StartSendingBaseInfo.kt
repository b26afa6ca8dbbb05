/*
 * Runs the base-info send loop on IO, suspending the caller until the client disconnects.
 */
package com.ralrevo.app.ui.activity

import com.selmezo.socket.NettyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startSendingBaseInfo(client: NettyClient) {
    withContext(Dispatchers.IO) {
        keepSendingBaseInfo(client)
    }
}
