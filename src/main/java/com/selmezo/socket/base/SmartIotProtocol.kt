/*
 * Holds one frame of the socket protocol as raw arrays: length, sequence, command code and body,
 * while the companion keeps the head and tail markers and the minimum size the decoder checks
 * against. Instances can cross a Parcel, and equality, hashing and printing all use array
 * contents.
 */
package com.selmezo.socket.base

import android.os.Parcel
import android.os.Parcelable

data class SmartIotProtocol(
    val leng: ByteArray?,//整包长度 2字节
    val sequ: ByteArray,//序列号 4字节
    val code: ByteArray,//命令码 2字节
    val body: ByteArray,//数据体
) : Parcelable {
    /**
     * minLen 12 = head 2 + length 2 + sequence 4 + code 2 + tail 2, the size of a frame with an
     * empty body.
     */
    companion object {
        /**
         * 包头
         */
        val start = byteArrayOf(0xAA.toByte(), 0xAA.toByte())

        /**
         * 最小长度
         */
        const val minLen = 12

        /**
         * 包尾
         */
        val end = byteArrayOf(0xFF.toByte(), 0xFF.toByte())

        /**
         * Reads the arrays back in the order writeToParcel writes them; leng alone may be null,
         * and a missing value for any other field throws a NullPointerException.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmartIotProtocol> {
            override fun createFromParcel(parcel: Parcel): SmartIotProtocol {
                return SmartIotProtocol(
                    parcel.createByteArray(),
                    parcel.createByteArray()!!,
                    parcel.createByteArray()!!,
                    parcel.createByteArray()!!
                )
            }

            override fun newArray(size: Int): Array<SmartIotProtocol?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares array contents, since data-class equality on arrays would compare references; two
     * null lengths count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SmartIotProtocol

        if (!leng.contentEquals(other.leng)) return false
        if (!sequ.contentEquals(other.sequ)) return false
        if (!code.contentEquals(other.code)) return false
        if (!body.contentEquals(other.body)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leng?.contentHashCode() ?: 0
        result = 31 * result + sequ.contentHashCode()
        result = 31 * result + code.contentHashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(leng)
        dest.writeByteArray(sequ)
        dest.writeByteArray(code)
        dest.writeByteArray(body)
    }

    override fun toString(): String {
        return "SmartIotProtocol(leng=${leng.contentToString()}, sequ=${sequ.contentToString()}, code=${code.contentToString()}, body=${body.contentToString()})"
    }


}
