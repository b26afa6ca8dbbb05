package alarm

/**
 * 0008 / 8008: parallel operation (role, Modbus address, phase) and the meter checks, in wire
 * order after the 8-byte device id.
 */
data class AdvancedFun2(
    var calcSeq: Long,
    var parallel: ActiveFlag,
    var role: Role,
    var modbusSn: Int,
    var phase: Phase,
    var exMeterForCT: ActiveFlag,
    var aPhaseCheck: ActiveFlag,
    var bPhaseCheck: ActiveFlag,
    var cPhaseCheck: ActiveFlag,
    var gridTieMeter2Check: ActiveFlag
) {
    /** The device id, as the service stores it. */
    val address: Long
        get() = calcSeq

    enum class ActiveFlag(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        object codec {
            @JvmStatic
            fun decode(code: Short): ActiveFlag = entries.first { it.code == code.toInt() }
        }
    }

    enum class Role(val code: Int) {
        NULL(0), MASTER(1), SLAVE(2);

        object codec {
            @JvmStatic
            fun decode(code: Short): Role = entries.first { it.code == code.toInt() }
        }
    }

    enum class Phase(val code: Int) {
        NULL(0), A_PHASE(1), B_PHASE(2), C_PHASE(3);

        object codec {
            @JvmStatic
            fun decode(code: Short): Phase = entries.first { it.code == code.toInt() }
        }
    }
}
