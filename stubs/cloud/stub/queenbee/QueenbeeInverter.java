// Stand-in for the Queenbee inverter (BLE peripheral): answers F0xx reads with 00xx frames from its own settings, stores and acks 80xx writes, and pushes its live data while the app listens, over Robolectric's Bluetooth shadows.
package stub.queenbee;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * One inverter with device id {@link #id}. Frames: head 5A5A | length u16 | code u16 | payload |
 * tail A5A5; a payload starts with the 8-byte id. Reads (F0xx, no body) are answered with 00xx and
 * the stored fields of that code; writes (80xx with a body) replace the stored fields and are acked
 * with 80xx, id and status 0. Body-less commands (heartbeat 8001, 8010, 8011, 80FF) get no answer.
 * Once the app has turned notifications on, the device pushes its live data (0001, the stored 0x01
 * fields) every {@link #PUSH_INTERVAL_MS} until the connection drops.
 */
public class QueenbeeInverter {
    public static final UUID SERVICE = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID NOTIFY = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final long PUSH_INTERVAL_MS = 5_000;

    private static final int HEAD = 0x5A5A;
    private static final int TAIL = 0xA5A5;

    /** Field bytes (after the id) of each 00xx answer, as the app's decoders read them. */
    private static final int[][] FIELD_SIZES = {
            {0x01, 180}, {0x02, 10}, {0x03, 24}, {0x04, 14}, {0x05, 20}, {0x06, 18}, {0x07, 20},
            {0x08, 18}, {0x09, 18}, {0x0A, 86}, {0x0B, 2}, {0x0C, 18}, {0x0D, 40}, {0x0E, 34}};

    public final long id;
    private final Map<Integer, byte[]> fields = new HashMap<>();
    private final List<byte[]> alarms = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();

    public QueenbeeInverter(long id) {
        this.id = id;
        for (int[] size : FIELD_SIZES) {
            fields.put(size[0], new byte[size[1]]);
        }
        fields.put(0x01, liveData());
    }

    /**
     * A sunny afternoon with a lithium battery, in the 0x01 layout the app's decoder reads: solar,
     * grid, lead battery, load, inverter, generator, device info and lithium battery parts (words,
     * tenths and hundredths as 16-bit, totals 32-bit), then 16 empty chart lists.
     */
    private static byte[] liveData() {
        ByteBuffer data = ByteBuffer.allocate(180);
        words(data, 3200, 3050, 3520, 3480, 48, 44, 1690, 1530, 125).putInt(123450).putShort((short) 0);
        words(data, -850, 2304, 37, 5000, -850, 1200, 42).putInt(32100).putShort((short) 11).putInt(15000);
        words(data, 1, 80, 512, -156, -800, 250);
        words(data, 1200, 86, 2301).putInt(9000);
        words(data, 3000, 5000, 2302, 130, 352, 381);
        words(data, 0, 0, 0, 0);
        data.putLong(2025060100123L).putInt(102).putInt(103).putInt(215)
                .put(Arrays.copyOf("QB_P6.0".getBytes(StandardCharsets.US_ASCII), 16));
        words(data, 200, 48, 0, 0, 0, 0, 0);
        words(data, 1, 512, 560, -156, 460, 250, 500, 80, 500, 160, 0, 12);
        return data.array();
    }

    private static ByteBuffer words(ByteBuffer data, int... words) {
        for (int word : words) {
            data.putShort((short) word);
        }
        return data;
    }

    /** Sets the stored fields of [code] (the payload after the id). */
    public synchronized void setFields(int code, byte[] value) {
        fields.put(code, value.clone());
    }

    public synchronized byte[] getFields(int code) {
        return fields.get(code).clone();
    }

    /** Adds an alarm record: fault code, year, month, day, hour, minute. */
    public synchronized void addAlarm(int faultCode, int year, int month, int day, int hour, int minute) {
        alarms.add(new byte[]{(byte) faultCode, (byte) (year >> 8), (byte) year, (byte) month, (byte) day,
                (byte) hour, (byte) minute});
    }

    /** Every frame the app wrote, in order. */
    public synchronized List<byte[]> getReceived() {
        return new ArrayList<>(received);
    }

    /** The answer to one frame from the app, or null when none is due. */
    public synchronized byte[] answer(byte[] request) {
        received.add(request.clone());
        if (request.length < 8 || u16(request, 0) != HEAD || u16(request, request.length - 2) != TAIL) {
            return null;
        }
        int code = u16(request, 4);
        int kind = code & 0xFF00;
        int type = code & 0x00FF;
        if (kind == 0xF000 && request.length == 8) {
            if (type == 0x0F) {
                ByteArrayOutputStream records = new ByteArrayOutputStream();
                for (byte[] alarm : alarms) {
                    records.write(alarm, 0, alarm.length);
                }
                records.write(new byte[7], 0, 7);
                return frame(type, records.toByteArray());
            }
            byte[] stored = fields.get(type);
            return stored == null ? null : frame(type, stored);
        }
        if (kind == 0x8000 && request.length > 16) {
            fields.put(type, Arrays.copyOfRange(request, 14, request.length - 2));
            return frame(code, new byte[]{0});
        }
        return null;
    }

    /** A frame with this inverter's id and [body] after it. */
    private byte[] frame(int code, byte[] body) {
        int length = 8 + 8 + body.length;
        return ByteBuffer.allocate(length).putShort((short) HEAD).putShort((short) length).putShort((short) code)
                .putLong(id).put(body).putShort((short) TAIL).array();
    }

    private static int u16(byte[] bytes, int index) {
        return ((bytes[index] & 0xFF) << 8) | (bytes[index + 1] & 0xFF);
    }

    /**
     * Serves the GATT connection the app opened to [device]: offers the UART service, answers each
     * written frame by a notification, reports the connection as made and, once notifications are
     * on, pushes the live data on the main looper while connected.
     */
    public void attach(BluetoothDevice device) {
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        List<BluetoothGatt> gatts = shadowDevice.getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);

        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);

        BluetoothGattCallback app = shadowGatt.getGattCallback();
        boolean[] connected = {false};
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable push = new Runnable() {
            @Override
            public void run() {
                if (connected[0] && !shadowGatt.isClosed()) {
                    app.onCharacteristicChanged(gatt, notify, frame(0x01, getFields(0x01)));
                    handler.postDelayed(this, PUSH_INTERVAL_MS);
                }
            }
        };
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected[0] = newState == BluetoothProfile.STATE_CONNECTED;
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
                handler.removeCallbacks(push);
                handler.postDelayed(push, 1_000);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(g, characteristic, status);
                byte[] reply = answer(shadowGatt.getLatestWrittenBytes());
                if (reply != null) {
                    app.onCharacteristicChanged(g, notify, reply);
                }
            }
        });
        shadowDevice.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }
}
