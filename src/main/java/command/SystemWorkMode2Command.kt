package command

import app.frames.SystemInfoFrame
import model.SystemWorkMode2

/** The Bluetooth frames of the time-of-use program: the 800A write and the F00A read. */
class SystemWorkMode2Command(private val mode: SystemWorkMode2) {
    /** The 102-byte 800A write frame. */
    fun toBytes(): ByteArray = SystemInfoFrame(mode.toExtended()).getFrame().copyOf()

    companion object {
        /** The 8-byte F00A read request. */
        @JvmStatic
        fun buildQuery(): ByteArray = SystemInfoFrame.header.copyOf()
    }
}
