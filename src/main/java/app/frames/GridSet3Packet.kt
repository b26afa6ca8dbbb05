/*
 * Builds a fixed 50-byte outgoing frame from a TelemetryFrame. Each instance copies the shared
 * template, and init writes the macId bytes and then seventeen 16-bit values into the body from
 * byte 6. The markers, length and command bytes 0x80 0x0E stay as the template has them. Three
 * status codes come first, then the amp, ph, freq, volt and cal fields, each through the encoder
 * chosen for it. The companion also holds a separate body-less 8-byte frame with command 0xF0
 * 0x0E.
 */
package app.frames

import alarm.TelemetryFrame
import alarm.TelemetryFrame.Calibration
import alarm.TelemetryFrame.ScaledValue
import protocol.ByteReader
import protocol.ProtocolConstants

class GridSet3Packet(gridSet3: TelemetryFrame) {
    // Copied so the template's body stays zeroed; each packet writes its own buffer.
    val payload: ByteArray = template.copyOf()

    init {
        // The body spans bytes 6 to 47, before the end marker at 48. If each short takes two
        // bytes, the seventeen values use 34 bytes and leave 8 for the macId.
        var offset = 6
        val evelateur = ByteReader.toBytes(gridSet3.macId)
        System.arraycopy(evelateur, 0, payload, offset, evelateur.size)
        offset += evelateur.size

        // The codes are written in the order qvn, fwe, vwe, and toShort narrows each one without a
        // range check.
        val s1a = ByteReader.shortToBytes(gridSet3.qvn.code.toShort())
        System.arraycopy(s1a, 0, payload, offset, s1a.size)
        offset += s1a.size

        val s1b = ByteReader.shortToBytes(gridSet3.fwe.code.toShort())
        System.arraycopy(s1b, 0, payload, offset, s1b.size)
        offset += s1b.size

        val s2a = ByteReader.shortToBytes(gridSet3.vwe.code.toShort())
        System.arraycopy(s2a, 0, payload, offset, s2a.size)
        offset += s2a.size

        val s2b = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.amp50).toShort())
        System.arraycopy(s2b, 0, payload, offset, s2b.size)
        offset += s2b.size

        val nextB = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.amp33).toShort())
        System.arraycopy(nextB, 0, payload, offset, nextB.size)
        offset += nextB.size

        val nextB_1 = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.amp25).toShort())
        System.arraycopy(nextB_1, 0, payload, offset, nextB_1.size)
        offset += nextB_1.size

        val nextB_2 = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.amp20).toShort())
        System.arraycopy(nextB_2, 0, payload, offset, nextB_2.size)
        offset += nextB_2.size

        // The ph fields and freqStart and freqEnd use encodePrecise, while the amp and volt fields
        // use encode, so swapping a field's encoder changes its wire value.
        val scales = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.ph50).toShort())
        System.arraycopy(scales, 0, payload, offset, scales.size)
        offset += scales.size

        val zees = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.ph33).toShort())
        System.arraycopy(zees, 0, payload, offset, zees.size)
        offset += zees.size

        val hopes = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.ph25).toShort())
        System.arraycopy(hopes, 0, payload, offset, hopes.size)
        offset += hopes.size

        val fucks = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.ph20).toShort())
        System.arraycopy(fucks, 0, payload, offset, fucks.size)
        offset += fucks.size

        val heights = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.freqStart).toShort())
        System.arraycopy(heights, 0, payload, offset, heights.size)
        offset += heights.size

        val angles = ByteReader.shortToBytes(ScaledValue.encodePrecise(gridSet3.freqEnd).toShort())
        System.arraycopy(angles, 0, payload, offset, angles.size)
        offset += angles.size

        val vibes = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.voltStart).toShort())
        System.arraycopy(vibes, 0, payload, offset, vibes.size)
        offset += vibes.size

        val good = ByteReader.shortToBytes(ScaledValue.encode(gridSet3.voltEnd).toShort())
        System.arraycopy(good, 0, payload, offset, good.size)
        offset += good.size

        // Both cal values go through Calibration.encode. The final write leaves offset unadvanced
        // because nothing follows it.
        val bad = ByteReader.shortToBytes(Calibration.encode(gridSet3.calNormal).toShort())
        System.arraycopy(bad, 0, payload, offset, bad.size)
        offset += bad.size

        val ranges = ByteReader.shortToBytes(Calibration.encode(gridSet3.calSoft).toShort())
        System.arraycopy(ranges, 0, payload, offset, ranges.size)
    }

    companion object {
        val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0xF0.toByte(), 0x0E,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]

        )

        /**
         * Length 0x32 is 50: six leading bytes, 42 zero body bytes and two end bytes. It must
         * change together with the body size.
         */
        val template = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x32, // frame length
            0x80.toByte(), 0x0E,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]
        )
    }
}
