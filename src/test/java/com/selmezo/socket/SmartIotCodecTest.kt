/*
 * Checks the SmartIot frame codec in Netty's EmbeddedChannel, then NettyClient and NettyUDP over
 * real loopback sockets. The encoder must produce the same bytes as a hand-built command. The
 * decoder must wait on a split frame, separate frames that arrive in one buffer, and skip a frame
 * whose tail is wrong. The socket tests build frames by hand. Each is 0xAA 0xAA, a two-byte length
 * of the whole frame, a four-byte sequence, a two-byte code, the body, then 0xFF 0xFF, which gives
 * 12 bytes of overhead.
 */
package com.selmezo.socket

import com.selmezo.socket.base.SmartIotProtocol
import com.selmezo.socket.codec.SmartIotDecoder
import com.selmezo.socket.codec.SmartIotEncoder
import com.selmezo.socket.data.HoneybeePowerCMDData
import com.selmezo.socket.data.ScanRS485CMDData
import com.selmezo.socket.model.SoResult
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class SmartIotCodecTest {

    @Test
    fun encoderWritesTheSameFrameAsTheHandBuiltCommand() {
        val seq = byteArrayOf(0, 0, 0, 5)
        val channel = EmbeddedChannel(SmartIotEncoder())
        // The arguments are the length, sequence, code and body; with an empty body the frame is
        // only its 12 fixed bytes.
        channel.writeOutbound(SmartIotProtocol(byteArrayOf(0, 12), seq, byteArrayOf(0, 0x0A), byteArrayOf()))
        val out = channel.readOutbound<ByteBuf>()
        val bytes = ByteArray(out.readableBytes()).also { out.readBytes(it) }
        // The hand-built scan command with the same sequence is the expected output, byte for
        // byte.
        assertArrayEquals(ScanRS485CMDData(seq).parse(), bytes)
    }

    @Test
    fun decoderWaitsForTheRestOfASplitFrame() {
        val frame = HoneybeePowerCMDData("FFFFFFFF", "FF", byteArrayOf(0, 0, 1, 2)).parse()
        val channel = EmbeddedChannel(SmartIotDecoder())
        // 13 bytes pass the minimum length, but the tail check fails, so nothing is consumed.
        channel.writeInbound(Unpooled.copiedBuffer(frame, 0, 13))
        assertNull(channel.readInbound<SmartIotProtocol>())
        channel.writeInbound(Unpooled.copiedBuffer(frame, 13, frame.size - 13))
        val decoded = channel.readInbound<SmartIotProtocol>()
        assertArrayEquals(byteArrayOf(0, 9), decoded.code)
        assertArrayEquals(byteArrayOf(0, 0, 1, 2), decoded.sequ)
        // The body is six bytes, so the frame is 18 bytes long and arrives as 13 bytes and then 5.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0, -1, -1, -1, -1), decoded.body)
    }

    @Test
    fun decoderSplitsFramesThatArriveTogether() {
        val first = HoneybeePowerCMDData("FFFFFFFF", "FF", byteArrayOf(0, 0, 1, 2)).parse()
        val second = ScanRS485CMDData(byteArrayOf(0, 0, 0, 5)).parse()
        val channel = EmbeddedChannel(SmartIotDecoder())
        channel.writeInbound(Unpooled.copiedBuffer(first + second))
        // readInbound hands frames back in arrival order, one per call, even though both came in
        // one buffer.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0, -1, -1, -1, -1), channel.readInbound<SmartIotProtocol>().body)
        val next = channel.readInbound<SmartIotProtocol>()
        assertArrayEquals(byteArrayOf(0, 0x0A), next.code)
        assertArrayEquals(byteArrayOf(0, 0, 0, 5), next.sequ)
        // A whole frame with a broken tail is passed over, and the one after it still comes through
        channel.writeInbound(Unpooled.copiedBuffer(first.copyOf().also { it[it.size - 1] = 0 } + second))
        // The frame with the broken tail yields nothing, so the next frame read is the second one.
        assertArrayEquals(byteArrayOf(0, 0x0A), channel.readInbound<SmartIotProtocol>().code)
    }

    @Test
    fun clientReportsTheGatewayAnswerByCodeAndSequence() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val result = AtomicReference<SoResult>()
            val latch = CountDownLatch(1)
            // Of the six callbacks only the fourth, which receives each SoResult, is used here.
            val client = NettyClient("127.0.0.1", server.localPort, {}, {}, {}, {
                result.set(it); latch.countDown()
            }, {}, {})
            server.accept().use { socket ->
                val text = "MAC=12345678&VER=2025&TIME=2025-01-01 00:00:00".toByteArray() + 0
                val body = byteArrayOf(0) + text
                // The text is 46 characters plus a zero byte, the body adds a leading 0 to make 48
                // bytes, and so len is 60, the size of the whole frame.
                val len = 12 + body.size
                socket.getOutputStream().write(byteArrayOf(0xAA.toByte(), 0xAA.toByte(), (len shr 8).toByte(), len.toByte(),
                    0, 0, 0, 7, 0x80.toByte(), 0x07) + body + byteArrayOf(-1, -1))
                assertTrue(latch.await(10, TimeUnit.SECONDS))
                // The code comes back as hex text of its two bytes, so 0x80 0x07 gives "8007", and
                // the sequence 0,0,0,7 comes back as the number 7.
                assertEquals("8007", result.get().code)
                assertEquals(7, result.get().sequence)
                // dataArray is the body as sent, including its leading 0 byte.
                assertArrayEquals(body, result.get().dataArray)
                client.destroy()
            }
        }
    }

    @Test
    fun udpDiscoveryAcceptsOnlyWellFormedReplies() {
        // Borrows a free port by binding and releasing a socket; the datagrams below are sent to
        // it.
        val port = DatagramSocket(0).use { it.localPort }
        val received = AtomicReference<String>()
        val latch = CountDownLatch(1)
        val bound = CountDownLatch(1)
        val udp = NettyUDP(0, port, { bound.countDown() }, {}, { received.set(it); latch.countDown() })
        // Waits for the bind callback before sending, else the datagrams could arrive before
        // anything is listening.
        assertTrue(bound.await(5, TimeUnit.SECONDS))
        // The reply is 113 bytes: the header at 0 and 1, the text from offset 11, zero padding,
        // and 0xFF at 111 and 112; the 112-byte send lacks the last tail byte.
        val reply = ByteArray(113)
        reply[0] = 0xAA.toByte(); reply[1] = 0xAA.toByte(); reply[111] = -1; reply[112] = -1
        "IPADDR=127.0.0.1&PORT=5001&MAC=12345678".toByteArray().copyInto(reply, 11)
        DatagramSocket().use { sender ->
            val local = InetAddress.getByName("127.0.0.1")
            sender.send(DatagramPacket(reply, 112, local, port))
            sender.send(DatagramPacket(reply, 113, local, port))
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        // The text arrives without the zero padding that follows it in the datagram.
        assertEquals("IPADDR=127.0.0.1&PORT=5001&MAC=12345678", received.get())
        udp.destroy()
        assertEquals("192.168.1.255", NettyUDP.getBroadcastIp(NettyUDP.ip2IntConvert("192.168.1.23")))
    }
}
