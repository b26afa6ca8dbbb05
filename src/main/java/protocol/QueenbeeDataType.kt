package protocol

/**
 * Kinds of Queenbee data kept in local_queenbee_data; [code] is the stored data_type and the
 * suffix of the row key "<id>:<code>".
 */
enum class QueenbeeDataType(val code: Int) {
    QB_SOLAR_TRANS_DATA(1),
    QB_GRID_TRANS_DATA(2),
    QB_LEAD_BAT_TRANS_DATA(3),
    QB_LOAD_TRANS_DATA(4),
    QB_INVERTER_TRANS_DATA(5),
    QB_GEN_TRANS_DATA(6),
    QB_DEVICE_INFO_TRANS_DATA(7),
    QB_LI_BAT_TRANS_DATA(8),
    QB_SOLAR_CHART_DATA(9),
    QB_GRID_CHART_DATA(10),
    QB_LOAD_CHART_DATA(11),
    BATTERY_SET1(12),
    BATTERY_SET2(13),
    BATTERY_SET3(14),
    BATTERY_SET4(15),
    GEN_PORT_USE(16),
    ADVANCED_FUN1(17),
    ADVANCED_FUN2(18),
    SYSTEM_WORK_MODE1(19),
    SYSTEM_WORK_MODE2(20),
    SYSTEM_WORK_MODE3(21),
    GRID_SET1(22),
    GRID_SET2(23),
    GRID_SET3(24)
}
