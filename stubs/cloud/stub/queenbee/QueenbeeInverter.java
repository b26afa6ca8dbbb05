// Stand-in for the Queenbee inverter (BLE peripheral): answers F0xx reads with 00xx frames from its own settings, stores and acks 80xx writes, and pushes its live data, with charts of what it logged of it, while the app listens, over Robolectric's Bluetooth shadows.
package stub.queenbee;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * One inverter with device id {@link #id}. Frames: head 5A5A | length u16 | code u16 | payload |
 * tail A5A5; a payload starts with the 8-byte id. Reads (F0xx, no body) are answered with 00xx and
 * the stored fields of that code; writes (80xx with a body) replace the stored fields and are acked
 * with 80xx, id and status 0. Body-less commands (heartbeat 8001, 8010, 8011, 80FF) get no answer.
 * Once the app has turned notifications on, the device pushes its live data (0001, the stored 0x01
 * fields, then the charts of what it logged of them) every {@link #PUSH_INTERVAL_MS} until the
 * connection drops.
 */
public class QueenbeeInverter {
    public static final UUID SERVICE = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID NOTIFY = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final long PUSH_INTERVAL_MS = 5_000;

    private static final int HEAD = 0x5A5A;
    private static final int TAIL = 0xA5A5;

    /** The charts' first year (the app labels the total chart's points from it). */
    private static final int FIRST_YEAR = 2025;

    /** Field bytes (after the id) of each 00xx answer, as the app's decoders read them (0x01 without its charts). */
    private static final int[][] FIELD_SIZES = {
            {0x01, 164}, {0x02, 10}, {0x03, 24}, {0x04, 14}, {0x05, 20}, {0x06, 18}, {0x07, 20},
            {0x08, 18}, {0x09, 18}, {0x0A, 86}, {0x0B, 2}, {0x0C, 18}, {0x0D, 40}, {0x0E, 34}};

    public final long id;
    private final Map<Integer, byte[]> fields = new HashMap<>();
    private final List<byte[]> alarms = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();
    /** What the inverter logged of its live data: each hour's last powers (W) and each day's last energy counters (kWh), solar, grid buying, grid selling, load. */
    private final TreeMap<LocalDateTime, double[]> hours = new TreeMap<>();
    private final TreeMap<LocalDate, double[]> days = new TreeMap<>();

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
     * tenths and hundredths as 16-bit, totals 32-bit); the charts follow when it is sent.
     */
    private static byte[] liveData() {
        ByteBuffer data = ByteBuffer.allocate(164);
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

    /**
     * The live data now: the stored 0x01 fields, logged, then 16 chart lists of the log, each a count
     * byte and its values in tenths (32-bit): solar day, month, year, total; grid buying and selling
     * of each; load day, month, year, total. Day: each hour's power (W) up to now; month: each day's
     * energy (Wh) up to today; year: each month's (kWh); total: each year's (kWh) from 2025.
     */
    private synchronized byte[] liveFrameFields() {
        byte[] parts = fields.get(0x01);
        ByteBuffer at = ByteBuffer.wrap(parts);
        LocalDateTime now = LocalDateTime.now();
        int grid = at.getShort(24);
        hours.put(now.truncatedTo(ChronoUnit.HOURS), new double[] {at.getShort(0), Math.max(0, grid), Math.max(0, -grid), at.getShort(60)});
        days.put(now.toLocalDate(), new double[] {at.getShort(16) / 10.0, at.getShort(42) / 10.0, at.getShort(36) / 10.0, at.getShort(62) / 10.0});
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(parts, 0, parts.length);
        for (int[] series : new int[][] {{0}, {1, 2}, {3}}) {
            for (int span = 0; span < 4; span++) {
                for (int kind : series) {
                    List<Double> points = chart(kind, span, now);
                    data.write(points.size());
                    for (double point : points) {
                        data.write(ByteBuffer.allocate(4).putInt((int) Math.round(point * 10)).array(), 0, 4);
                    }
                }
            }
        }
        return data.toByteArray();
    }

    /** One chart of the log (kind: solar, grid buying, grid selling, load; span: day, month, year, total). */
    private List<Double> chart(int kind, int span, LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        List<Double> points = new ArrayList<>();
        if (span == 0) {
            for (int hour = 0; hour <= now.getHour(); hour++) {
                points.add(hours.getOrDefault(today.atTime(hour, 0), new double[4])[kind]);
            }
        } else if (span == 1) {
            for (LocalDate day = today.withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
                points.add(days.getOrDefault(day, new double[4])[kind] * 1000);
            }
        } else {
            for (int i = span == 2 ? 1 : FIRST_YEAR; i <= (span == 2 ? today.getMonthValue() : today.getYear()); i++) {
                LocalDate from = span == 2 ? today.withDayOfMonth(1).withMonth(i) : LocalDate.of(i, 1, 1);
                double sum = 0;
                for (double[] day : days.subMap(from, from.plusMonths(span == 2 ? 1 : 12)).values()) {
                    sum += day[kind];
                }
                points.add(sum);
            }
        }
        return points;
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
            byte[] stored = type == 0x01 ? liveFrameFields() : fields.get(type);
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
     * Serves [gatt], one GATT connection the app opened: offers the UART service, answers each
     * written frame by a notification, reports the connection as made and, once notifications are
     * on, pushes the live data on the main looper while connected.
     */
    public void attach(BluetoothGatt gatt) {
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
                    app.onCharacteristicChanged(gatt, notify, frame(0x01, liveFrameFields()));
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
        // Only this connection hears that it is made, as on a phone.
        shadowGatt.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }
}
