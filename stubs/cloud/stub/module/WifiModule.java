// Stand-in for a Wi-Fi module ("G-…") over Bluetooth LE: offers the service its set-up client writes to, and prints each Wi-Fi setting it receives, over Robolectric's Bluetooth shadows.
package stub.module;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * One module named {@link #name}, offering {@link #SERVICE} with the writable {@code characteristic}
 * its set-up path writes the Wi-Fi settings to as text: {@link #BLUFI} for a module set up through
 * BluFi, {@link #PLAIN} for one set up by a plain write.
 */
public class WifiModule {
    public static final UUID SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID BLUFI = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID PLAIN = UUID.fromString("0000bbbb-0000-1000-8000-00805f9b34fb");

    public final String name;
    private final UUID characteristic;

    public WifiModule(String name, UUID characteristic) {
        this.name = name;
        this.characteristic = characteristic;
    }

    /**
     * Serves [gatt], one GATT connection the app opened: offers the service, prints each write
     * as "module stand-in NAME: received ...", and reports the connection as made.
     */
    public void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);

        BluetoothGattService offered = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        offered.addCharacteristic(new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowGatt.addDiscoverableService(offered);

        BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                String text = new String(shadowGatt.getLatestWrittenBytes(), StandardCharsets.UTF_8);
                System.out.println("module stand-in " + name + ": received " + text.replace('\n', ' '));
                app.onCharacteristicWrite(g, c, status);
            }
        });
        // Only this connection hears that it is made, as on a phone.
        shadowGatt.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }
}
