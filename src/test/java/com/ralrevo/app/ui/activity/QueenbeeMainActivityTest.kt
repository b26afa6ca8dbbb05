/*
 * Opens the inverter dashboard for a scanned device and follows the device id from the first
 * live-data broadcast into a grid-settings write. The dashboard starts a connect service at once.
 * A broadcast then hands it the id, which it passes on in the intent that opens the grid settings.
 * That screen is built from the captured intent, its first fragment is filled and saved, and the
 * last long frame sent to the service must carry the id. The other menu items are clicked only to
 * check the activities they start.
 */
package com.ralrevo.app.ui.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.ui.fragment.QbsGridSetting1Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.ByteBuffer

/** The inverter's dashboard, opened for a scanned "Q-" device: its id comes with the first live data. */
@RunWith(RobolectricTestRunner::class)
class QueenbeeMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
        .adapter.getRemoteDevice("66:55:44:33:22:11")

    @Test
    fun theFirstLiveDataNamesTheInverterWhoseSettingsThenSave() {
        // As LocationQueenbeeFragment opens it: the scanned device and its name without "Q-".
        val intent = Intent(app, QueenbeeMainActivity::class.java)
            .putExtra("bluetoothQueenbee", BluetoothQueenbee(device, name = "Q-7".substring(2)))
        val main = Robolectric.buildActivity(QueenbeeMainActivity::class.java, intent).setup().get()
        // The dashboard is expected to have no action bar.
        assertNull(main.supportActionBar)
        // The first service the screen starts must be the connect request.
        assertEquals("ACTION_CONNECT_GNE_M", shadowOf(app).nextStartedService.action)

        // BluetoothService broadcasts each 0x0001 frame's device id once it is stored.
        app.sendBroadcast(Intent("qb_data_0001").putExtra("data", 123456789L))
        // Idling delivers the broadcast to its registered receivers.
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.qmSysWorkModeLinearLayout)!!.performClick()
        // A non-null resolveActivity means the started intent names an activity the package
        // declares.
        assertNotNull(app.packageManager.resolveActivity(shadowOf(main).nextStartedActivity, 0))
        main.findViewById<View>(R.id.qmBasicSettingLinearLayout)!!.performClick()
        assertEquals(QbsBasicSettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        main.findViewById<View>(R.id.qmGridSettingLinearLayout)!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        // The id reaches the settings screen as the string "123456789" in macId.
        assertEquals("123456789", opened.getParcelableExtra<BluetoothQueenbee>("bluetoothQueenbee")!!.macId)
        val settings = Robolectric.buildActivity(QbsGridSettingActivity::class.java, opened).setup().get()
        // Idling lets the fragment transactions finish before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one QbsGridSetting1Fragment is attached.
        val grid = settings.supportFragmentManager.fragments.filterIsInstance<QbsGridSetting1Fragment>().single().requireView()
        grid.findViewById<RadioButton>(R.id.sixtyFrequencyRadioButton)!!.isChecked = true
        // Each field is typed after choosing 60 Hz, so the values are read against that frequency
        // when saved.
        mapOf(R.id.freqHighEditText to "61", R.id.freqLowEditText to "59.5", R.id.voltHighEditText to "260",
            R.id.voltLowEditText to "190", R.id.reconnectionTimeEditText to "60", R.id.pfEditText to "1")
            .forEach { (id, text) -> grid.findViewById<EditText>(id)!!.setText(text) }
        grid.findViewById<View>(R.id.saveShadowButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        // The settings write: an 8-byte read has no id, the write carries the inverter's after its code.
        val write = generateSequence { shadowOf(app).nextStartedService }
            .mapNotNull { it.getByteArrayExtra("data") }.last { it.size > 8 }
        // ByteBuffer reads big-endian by default, so bytes 6 to 13 must be 00 00 00 00 07 5B CD
        // 15, that is 123456789.
        assertEquals(123456789L, ByteBuffer.wrap(write, 6, 8).long)
    }
}
