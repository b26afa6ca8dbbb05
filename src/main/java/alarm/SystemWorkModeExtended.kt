package alarm

/**
 * 000A / 800A: the time-of-use program, in wire order after the 8-byte device id: mode and option
 * of six slots plus a common mode, then per slot its period (two words), a value and a setting
 * (two words).
 */
data class SystemWorkModeExtended(
    var id: Long,
    var slot1Mode: Setting, var slot1Option: Setting,
    var slot2Mode: Setting, var slot2Option: Setting,
    var slot3Mode: Setting, var slot3Option: Setting,
    var slot4Mode: Setting, var slot4Option: Setting,
    var slot5Mode: Setting, var slot5Option: Setting,
    var slot6Mode: Setting, var slot6Option: Setting,
    var commonMode: Setting,
    var slot1Period: Label, var slot1Value: Short, var slot1Setting: Range,
    var slot2Period: Label, var slot2Value: Short, var slot2Setting: Range,
    var slot3Period: Label, var slot3Value: Short, var slot3Setting: Range,
    var slot4Period: Label, var slot4Value: Short, var slot4Setting: Range,
    var slot5Period: Label, var slot5Value: Short, var slot5Setting: Range,
    var slot6Period: Label, var slot6Value: Short, var slot6Setting: Range
) {
    /** One coded word. */
    data class Setting(val code: Int) {
        object codec {
            @JvmStatic
            fun decode(code: Short): Setting = Setting(code.toInt())
        }
    }

    /** A period as its two words, start and end. */
    data class Label(val start: Int, val end: Int) {
        object codec {
            @JvmStatic
            fun decode(start: Short, end: Short): Label = Label(start.toInt(), end.toInt())
        }
    }

    /** A setting of two words, code and sub-code. */
    data class Range(val code: Int, val subCode: Int) {
        object codec {
            @JvmStatic
            fun decode(code: Short, subCode: Short): Range = Range(code.toInt(), subCode.toInt())
        }
    }

    object ModeValueCodec {
        @JvmStatic
        fun firstPart(period: Label): Int = period.start

        @JvmStatic
        fun secondPart(period: Label): Int = period.end
    }
}
