/*
 * Decodes a payload of at least 94 bytes into a SystemWorkModeExtended. After an eight-byte
 * timestamp come thirteen two-byte settings at offsets 8 to 32, each decoded by Setting.codec, and
 * then six ten-byte groups spanning offsets 34 to 93. Every group holds a K/B pair combined by
 * Label.codec, one alpha value kept as read, and a min/max pair combined by Range.codec. The
 * constructor receives the settings first and then the groups in order, and any exception becomes
 * a failed Result logged under DataDecoder.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.SystemWorkModeExtended
import android.util.Log

/**
 * 传输 指令 000A
 * */
class ReportDecoder(private val bytes: ByteArray) {
    fun decode(): Result<SystemWorkModeExtended> = runCatching {
        // 94 = 8 + 13 × 2 + 6 × 10, ending after the max field at offset 92; only a lower bound is
        // checked, so extra trailing bytes are ignored.
        check(bytes.size >= 94) { "000A数据区长度不正常${bytes.size}" }
        val timestamp = ByteReader.readLong(slice(bytes, 0, 8))
        // Setting n, counting from 1, is at offset 8 + 2 × (n − 1); for example temp13 is read at
        // 32.
        val temp = ByteReader.readShort(slice(bytes, 8, 2))
        val tempResponse = SystemWorkModeExtended.Setting.codec.decode(temp)
        val temp2 = ByteReader.readShort(slice(bytes, 10, 2))
        val temp2Response = SystemWorkModeExtended.Setting.codec.decode(temp2)
        val temp3 = ByteReader.readShort(slice(bytes, 12, 2))
        val temp3Response = SystemWorkModeExtended.Setting.codec.decode(temp3)
        val temp4 = ByteReader.readShort(slice(bytes, 14, 2))
        val temp4Response = SystemWorkModeExtended.Setting.codec.decode(temp4)
        val temp5 = ByteReader.readShort(slice(bytes, 16, 2))
        val temp5Response = SystemWorkModeExtended.Setting.codec.decode(temp5)
        val temp6 = ByteReader.readShort(slice(bytes, 18, 2))
        val temp6Response = SystemWorkModeExtended.Setting.codec.decode(temp6)
        val temp7 = ByteReader.readShort(slice(bytes, 20, 2))
        val temp7Response = SystemWorkModeExtended.Setting.codec.decode(temp7)
        val temp8 = ByteReader.readShort(slice(bytes, 22, 2))
        val temp8Response = SystemWorkModeExtended.Setting.codec.decode(temp8)
        val temp9 = ByteReader.readShort(slice(bytes, 24, 2))
        val temp9Response = SystemWorkModeExtended.Setting.codec.decode(temp9)
        val temp10 = ByteReader.readShort(slice(bytes, 26, 2))
        val temp10Response = SystemWorkModeExtended.Setting.codec.decode(temp10)
        val temp11 = ByteReader.readShort(slice(bytes, 28, 2))
        val temp11Response = SystemWorkModeExtended.Setting.codec.decode(temp11)
        val temp12 = ByteReader.readShort(slice(bytes, 30, 2))
        val temp12Response = SystemWorkModeExtended.Setting.codec.decode(temp12)
        val temp13 = ByteReader.readShort(slice(bytes, 32, 2))
        val temp13Response = SystemWorkModeExtended.Setting.codec.decode(temp13)
        // First group, offsets 34–43: K at 34, B at 36, alpha at 38, min at 40, max at 42. Each
        // later group starts ten bytes on, at 44, 54, 64, 74 and 84, with the same inner offsets.
        var K = ByteReader.readShort(slice(bytes, 34, 2))
        var B = ByteReader.readShort(slice(bytes, 36, 2))
        // Label.codec.decode takes both halves of the pair at once, so K and B must both be read
        // before it; min and max are likewise read as a pair for Range.codec.
        val temp1Kb = SystemWorkModeExtended.Label.codec.decode(K, B)
        // Each alpha value goes to the constructor as read, with no codec and no toInt conversion.
        val alphaAMinus = ByteReader.readShort(slice(bytes, 38, 2))
        var min = ByteReader.readShort(slice(bytes, 40, 2))
        var max = ByteReader.readShort(slice(bytes, 42, 2))
        val Range = SystemWorkModeExtended.Range.codec.decode(min, max)
        val K2 = ByteReader.readShort(slice(bytes, 44, 2))
        val B2 = ByteReader.readShort(slice(bytes, 46, 2))
        val temp2Kb = SystemWorkModeExtended.Label.codec.decode(K2, B2)
        val alphaAPlus = ByteReader.readShort(slice(bytes, 48, 2))
        val min2 = ByteReader.readShort(slice(bytes, 50, 2))
        val max2 = ByteReader.readShort(slice(bytes, 52, 2))
        val temp2Range = SystemWorkModeExtended.Range.codec.decode(min2, max2)
        val K3 = ByteReader.readShort(slice(bytes, 54, 2))
        val B3 = ByteReader.readShort(slice(bytes, 56, 2))
        val temp3Kb = SystemWorkModeExtended.Label.codec.decode(K3, B3)
        val alphaBMinus = ByteReader.readShort(slice(bytes, 58, 2))
        val min3 = ByteReader.readShort(slice(bytes, 60, 2))
        val max3 = ByteReader.readShort(slice(bytes, 62, 2))
        val temp3Range = SystemWorkModeExtended.Range.codec.decode(min3, max3)
        val K4 = ByteReader.readShort(slice(bytes, 64, 2))
        val B4 = ByteReader.readShort(slice(bytes, 66, 2))
        val temp4Kb = SystemWorkModeExtended.Label.codec.decode(K4, B4)
        val alphaBPlus = ByteReader.readShort(slice(bytes, 68, 2))
        val min4 = ByteReader.readShort(slice(bytes, 70, 2))
        val max4 = ByteReader.readShort(slice(bytes, 72, 2))
        val temp4Range = SystemWorkModeExtended.Range.codec.decode(min4, max4)
        val K5 = ByteReader.readShort(slice(bytes, 74, 2))
        val B5 = ByteReader.readShort(slice(bytes, 76, 2))
        val temp5Kb = SystemWorkModeExtended.Label.codec.decode(K5, B5)
        val alphaRelMinus = ByteReader.readShort(slice(bytes, 78, 2))
        val min5 = ByteReader.readShort(slice(bytes, 80, 2))
        val max5 = ByteReader.readShort(slice(bytes, 82, 2))
        val temp5Range = SystemWorkModeExtended.Range.codec.decode(min5, max5)
        // Sixth group: its max at offsets 92–93 is the last byte pair the length check covers.
        val K6 = ByteReader.readShort(slice(bytes, 84, 2))
        val B6 = ByteReader.readShort(slice(bytes, 86, 2))
        val temp6Kb = SystemWorkModeExtended.Label.codec.decode(K6, B6)
        val alphaRelPlus = ByteReader.readShort(slice(bytes, 88, 2))
        val min6 = ByteReader.readShort(slice(bytes, 90, 2))
        val max6 = ByteReader.readShort(slice(bytes, 92, 2))
        val temp6Range = SystemWorkModeExtended.Range.codec.decode(min6, max6)

        // Argument order is the timestamp, the thirteen settings in offset order, then for each of
        // the six groups its Label result, alpha value and Range result.
        SystemWorkModeExtended(timestamp, tempResponse, temp2Response, temp3Response, temp4Response, temp5Response, temp6Response, temp7Response,
            temp8Response, temp9Response, temp10Response, temp11Response, temp12Response, temp13Response,
            temp1Kb, alphaAMinus, Range,
            temp2Kb, alphaAPlus, temp2Range,
            temp3Kb, alphaBMinus, temp3Range,
            temp4Kb, alphaBPlus, temp4Range,
            temp5Kb, alphaRelMinus, temp5Range,
            temp6Kb, alphaRelPlus, temp6Range)

    }.onFailure { e ->
        Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
