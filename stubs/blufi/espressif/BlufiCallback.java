// Stand-in for Espressif BluFi: the outcomes a BlufiClient reports.
package blufi.espressif;

import android.bluetooth.BluetoothGatt;

public abstract class BlufiCallback {
    /** The GATT is connected and its services are known; status 0 when the BluFi service is there. */
    public void onGattPrepared(BlufiClient client, int status, BluetoothGatt gatt) {
    }

    /** The configure params were written; status 0 when the device accepted them. */
    public void onPostConfigureParams(BlufiClient client, int status) {
    }

    /** The exchange broke off (write not started, timed out). */
    public void onError(BlufiClient client, int errCode) {
    }
}
