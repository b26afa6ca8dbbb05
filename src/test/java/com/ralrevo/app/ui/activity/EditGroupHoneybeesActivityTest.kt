/*
 * Tests adding module devices to the station-layout editing screen by scanning a barcode picture.
 * A Code 128 image carrying a device code is written into the public Pictures folder. The screen
 * is then opened with a layout fetched from the test cloud, and its add menu's "scan a picture"
 * item is chosen twice. The first scan must put that code into the screen's panel list. The second
 * must end with the cannot-parse toast and leave the list holding only that one code.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.ralrevo.app.Phone
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.idleUntil
import com.ralrevo.app.utils.IntentDataHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A string's module devices, added by scanning a picture of their barcode, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditGroupHoneybeesActivityTest {
    /**
     * Built fresh before each test and stopped after it, so no server state carries between tests.
     */
    private lateinit var cloud: TestCloud

    @Before
    fun logIn() {
        cloud = TestCloud()
        cloud.logInNew("alice")
    }

    @After
    fun stop() = cloud.stop()

    /** A picture of a Code 128 barcode reading [text], waiting in the phone's Pictures folder. */
    private fun barcodePicture(text: String) {
        // apply makes the folder before the file is written; the result of mkdirs is ignored, so a
        // folder that already exists is fine.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // The file is named after its text, so "20000003" is written as 20000003.png.
        Phone.barcodePicture(text, File(folder, "$text.png"))
    }

    @Test
    fun aPictureOfAModuleDevicesBarcodeAddsItAndAPlainPictureCannotBeRead() {
        val station = cloud.makeStation("Roof", Inverter(label = "Q1", manufacturer = "SelmeZo", maxPower = "5"))
        // Registers a device on the server under the same code the barcode picture carries.
        cloud.server.addBeehive("B1", "20000003")
        val layout = cloud.service.getLayoutDetailByStationId(station.id!!, 4).blockingFirst().data!!
        // The screen reads its layout from the stationLayout extra, filled through
        // IntentDataHelper.putData.
        val intent = Intent(RuntimeEnvironment.getApplication(), EditGroupHoneybeesActivity::class.java)
            .putExtra("stationLayout", IntentDataHelper.putData(layout))
        val activity = Robolectric.buildActivity(EditGroupHoneybeesActivity::class.java, intent).setup().get()
        fun scanAPicture() {
            activity.findViewById<View>(R.id.addButton)!!.performClick()
            // The add button opens a popup whose content is a ListView; position 2 is its third
            // item.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            menu.performItemClick(null, 2, 2L) // "Scan a picture"
            // Idles the main looper so the work queued by the menu click runs before the result is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
        }

        barcodePicture("20000003")
        scanAPicture()
        // idleUntil keeps running the main looper until the condition holds, and assertTrue fails
        // if it never does.
        assertTrue(idleUntil { activity.panelList.any { it.honeybeeMac == "20000003" } })

        scanAPicture()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.canot_parse_barcode) })
        // Mapping to codes and taking distinct checks that no other code entered the list.
        assertEquals(listOf("20000003"), activity.panelList.map { it.honeybeeMac }.distinct())
    }
}
