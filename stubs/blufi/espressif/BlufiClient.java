// Stand-in for Espressif BluFi's client: connects, finds the 0000ffff service and writes the Wi-Fi params as text.
package blufi.espressif;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import blufi.espressif.params.BlufiConfigureParams;

@SuppressLint("MissingPermission")
public class BlufiClient {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    /** No service, or no writable characteristic in it. */
    public static final int CODE_GATT_PREPARE_FAILED = -1000;
    /** configure() before the GATT was prepared, or the write could not start. */
    public static final int CODE_WRITE_FAILED = -1001;
    public static final int CODE_WRITE_TIMEOUT = -1002;

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private long gattWriteTimeout;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private Runnable pendingTimeout;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattWriteTimeout(long timeout) {
        this.gattWriteTimeout = timeout;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        this.userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        this.blufiCallback = callback;
    }

    public void connect() {
        gatt = device.connectGatt(context, false, new GattCallback(), BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Sends "OPMODE=..\nSSID=..\nPASSWORD=.." to the service's writable characteristic; the write's
     * outcome comes back through onPostConfigureParams, or onError when it cannot start or times out.
     */
    public void configure(BlufiConfigureParams params) {
        if (gatt == null || writeCharacteristic == null) {
            onError(CODE_WRITE_FAILED);
            return;
        }
        String ssid = params.getStaSSIDBytes() == null ? "" : new String(params.getStaSSIDBytes(), StandardCharsets.UTF_8);
        String password = params.getStaPassword() == null ? "" : params.getStaPassword();
        // This stub writes the params as one plain text value in a single characteristic write,
        // with empty text for a null SSID or password. Espressif's BlufiClient instead sends them
        // as BluFi protocol frames.
        byte[] value = ("OPMODE=" + params.getOpMode() + "\nSSID=" + ssid + "\nPASSWORD=" + password)
                .getBytes(StandardCharsets.UTF_8);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // Armed before the write: its callback may come before writeCharacteristic returns.
        if (gattWriteTimeout > 0) {
            pendingTimeout = () -> {
                pendingTimeout = null;
                onError(CODE_WRITE_TIMEOUT);
            };
            handler.postDelayed(pendingTimeout, gattWriteTimeout);
        }
        boolean started;
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            started = gatt.writeCharacteristic(writeCharacteristic, value,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
        } else {
            writeCharacteristic.setValue(value);
            started = gatt.writeCharacteristic(writeCharacteristic);
        }
        if (!started) {
            cancelTimeout();
            onError(CODE_WRITE_FAILED);
            return;
        }
    }

    public void requestCloseConnection() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        cancelTimeout();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void cancelTimeout() {
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }

    private void onError(int code) {
        if (blufiCallback != null) {
            blufiCallback.onError(this, code);
        }
    }

    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(g, status, newState);
            }
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                cancelTimeout();
            }
        }

        /** The caller asks for a bigger MTU once connected; services are looked up after it. */
        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (userGattCallback != null) {
                userGattCallback.onMtuChanged(g, mtu, status);
            }
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(g, status);
            }
            writeCharacteristic = null;
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (status == BluetoothGatt.GATT_SUCCESS && service != null) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = c;
                        break;
                    }
                }
            }
            if (blufiCallback != null) {
                blufiCallback.onGattPrepared(BlufiClient.this,
                        writeCharacteristic != null ? 0 : CODE_GATT_PREPARE_FAILED, g);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(g, c, status);
            }
            if (writeCharacteristic == null || !writeCharacteristic.getUuid().equals(c.getUuid())
                    || pendingTimeout == null && gattWriteTimeout > 0) {
                return;
            }
            cancelTimeout();
            if (blufiCallback != null) {
                blufiCallback.onPostConfigureParams(BlufiClient.this, status);
            }
        }
    }
}
