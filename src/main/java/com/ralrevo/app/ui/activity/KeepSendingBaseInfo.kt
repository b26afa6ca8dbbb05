/*
 * Sends a base-info command once a minute, checking the connection before each send.
 */
package com.ralrevo.app.ui.activity

import com.selmezo.socket.NettyClient
import com.selmezo.socket.data.BaseInfoCMDData
import kotlinx.coroutines.delay

internal suspend fun keepSendingBaseInfo(client: NettyClient) {
    while (client.isConnected()) {
        client.sendMessage(BaseInfoCMDData(NettyClient.nextSequence()))
        // The wait suspends the coroutine without blocking its thread.
        delay(60_000L)
    }
}
