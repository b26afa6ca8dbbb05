/*
 * Holds the intent action names and extra keys used to pass Bluetooth connection events and
 * received data, plus the local database name. Every value is a compile-time string constant, so a
 * sender and a receiver match only when they use exactly the same text.
 */
package com.ralrevo.app.constants;

public final class BContact {
    private BContact() {
    }

    /**
     * The private constructor makes this the only instance. It carries no state, because every
     * constant is static.
     */
    public static final BContact INSTANCE = new BContact();

    // 蓝牙连接 Action
    public static final String ACTION_CONNECT = "ACTION_CONNECT_GNE_M";
    /**
     * The connection actions share the _GNE_M suffix. Changing any of these strings breaks
     * matching against code that still uses the old text.
     */
    public static final String ACTION_DISCONNECT = "ACTION_DISCONNECT_GNE_M";
    public static final String ACTION_SEND_DATA = "ACTION_SEND_DATA_GNE_M";
    public static final String ACTION_BLUETOOTH_DEVICE_SUCCESS = "ACTION_BLUETOOTH_DEVICE_SUCCESS_GNE_M";
    public static final String ACTION_BLUETOOTH_DEVICE_FAILED = "ACTION_BLUETOOTH_DEVICE_FAILED_GNE_M";
    public static final String ACTION_BLUETOOTH_DEVICE_DISCONNECTED = "ACTION_BLUETOOTH_DEVICE_DISCONNECTED_GNE_M";

    // 数据Action
    public static final String ACTION_DATA_SAVE_RECEIVED = "qb_data_save";
    /**
     * The test action follows the connection naming pattern rather than the qb_data_ prefix used
     * by the other data actions.
     */
    public static final String ACTION_DATA_TEST_RECEIVED = "ACTION_DATA_RECEIVED_TEST_GNE_M";
    /**
     * Fifteen actions, suffixed with hexadecimal numbers 0001 through 000F; there is no 0000
     * action.
     */
    public static final String ACTION_DATA_0001_RECEIVED = "qb_data_0001";
    public static final String ACTION_DATA_0002_RECEIVED = "qb_data_0002";
    public static final String ACTION_DATA_0003_RECEIVED = "qb_data_0003";
    public static final String ACTION_DATA_0004_RECEIVED = "qb_data_0004";
    public static final String ACTION_DATA_0005_RECEIVED = "qb_data_0005";
    public static final String ACTION_DATA_0006_RECEIVED = "qb_data_0006";
    public static final String ACTION_DATA_0007_RECEIVED = "qb_data_0007";
    public static final String ACTION_DATA_0008_RECEIVED = "qb_data_0008";
    public static final String ACTION_DATA_0009_RECEIVED = "qb_data_0009";
    public static final String ACTION_DATA_000A_RECEIVED = "qb_data_000A";
    public static final String ACTION_DATA_000B_RECEIVED = "qb_data_000B";
    public static final String ACTION_DATA_000C_RECEIVED = "qb_data_000C";
    public static final String ACTION_DATA_000D_RECEIVED = "qb_data_000D";
    public static final String ACTION_DATA_000E_RECEIVED = "qb_data_000E";
    public static final String ACTION_DATA_000F_RECEIVED = "qb_data_000F";

    /**
     * Keys for the extras carried with the actions above.
     */
    public static final String DATA = "data";
    public static final String NAME = "name";
    public static final String CODE = "code";
    public static final String MAC = "mac";
    public static final String TYPE = "type";
    public static final String BLUETOOTH_DEVICE = "bluetoothDevice";

    public static final String DATABASE_NAME = "gneSolarkeeperDB";
}
