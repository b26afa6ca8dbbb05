package com.selmezo.socket.codec

import protocol.ByteReader
import android.util.Log
import com.selmezo.socket.base.SmartIotProtocol
import util.formatHex
import util.toHex
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder

class SmartIotDecoder : ByteToMessageDecoder() {
    companion object {
        private const val TAG = "SmartIotDecoder"
    }

    /**
     * With fewer than minLen readable bytes this returns without reading, so Netty keeps them for
     * the next call once more data arrives.
     */
    public override fun decode(ctx: ChannelHandlerContext?, buffer: ByteBuf?, out: MutableList<Any>?) {
        if (buffer == null) return
        Log.e(TAG, "decode: 开始解析")
        var buffLength = buffer.readableBytes()
        Log.e(TAG, "decode: buffer长度=" + buffLength)
        if (buffLength < SmartIotProtocol.minLen) return
        var markIdx = 0
        // 逐字节跳过，直到找到包头
        while (true) {
            // Slides one byte at a time so a head at any offset is found; stops once fewer than
            // minLen bytes remain from the current position.
            markIdx = buffer.readerIndex()
            buffer.markReaderIndex()
            if (buffer.readShort() == ByteReader.bytesToShort(SmartIotProtocol.start)) {
                break
            }
            buffer.resetReaderIndex()
            buffer.readByte()
            buffLength = buffer.readableBytes()
            if (buffLength < SmartIotProtocol.minLen) return
        }

        val pkgLen = buffer.readShort()
        Log.e(TAG, "decode: package长度=" + pkgLen.toInt())
        //获取包识别号：4字节
        val sequ = ByteArray(4)
        sequ[0] = buffer.readByte()
        sequ[1] = buffer.readByte()
        sequ[2] = buffer.readByte()
        sequ[3] = buffer.readByte()
        //获取命令：2字节
        val code = ByteArray(2)
        code[0] = buffer.readByte()
        code[1] = buffer.readByte()
        Log.e(TAG, "decode: 命令码=" + code.formatHex(false))
        //获取body长度: the frame's own length, so a frame that arrives with the next one keeps
        // only its body (a frame not all here yet still fails the tail check and waits)
        val bodyLen = minOf(pkgLen - SmartIotProtocol.minLen, buffLength - SmartIotProtocol.minLen)
        Log.e(TAG, "decode: body长度=" + bodyLen)
        //获取body
        var body = byteArrayOf()
        if (bodyLen > 0) {
            body = ByteArray(bodyLen)
            buffer.readBytes(body)
        }
        //包尾
        val end = buffer.readShort()
        Log.e(TAG, "decode end: ${end}")
        Log.e(TAG, "SmartIotProtocol end ${ByteReader.bytesToShort(SmartIotProtocol.end)}")
        // On a wrong tail, a frame not all here yet rewinds to its head and is tried again with
        // more data; one that is all here is corrupt, so its head is skipped and the search goes on.
        if (end != ByteReader.bytesToShort(SmartIotProtocol.end)) {
            buffer.readerIndex(if (buffLength >= pkgLen) markIdx + 1 else markIdx)
            Log.e(TAG, "decode: 还原读指针")
            return
        }

        val protocol = SmartIotProtocol(
            ByteReader.shortToBytes(pkgLen), sequ, code, body
        )
        out?.add(protocol)
        Log.e(TAG, "decode: 解析完成 ${body.toHex()}")
    }
}
