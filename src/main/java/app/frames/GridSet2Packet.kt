/*
 * Builds a fixed 56-byte outgoing frame from a GridSet2Data snapshot. Each instance copies the
 * shared template. Its init block then writes the macId bytes and twenty 16-bit values into the
 * zeroed body from byte 6 on. The start marker, length, command bytes 0x80 0x0D and end marker
 * come from the template unchanged. Status fields send their code, voltages go through
 * Scaling.encode, and width and Hz fields go through Scaling.encodePrecise. The companion also
 * holds a separate 8-byte frame with command 0xF0 0x0D and no body.
 */
package app.frames

import alarm.GridSet2Data
import alarm.GridSet2Data.Scaling
import protocol.ByteReader
import protocol.ProtocolConstants

class GridSet2Packet(gridSet2: GridSet2Data) {
    // Copied so the template's body stays zeroed; each packet writes its own buffer.
    val payload: ByteArray = template.copyOf()

    init {
        // Offset 6 skips two start, two length and two command bytes. Every write must end before
        // the end marker at index 54, or it overwrites that marker or arraycopy throws. If
        // shortToBytes yields two bytes, the twenty values take 40 of the 48 body bytes, leaving 8
        // for the macId.
        var offset = 6
        // The mac bytes go first and offset advances by their actual length, so a longer or
        // shorter id shifts every field after it.
        val evelateur = ByteReader.toBytes(gridSet2.macId)
        System.arraycopy(evelateur, 0, payload, offset, evelateur.size)
        offset += evelateur.size

        // Status codes are narrowed with toShort, which does not range-check, so a code outside
        // the Short range is changed rather than rejected.
        val s1a = ByteReader.shortToBytes(gridSet2.status1.code.toShort())
        System.arraycopy(s1a, 0, payload, offset, s1a.size)
        offset += s1a.size

        val s1b = ByteReader.shortToBytes(gridSet2.status2.code.toShort())
        System.arraycopy(s1b, 0, payload, offset, s1b.size)
        offset += s1b.size

        // The order of these blocks is the wire layout, for example hv2 before hv1; reordering
        // them moves every later field.
        val s2a = ByteReader.shortToBytes(Scaling.encode(gridSet2.hv2Volt).toShort())
        System.arraycopy(s2a, 0, payload, offset, s2a.size)
        offset += s2a.size

        val s2b = ByteReader.shortToBytes(Scaling.encode(gridSet2.hv1Volt).toShort())
        System.arraycopy(s2b, 0, payload, offset, s2b.size)
        offset += s2b.size

        val nextB = ByteReader.shortToBytes(Scaling.encode(gridSet2.lv1Volt).toShort())
        System.arraycopy(nextB, 0, payload, offset, nextB.size)
        offset += nextB.size

        val nextB_1 = ByteReader.shortToBytes(Scaling.encode(gridSet2.lv2Volt).toShort())
        System.arraycopy(nextB_1, 0, payload, offset, nextB_1.size)
        offset += nextB_1.size

        val nextB_2 = ByteReader.shortToBytes(Scaling.encode(gridSet2.lv3Volt).toShort())
        System.arraycopy(nextB_2, 0, payload, offset, nextB_2.size)
        offset += nextB_2.size

        // From here on, fields use encodePrecise instead of encode, and changing a field's encoder
        // changes the number sent for the same input.
        val scales = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hv2WidthAdj).toShort())
        System.arraycopy(scales, 0, payload, offset, scales.size)
        offset += scales.size

        val zees = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hv1WidthAdj).toShort())
        System.arraycopy(zees, 0, payload, offset, zees.size)
        offset += zees.size

        val hopes = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lv1WidthAdj).toShort())
        System.arraycopy(hopes, 0, payload, offset, hopes.size)
        offset += hopes.size

        val fucks = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lv2WidthAdj).toShort())
        System.arraycopy(fucks, 0, payload, offset, fucks.size)
        offset += fucks.size

        val heights = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lv3WidthAdj).toShort())
        System.arraycopy(heights, 0, payload, offset, heights.size)
        offset += heights.size

        val angles = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hf2WidthHz).toShort())
        System.arraycopy(angles, 0, payload, offset, angles.size)
        offset += angles.size

        val vibes = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hf1WidthHz).toShort())
        System.arraycopy(vibes, 0, payload, offset, vibes.size)
        offset += vibes.size

        val good = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lf1WidthHz).toShort())
        System.arraycopy(good, 0, payload, offset, good.size)
        offset += good.size

        val bad = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lf2WidthHz).toShort())
        System.arraycopy(bad, 0, payload, offset, bad.size)
        offset += bad.size

        val ranges = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hf2WidthAdj).toShort())
        System.arraycopy(ranges, 0, payload, offset, ranges.size)
        offset += ranges.size

        val powers = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.hf1WidthAdj).toShort())
        System.arraycopy(powers, 0, payload, offset, powers.size)
        offset += powers.size

        val speeds = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lf1WidthAdj).toShort())
        System.arraycopy(speeds, 0, payload, offset, speeds.size)

        // This last value lands at offset + speeds.size without offset being advanced first, which
        // is the same position the earlier pattern would give.
        val zihbets = ByteReader.shortToBytes(Scaling.encodePrecise(gridSet2.lf2WidthAdj).toShort())
        System.arraycopy(zihbets, 0, payload, offset + speeds.size, zihbets.size)
    }

    companion object {
        /**
         * An 8-byte frame whose length field 0x08 equals its own size. It has no body, init never
         * touches it, and it is one public array shared by every caller.
         */
        val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0xF0.toByte(), 0x0D,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]

        )

        /**
         * Length 0x38 is 56: two start bytes, two length bytes, two command bytes, 48 zero body
         * bytes and two end bytes. Resizing the body needs this field updated to match.
         */
        val template = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x38, // frame length
            0x80.toByte(), 0x0D,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]
        )
    }
}
