/*
 * Connects a NettyClient to a local gateway simulator and checks two exchanges: the base-info
 * request sent by startSendingBaseInfo and the reboot command. Before each test a client is
 * created whose connect callback puts it into a queue, and the test blocks up to 10 s for it.
 * Every decoded reply lands in a second queue, and nextReply drains that queue until a reply with
 * the wanted code arrives. After each test the client is destroyed and the simulator closed.
 */
package com.ralrevo.app.ui.activity

import com.selmezo.socket.NettyClient
import com.selmezo.socket.data.RebootCMDData
import com.selmezo.socket.model.SoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import protocol.ByteReader
import stub.gateway.GatewaySimulator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The gateway link OperationActivity opens: base-info polling and the reboot command, against the device simulator. */
@RunWith(RobolectricTestRunner::class)
class GatewayConnectionTest {
    private lateinit var gateway: GatewaySimulator
    /**
     * Filled from the client's callback thread; LinkedBlockingQueue lets the test thread wait on
     * it with a timeout.
     */
    private val replies = LinkedBlockingQueue<SoResult>()
    private val connected = LinkedBlockingQueue<NettyClient>()
    private lateinit var client: NettyClient

    @Before
    fun connect() {
        gateway = GatewaySimulator().start()
        // The first callback hands over the connected client and the fourth each decoded reply;
        // the other callbacks do nothing here.
        NettyClient("127.0.0.1", gateway.port(), { connected.add(it) }, {}, {}, { replies.add(it) }, {}, {})
        // !! turns a connection that never came within 10 s into an immediate failure.
        client = connected.poll(10, TimeUnit.SECONDS)!!
    }

    @After
    fun close() {
        client.destroy()
        gateway.close()
    }

    private fun nextReply(code: String): SoResult {
        while (true) {
            // A 10 s silence ends in a NullPointerException instead of a hang, and replies with
            // any other code are dropped.
            val reply = replies.poll(10, TimeUnit.SECONDS)!!
            if (reply.code == code) return reply
        }
    }

    @Test
    fun baseInfoIsRequestedAfterConnectAndAnsweredWithTheMac() {
        // The 8007 the device pushes on accept is consumed first, so the next 8007 must be the
        // answer to the request.
        nextReply("8007") // pushed by the device on accept
        val scope = CoroutineScope(Dispatchers.IO)
        // The sender runs on the IO dispatcher until the scope is cancelled in finally, so it does
        // not outlive the test.
        scope.launch { startSendingBaseInfo(client) }
        try {
            val reply = nextReply("8007")
            // Skips the payload's first and last bytes and reads the rest as text; a 30-byte array
            // yields 28 characters starting at index 1.
            val text = String(reply.dataArray, 1, reply.dataArray.size - 2)
            assertTrue(text, text.startsWith("MAC=${gateway.mac()}&VER=${gateway.version()}"))
            // The simulator's first received frame must be code 0x0007 with the same sequence as
            // the reply, tying the answer to that request.
            assertEquals(0x0007, gateway.received().first().code)
            assertEquals(reply.sequence, gateway.received().first().sequence)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun rebootIsAcknowledgedUnderItsSequence() {
        nextReply("8007")
        val sequence = NettyClient.nextSequence()
        client.sendMessage(RebootCMDData(sequence))
        val reply = nextReply("8013")
        // ByteReader.readInt converts the sequence sent with the command into the form the reply's
        // sequence is compared in.
        assertEquals(ByteReader.readInt(sequence), reply.sequence)
        // A first payload byte of 0 acknowledges the command, and the simulator must have counted
        // exactly one reboot.
        assertEquals(0, reply.dataArray[0].toInt())
        assertEquals(1, gateway.reboots())
    }
}
