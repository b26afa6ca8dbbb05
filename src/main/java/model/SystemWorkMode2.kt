package model

import alarm.SystemWorkModeExtended
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The time-of-use program of one Queenbee (000A / 800A) as the work mode 2 screen edits it: grid
 * and generator flags of six periods, the time-of-use switch, then per period its start time,
 * power and battery threshold. It converts from and to [SystemWorkModeExtended], the decoded and
 * stored form: slot mode = grid, slot option = gen, common mode = specialSet, slot period = start
 * hour and minute, slot value = power, slot setting = battery voltage × 10 and percent.
 */
class SystemWorkMode2(
    val macId: Long,
    private val grid1: State, private val gen1: State,
    private val grid2: State, private val gen2: State,
    private val grid3: State, private val gen3: State,
    private val grid4: State, private val gen4: State,
    private val grid5: State, private val gen5: State,
    private val grid6: State, private val gen6: State,
    private val specialSet: State,
    private val time1: TimeValue, private val power1: Int, private val battery1: BatteryValue,
    private val time2: TimeValue, private val power2: Int, private val battery2: BatteryValue,
    private val time3: TimeValue, private val power3: Int, private val battery3: BatteryValue,
    private val time4: TimeValue, private val power4: Int, private val battery4: BatteryValue,
    private val time5: TimeValue, private val power5: Int, private val battery5: BatteryValue,
    private val time6: TimeValue, private val power6: Int, private val battery6: BatteryValue,
) {
    enum class State(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            /** Any code other than 1 reads as NEGATIVE. */
            @JvmStatic
            fun fromCode(code: Int): State = if (code == ACTIVE.code) ACTIVE else NEGATIVE
        }
    }

    /** A start time of day, sent as hour and minute. */
    class TimeValue(val hour: Int, val minute: Int) {
        override fun toString(): String = String.format(Locale.US, "%02d:%02d", hour, minute)

        companion object {
            /** Reads "HH:mm". */
            @JvmStatic
            fun parse(text: String): TimeValue {
                val parts = text.trim().split(":")
                return TimeValue(parts[0].toInt(), parts[1].toInt())
            }
        }
    }

    /** A battery threshold held both as a voltage (one decimal) and as a percent. */
    class BatteryValue private constructor(private var voltage: Double, private var percent: Int) {
        fun voltage(): Double = voltage

        fun percent(): Int = percent

        fun setVoltage(value: Double) {
            voltage = value
        }

        fun setPercent(value: Int) {
            percent = value
        }

        fun displayVoltage(): Double = voltage

        fun displayPercent(): Int = percent

        /** The voltage in tenths of a volt, as sent. */
        fun voltageCode(): Int = (voltage * 10).roundToInt()

        companion object {
            @JvmStatic
            fun create(voltage: Double, percent: Int): BatteryValue = BatteryValue(voltage, percent)
        }
    }

    fun grid1(): State = grid1
    fun grid2(): State = grid2
    fun grid3(): State = grid3
    fun grid4(): State = grid4
    fun grid5(): State = grid5
    fun grid6(): State = grid6
    fun gen1(): State = gen1
    fun gen2(): State = gen2
    fun gen3(): State = gen3
    fun gen4(): State = gen4
    fun gen5(): State = gen5
    fun gen6(): State = gen6
    fun specialSet(): State = specialSet

    fun time1(): String = time1.toString()
    fun time2(): String = time2.toString()
    fun time3(): String = time3.toString()
    fun time4(): String = time4.toString()
    fun time5(): String = time5.toString()
    fun time6(): String = time6.toString()

    fun power1(): Int = power1
    fun power2(): Int = power2
    fun power3(): Int = power3
    fun power4(): Int = power4
    fun power5(): Int = power5
    fun power6(): Int = power6

    fun battery1Value(): BatteryValue = battery1
    fun battery2Value(): BatteryValue = battery2
    fun battery3Value(): BatteryValue = battery3
    fun battery4Value(): BatteryValue = battery4
    fun battery5Value(): BatteryValue = battery5
    fun battery6Value(): BatteryValue = battery6

    /** The wire form written by app.frames.SystemInfoFrame. */
    fun toExtended(): SystemWorkModeExtended = SystemWorkModeExtended(
        macId,
        setting(grid1), setting(gen1), setting(grid2), setting(gen2),
        setting(grid3), setting(gen3), setting(grid4), setting(gen4),
        setting(grid5), setting(gen5), setting(grid6), setting(gen6),
        setting(specialSet),
        label(time1), power1.toShort(), range(battery1),
        label(time2), power2.toShort(), range(battery2),
        label(time3), power3.toShort(), range(battery3),
        label(time4), power4.toShort(), range(battery4),
        label(time5), power5.toShort(), range(battery5),
        label(time6), power6.toShort(), range(battery6),
    )

    companion object {
        private fun setting(state: State) = SystemWorkModeExtended.Setting(state.code)

        private fun label(time: TimeValue) = SystemWorkModeExtended.Label(time.hour, time.minute)

        private fun range(battery: BatteryValue) =
            SystemWorkModeExtended.Range(battery.voltageCode(), battery.percent())

        private fun state(setting: SystemWorkModeExtended.Setting) = State.fromCode(setting.code)

        private fun time(period: SystemWorkModeExtended.Label) = TimeValue(
            SystemWorkModeExtended.ModeValueCodec.firstPart(period),
            SystemWorkModeExtended.ModeValueCodec.secondPart(period)
        )

        private fun battery(range: SystemWorkModeExtended.Range) =
            BatteryValue.create(range.code / 10.0, range.subCode)

        /** The screen's form of a decoded or stored 000A record. */
        @JvmStatic
        fun from(data: SystemWorkModeExtended): SystemWorkMode2 = with(data) {
            SystemWorkMode2(
                id,
                state(slot1Mode), state(slot1Option), state(slot2Mode), state(slot2Option),
                state(slot3Mode), state(slot3Option), state(slot4Mode), state(slot4Option),
                state(slot5Mode), state(slot5Option), state(slot6Mode), state(slot6Option),
                state(commonMode),
                time(slot1Period), slot1Value.toInt(), battery(slot1Setting),
                time(slot2Period), slot2Value.toInt(), battery(slot2Setting),
                time(slot3Period), slot3Value.toInt(), battery(slot3Setting),
                time(slot4Period), slot4Value.toInt(), battery(slot4Setting),
                time(slot5Period), slot5Value.toInt(), battery(slot5Setting),
                time(slot6Period), slot6Value.toInt(), battery(slot6Setting),
            )
        }
    }
}
