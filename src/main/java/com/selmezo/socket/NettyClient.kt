/*
 * Keeps one TCP connection to ip:port through Netty and retries until it connects or has failed
 * ten times. The constructor starts a coroutine that calls connect() every 4.5 s. While a
 * connection is up, connect() blocks that coroutine, so the loop resumes only after the channel
 * closes. Incoming frames pass through SmartIotDecoder and reach received as SoResult values, and
 * outgoing messages are written to the stored channel by sendMessage. isConnected, socketChannel,
 * nioEventLoopGroup and failedIndex are shared between the retry coroutine, Netty's event-loop
 * threads and callers.
 */
package com.selmezo.socket

import protocol.ByteReader
import android.util.Log
import com.selmezo.socket.base.ISendable
import com.selmezo.socket.base.SmartIotProtocol
import com.selmezo.socket.codec.SmartIotDecoder
import com.selmezo.socket.codec.SmartIotEncoder
import com.selmezo.socket.model.SoResult
import util.ByteArrays
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.Unpooled
import io.netty.channel.AdaptiveRecvByteBufAllocator
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Callbacks: success and failed report each connection attempt, multipleFailed runs once after ten
 * failures, received runs per decoded frame, and sendSuccess or sendFailed runs per completed
 * write.
 */
class NettyClient(private val ip: String,
                  private val port: Int,
                  private val success: (client: NettyClient) -> Unit,
                  private val failed: () -> Unit,
                  multipleFailed: () -> Unit,
                  private val received: (result: SoResult) -> Unit,
                  private val sendSuccess: () -> Unit,
                  private val sendFailed: () -> Unit) {

    companion object {
        private const val TAG: String = "NettyClient"

        const val MAX_SEQUENCE = Int.MAX_VALUE

        @Volatile
        private var sequence = 2

        /**
         * Synchronized on the companion, so concurrent callers never get the same value. The
         * counter is raised before it is returned, so the first value is 3. Once it reaches
         * MAX_SEQUENCE it drops back to 2, so 2 is returned only after a wrap.
         */
        @Synchronized
        fun nextSequence(): ByteArray {
            if (sequence >= MAX_SEQUENCE) {
                sequence = 2
            } else {
                sequence += 1
            }
            return ByteReader.intToBytes(sequence)
        }

    }

    /**
     * Set by the connect listener and cleared on a failed attempt, on channel close and by
     * disConnected; both sendMessage overloads check it before writing.
     */
    private var isConnected = false

    /**
     * Netty线程组
     */
    private var nioEventLoopGroup: NioEventLoopGroup? = null

    /**
     * Non-null only while a connection is up; cleared after the close future completes and by
     * destroy.
     */
    private var socketChannel: SocketChannel? = null

    /**
     * 失败次数统计
     */
    private var failedIndex = 0

    /**
     * one group - 最大重连失败次数
     */
    private val failedMax = 10

    /**
     * With SupervisorJob, a failure in the retry coroutine does not cancel the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // Each pass tries once and then, while fewer than ten failures are counted, waits 4.5 s.
        // Example: ten refused connections leave failedIndex at 10, so there is no wait after the
        // tenth and multipleFailed fires. A success sets failedIndex to 20, connect() blocks until
        // the channel closes, and the loop then ends without multipleFailed.
        scope.launch {
            do {
                Log.d(TAG, "连接失败次数: $failedIndex")
                if (failedIndex < failedMax) {
                    connect()
                }

                if (failedIndex < failedMax) {
                    delay(4500)
                }
            } while (failedIndex < failedMax)

            if (failedIndex != failedMax + failedMax) {
                multipleFailed.invoke()
            }
        }
    }

    private fun connect() {
        // Each attempt creates its own event loop group, which is shut down again when that
        // attempt fails or its connection closes.
        nioEventLoopGroup = NioEventLoopGroup()

        val bootStrap = Bootstrap()
        // Receive buffers adapt between 1024 and 65536 bytes, starting at 4096; TCP_NODELAY sends
        // small frames without Nagle delay.
        bootStrap.group(nioEventLoopGroup)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator(1024, 4096, 65536))
            .option(ChannelOption.TCP_NODELAY, true)
            .option(ChannelOption.SO_KEEPALIVE, true)
            .remoteAddress(InetSocketAddress(ip, port))
            .handler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    // Inbound messages reach the handler below only when they are SmartIotProtocol
                    // objects; outbound SmartIotProtocol objects pass through SmartIotEncoder.
                    ch.pipeline().addLast(SmartIotEncoder())
                    ch.pipeline().addLast(SmartIotDecoder())
                    ch.pipeline().addLast(object : SimpleChannelInboundHandler<SmartIotProtocol>() {
                        override fun channelRead0(
                            context: ChannelHandlerContext?,
                            protocol: SmartIotProtocol?
                        ) {
                            protocol?.let {
                                Log.e(TAG, "messageReceived命令码和数据体: code=${ByteArrays.toHexString(protocol.code, false)}, body=${ByteArrays.toHex(protocol.body)}")
                                // Runs on the event-loop thread; the code becomes a hex string and
                                // the sequence bytes become an int through ByteReader.
                                received.invoke(
                                    SoResult(
                                    ByteArrays.toHexString(protocol.code, false),
                                    ByteReader.bytesToInt(protocol.sequ),
                                    protocol.body
                                )
                                )
                            }
                        }
                    })
                }
            })

        runCatching {
            // sync() waits for the attempt to finish and rethrows its cause on failure, which
            // moves control to onFailure.
            val channelFuture = bootStrap.connect().addListener(object : ChannelFutureListener {
                override fun operationComplete(future: ChannelFuture) {
                    if (future.isSuccess) {
                        // Stored before success fires, so the callback can send at once.
                        socketChannel = future.channel() as SocketChannel
                        isConnected = true
                        Log.e(TAG, "netty 连接成功 \n(ip: ${socketChannel?.remoteAddress()?.address}, port: ${socketChannel?.remoteAddress()?.port})\n(ip: ${socketChannel?.localAddress()?.address}, port: ${socketChannel?.localAddress()?.port})")
                        // Setting the counter to 20 stops the retry loop once this connection
                        // closes and suppresses multipleFailed.
                        failedIndex = failedMax + failedMax
                        success.invoke(this@NettyClient)
                    } else {
                        Log.e(TAG, "netty 连接失败 (ip: $ip, port: $port)")
                        isConnected = false
                        future.channel().close()
                        nioEventLoopGroup?.shutdownGracefully()
                        // sync() below rethrows this failure, and onFailure counts it once.
                    }
                }
            }).sync()
            // Blocks the retry coroutine until the channel closes, whether the peer closes it or
            // disConnected or destroy does.
            channelFuture.channel().closeFuture().sync()
            // Cleanup after a normal close; failedIndex stays at 20, so no reconnect follows.
            isConnected = false
            socketChannel = null
            nioEventLoopGroup?.shutdownGracefully()
        }.onFailure {
            Log.e(TAG, "netty 连接失败 (ip: $ip, port: $port)")
            // Each failed attempt counts one toward the ten-attempt limit.
            failedIndex++
            failed.invoke()
            it.printStackTrace()
            nioEventLoopGroup?.shutdownGracefully()
        }
    }

    fun destroy() {
        // The sentinel value ends the retry loop without calling multipleFailed.
        failedIndex = failedMax + failedMax

        // Closing the channel lets a blocked connect() return, after which the loop sees the
        // sentinel and stops.
        disConnected()
        nioEventLoopGroup?.shutdownGracefully()

        socketChannel = null
    }

    fun disConnected() {
        if (isConnected && socketChannel != null) {
            socketChannel?.close()
        }
        isConnected = false
    }

    fun isConnected(): Boolean {
        return isConnected
    }

    /**
     * Does nothing, and calls no callback, when not connected. Otherwise the write completes
     * asynchronously and reports to sendSuccess or sendFailed on the event-loop thread.
     */
    fun sendMessage(iot: SmartIotProtocol) {
        if (isConnected() && socketChannel != null) {
            socketChannel?.writeAndFlush(iot)?.addListener(object : ChannelFutureListener {
                override fun operationComplete(future: ChannelFuture?) {
                    if (future?.isSuccess == true) {
                        Log.e(TAG, "netty SmartIotProtocol 消息发送成功")
                        sendSuccess.invoke()
                    } else {
                        Log.e(TAG, "netty SmartIotProtocol 消息发送失败")
                        sendFailed.invoke()
                    }
                }
            })
        }
    }

    fun sendMessage(sendable: ISendable) {
        if (isConnected() && socketChannel != null) {
            // The bytes from parse() are copied into a new buffer and written as they are.
            socketChannel?.writeAndFlush(Unpooled.copiedBuffer(sendable.parse()))
                ?.addListener(object : ChannelFutureListener {
                override fun operationComplete(future: ChannelFuture?) {
                    if (future?.isSuccess == true) {
                        Log.e(TAG, "netty 消息发送成功")
                        sendSuccess.invoke()
                    } else {
                        Log.e(TAG, "netty 消息发送失败")
                        sendFailed.invoke()
                    }
                }
            })
        }
    }

}
