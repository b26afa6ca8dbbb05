package alarm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 0002 / 8002: battery type, capacity and the charge and discharge limits of one Queenbee, in wire
 * order after the 8-byte device id.
 */
data class BatteryConstants(
    var id: Long,
    var batteryType: BatteryType,
    var capacity: Int,
    var maxCharge: Int,
    var maxDischarge: Int,
    var level: Level
) {
    @Parcelize
    enum class BatteryType(val code: Int) : Parcelable {
        NULL(0), LITHIUM(1), USE_BATT_V(2), USE_BATT_PER(3), NO_BATT(4);

        companion object {
            @JvmStatic
            fun fromCode(code: Short): BatteryType = entries.first { it.code == code.toInt() }
        }
    }

    enum class Level(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            @JvmStatic
            fun fromCode(code: Short): Level = entries.first { it.code == code.toInt() }
        }
    }
}
