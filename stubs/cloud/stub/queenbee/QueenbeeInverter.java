// Stand-in for the Queenbee inverter (BLE peripheral): answers F0xx reads with 00xx frames from its own settings, stores and acks 80xx writes, over Robolectric's Bluetooth shadows.
package stub.queenbee;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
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
 */
public class QueenbeeInverter {
    public static final UUID SERVICE = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID NOTIFY = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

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
     * written frame by a notification, and reports the connection as made.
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
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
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
