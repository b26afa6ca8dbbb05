/*
 * Finds devices on the local network by UDP broadcast. The constructor binds a broadcast-enabled
 * datagram channel to port and blocks until the bind completes. doBroadcast then sends a fixed
 * request to the subnet's .255 address, and matching 113-byte replies are reduced to their text
 * and passed to received. Six seconds after each broadcast, received is also given the string
 * "done", so replies and the end signal arrive through one callback. destroy closes the channel
 * and shuts down the event loop group.
 */
package com.selmezo.socket

import android.os.Handler
import android.os.Looper
import android.util.Log
import util.ByteArrays
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.DatagramPacket
import io.netty.channel.socket.nio.NioDatagramChannel
import java.net.InetSocketAddress
import org.jetbrains.anko.doAsync

/**
 * ip is an address packed as ip2IntConvert does it; the same port is bound locally and targeted by
 * broadcasts.
 */
class NettyUDP(
    private val ip: Int,
    private val port: Int,
    private val success: (NettyUDP) -> Unit,
    private val failed: () -> Unit,
    private val received: (ip: String) -> Unit
) {

    companion object {
        private const val TAG = "NettyUDP"

        /**
         * Fixed 12-byte request that every broadcast sends unchanged.
         */
        private val data = byteArrayOf(
            0xAA.toByte(),0xAA.toByte(),  //包头
            0x00,0x0C,  //长度
            0x00,0x00,0x00,0x12,
            0x00,0x12,
            0xFF.toByte(),0xFF.toByte()
        )

        /***
         * ip -> int    "136.136.119.119" -> 0x88887777
         * @param ip ip
         * @return int，格式不对时为 -1
         */
        fun ip2IntConvert(ip: String): Int {
            val ss = ip.split(".")
            if (ss.size != 4) {
                return -1
            }
            var val_ = 0
            for (s in ss) {
                val_ = val_ shl 8 or Integer.valueOf(s)
            }
            return val_
        }

        /**
         * Reads num in ip2IntConvert's byte order (highest byte first); the last part is always
         * 255.
         */
        fun getBroadcastIp(num: Int): String {
            // 0x88887777 -> 136.136.119.255
            return (num shr 24 and 255).toString() + "." +
                    (num shr 16 and 255) + "." +
                    (num shr 8 and 255) + "." + "255"
        }
    }

    /**
     * Kept per instance, so creating another NettyUDP does not replace them.
     */
    private var nioEventLoopGroup: NioEventLoopGroup? = null
    /**
     * Set only after a successful bind; while it is null, doBroadcast sends nothing.
     */
    private var channel: NioDatagramChannel? = null

    init {
        // Runs the blocking bind on the thread that constructs the object.
        createUDP()
    }


    private fun createUDP() {
        runCatching {
            nioEventLoopGroup = NioEventLoopGroup()

            Bootstrap()
                .group(nioEventLoopGroup)
                .channel(NioDatagramChannel::class.java)
                .option(ChannelOption.SO_BROADCAST, true)
                .handler(object : ChannelInitializer<NioDatagramChannel?>() {

                    override fun initChannel(channel: NioDatagramChannel?) {
                        channel?.pipeline()?.addLast(object : SimpleChannelInboundHandler<DatagramPacket>() {
                            override fun channelRead0(
                                context: ChannelHandlerContext?,
                                packet: DatagramPacket?
                            ) {
                                // Copies every readable byte of the datagram into an array.
                                packet?.let{
                                    // 接收广播数据
                                    val content = it.content()
                                    val result = ByteArray(content.readableBytes())
                                    content.readBytes(result)

                                    Log.e(TAG, "broadcast: received msg = ${ByteArrays.toHex(result)}")

                                    // Accepts only 113-byte frames that start with two 0xAA bytes
                                    // and have 0xFF at indices 111 and 112; any other datagram is
                                    // logged and dropped.
                                    if (result.size == 0x71 && result[0] == 0xAA.toByte() && result[1] == 0xAA.toByte()
                                        && result[111] == 0xFF.toByte() && result[112] == 0xFF.toByte()) {
                                        val textBytes = mutableListOf<Byte>()
                                        // Text is taken from ByteArrays.slice(result, 11, 90) up
                                        // to the first zero byte and decoded as UTF-8 by Kotlin's
                                        // String constructor.
                                        for (byte in ByteArrays.slice(result, 11, 90)) {
                                            if (byte == 0x00.toByte()) {
                                                break
                                            }
                                            textBytes.add(byte)
                                        }
                                        val msg = String(textBytes.toByteArray())

                                        Log.e(TAG, "broadcast: received msg = $msg")
                                        received.invoke(msg)
                                    }
                                }
                            }
                        })
                    }
                })
                .bind(port)
                .addListener(object : ChannelFutureListener {
                    // Runs when the bind finishes; on failure the group is shut down through
                    // destroy, and await below still returns.
                    override fun operationComplete(future: ChannelFuture?) {
                        if (future?.isSuccess == true) {
                            Log.e(TAG, "createUDP: 绑定成功")
                            success.invoke(this@NettyUDP)
                        } else {
                            Log.e(TAG, "createUDP: 绑定失败")
                            failed.invoke()
                            destroy()
                        }
                    }
                })
                .await()
                .let{
                    if (it.isSuccess) channel = it.channel() as NioDatagramChannel
                }
        }.onFailure {
            // Reached if building, binding or awaiting throws; like a failed bind, it reports
            // failed and releases the group.
            it.printStackTrace()
            failed.invoke()
            destroy()
        }
    }

    fun destroy() {
        channel?.close()
        nioEventLoopGroup?.shutdownGracefully()

        // Clearing the reference makes later doBroadcast calls send nothing.
        channel = null
    }


    fun doBroadcast() {
        // Sends to the a.b.c.255 address that getBroadcastIp derives from ip, on the same port.
        channel?.let{
            it.writeAndFlush(
                DatagramPacket(
                    Unpooled.copiedBuffer(data),
                    InetSocketAddress(getBroadcastIp(ip), port)
                )
            )
        }

        // The "done" signal is posted to the main thread after 6 s, whether or not anything was
        // sent or any reply arrived.
        doAsync {
            Handler(Looper.getMainLooper()).postDelayed({
                received.invoke("done")
            }, 6000L)
        }
    }



}
