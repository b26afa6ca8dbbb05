/*
 * Checks the result returned by the map location picker. The picker is opened with a name, an
 * address and coordinates passed as string extras. Tapping Done in the title bar must finish with
 * RESULT_OK and return them. A click on the map itself must then replace the returned coordinates.
 * The map is reached through its private aMap field by reflection. tapDone runs twice on the same
 * activity, reading the result from its shadow each time.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.ralrevo.app.R
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GaodeMapSelectionActivityTest {

    private fun open(): GaodeMapSelectionActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), GaodeMapSelectionActivity::class.java)
            .putExtra("initial_name", "Roof")
            .putExtra("initial_address", "Main street 1")
            .putExtra("initial_lat", "48.1")
            .putExtra("initial_lng", "11.5")
        val activity = Robolectric.buildActivity(GaodeMapSelectionActivity::class.java, intent).setup().get()
        // Runs the work posted during setup before Done is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun GaodeMapSelectionActivity.tapDone(): Intent {
        // Walks the title bar's view tree level by level: each generateSequence step maps a level
        // to the children of its ViewGroups, and ifEmpty turns an empty level into null, which
        // ends the sequence. The first TextView whose text equals Done is the action.
        val done = findViewById<TitleBar>(R.id.titleBar)!!.let { bar ->
            generateSequence(listOf<android.view.View>(bar)) { level ->
                level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }
                    .ifEmpty { null }
            }.flatten().first { it is TextView && it.text == getString(R.string.done) }
        }
        done.performClick()
        val result = shadowOf(this)
        // The screen must finish with RESULT_OK; the returned intent carries the chosen point.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return result.resultIntent
    }

    @Test
    fun doneReturnsTheStationPointUntilTheMapIsTapped() {
        val activity = open()
        activity.tapDone().let {
            // task 2 is what Done reports; the coordinates come back as the exact strings given,
            // "48.1" and "11.5".
            assertEquals(2, it.getIntExtra("task", -1))
            assertEquals("48.1", it.getStringExtra("latitude"))
            assertEquals("11.5", it.getStringExtra("longitude"))
            assertEquals("Main street 1", it.getStringExtra("address"))
        }

        // aMap is private, so reflection with isAccessible reads the map the screen created.
        val map = GaodeMapSelectionActivity::class.java.getDeclaredField("aMap")
            .apply { isAccessible = true }.get(activity) as AMap
        // A click at 30.25, 120.5 must come back from the next Done as the strings "30.25" and
        // "120.5".
        map.click(LatLng(30.25, 120.5))
        activity.tapDone().let {
            assertEquals("30.25", it.getStringExtra("latitude"))
            assertEquals("120.5", it.getStringExtra("longitude"))
        }
    }
}
