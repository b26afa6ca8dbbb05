/*
 * Runs the station setup wizard under Robolectric against a local TestCloud server, with a fresh
 * logged-in account for each test. The first test fills the five pager steps in turn and presses
 * each step's save button. After a step and at the end, it reads what the server stored through
 * the app's own AppRequest service. The other tests check that the step bar only jumps back to
 * steps already reached, and that the address rows pass the location fix to the map screen and
 * fill from the geocoder's answer. Every activity built is recorded so stop can close it before
 * the server stops.
 */
package com.ralrevo.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.Phone
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.Station
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.ui.fragment.SetupBeehiveFragment
import com.ralrevo.app.ui.fragment.SetupHoneybeeFragment
import com.ralrevo.app.ui.fragment.SetupInverterAndModuleFragment
import com.ralrevo.app.ui.fragment.SetupLayoutFragment
import com.ralrevo.app.ui.fragment.SetupStationInfoFragment
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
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
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.util.Locale

/** The setup wizard against the cloud stand-in on 127.0.0.1, logged in as alice. */
@RunWith(RobolectricTestRunner::class)
class SetupStationActivityTest {
    /**
     * Made anew in logIn for each test and stopped in stop, so no server or login carries over
     * from one test to the next.
     */
    private lateinit var cloud: TestCloud
    /**
     * Controllers of every activity a test builds, including the group screen started from step 4,
     * kept so stop can take each one through pause, stop and destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun logIn() {
        cloud = TestCloud()
        cloud.logInNew("alice")
    }

    @After
    fun stop() {
        // Activities go down first, while the server they talk to is still running, and only then
        // is the server stopped.
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    @Test
    fun theFiveStepsMakeAnInstalledStationWithItsNumberAndDevices() {
        // Registered before the wizard opens, so step 3 can pick B1 and the group screen in step 4
        // can add H1 as a panel.
        cloud.server.addBeehive("B1", "H1") // the gateway and the module device it hears, as they come online
        val activity = Robolectric.buildActivity(SetupStationActivity::class.java).also { opened += it }.setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.contentViewPager)!!
        // Waits until all five step fragments are attached, so each filterIsInstance(...).single()
        // lookup below finds exactly one.
        idleUntil { activity.supportFragmentManager.fragments.size == 5 }
        val info = activity.supportFragmentManager.fragments.filterIsInstance<SetupStationInfoFragment>().single()
        val form = info.requireView()
        // Sets the centre edit value of one SuperTextView row on the info form.
        fun field(id: Int, value: String) { form.findViewById<SuperTextView>(id)!!.centerEditValue = value }
        field(R.id.stationNameTV, "Roof")
        form.findViewById<EditText>(R.id.electrovalenceTV2)!!.setText("0.5")
        form.findViewById<EditText>(R.id.currencyTV2)!!.setText("EUR")
        field(R.id.countryTV, "DE")
        field(R.id.provinceTV, "Bavaria")
        field(R.id.cityTV, "Munich")
        field(R.id.districtTV, "Mitte")
        // the capacity is typed in W, the unit the station list shows it in
        field(R.id.installedCapacityTV, "6")
        // Exactly one view shows the W caption, so the 6 typed above means 6 W.
        assertEquals(1, ArrayList<View>().also { form.findViewsWithText(it, "Installed capacity (W)", View.FIND_VIEWS_WITH_TEXT) }.size)

        form.findViewById<TextView>(R.id.saveTextView)!!.performClick()
        // The result of idleUntil is asserted, so a step that never advances fails here and not at
        // a later lookup.
        assertTrue(idleUntil { pager.currentItem == 1 })
        // The station has an id only after this first save. Every later server read uses it.
        val id = activity.station!!.id!!
        val saved = AppRequest.getInstance().service.getStation(id).blockingFirst().data
        assertEquals("Roof", saved.name)
        assertEquals("Munich", saved.city)
        // The 6 typed on the form comes back as the Double 6.0, with no unit conversion.
        assertEquals(6.0, saved.installedCapacity)

        val step2 = activity.supportFragmentManager.fragments.filterIsInstance<SetupInverterAndModuleFragment>().single()
        // The inverter and the module are put straight into the fragment's lists, not chosen
        // through its pickers, and the step's save button then sends them.
        step2.inverterList.add(Inverter(label = "Q1", manufacturer = "SelmeZo", maxPower = "5", isGneInverter = true))
        step2.moduleList.add(PVModuleType(modulePower = 400, manufacturer = "Sun"))
        step2.requireView().findViewById<TextView>(R.id.saveTextView)!!.performClick()
        assertTrue(idleUntil { pager.currentItem == 2 })
        // Reads the saved layout back to check that Q1 is now attached to the station.
        val layout = AppRequest.getInstance().service.getLayoutDetailByStationId(id, 2).blockingFirst().data
        assertEquals(listOf("Q1"), layout.inverters!!.map { it.label })
        // With the pager now at index 2, the station's installstep is 3, one past the page
        // showing.
        assertEquals(3, activity.station!!.installstep)

        val step3 = activity.supportFragmentManager.fragments.filterIsInstance<SetupBeehiveFragment>().single()
        // Only the gateway registered as B1 in the first line is picked for the station.
        step3.beehiveMacList.add("B1")
        step3.requireView().findViewById<TextView>(R.id.saveTextView)!!.performClick()
        assertTrue(idleUntil { pager.currentItem == 3 })

        // step 4: a group of panels on the inverter, with the module device
        val step4 = activity.supportFragmentManager.fragments.filterIsInstance<SetupHoneybeeFragment>().single()
        // Waits until step 4's inner pager holds its one page before the new-string button is
        // used.
        assertTrue(idleUntil { step4.requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter?.itemCount == 1 })
        step4.requireView().findViewById<View>(R.id.newStringButton)!!.performClick()
        // Robolectric does not start activities by itself, so the intent the button sent is taken
        // here and used to build EditGroupHoneybeesActivity by hand.
        val request = shadowOf(activity).nextStartedActivity
        val group = Robolectric.buildActivity(EditGroupHoneybeesActivity::class.java, request).also { opened += it }.setup().get()
        group.addPanel("H1")
        group.findViewById<SuperTextView>(R.id.groupNameTV)!!.centerEditValue = "A"
        // The inverter row opens an AlertDialog whose positive button picks the inverter. Idling
        // lets that choice settle before the group is saved.
        group.findViewById<View>(R.id.inverterTV)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        group.findViewById<View>(R.id.saveTextView)!!.performClick()
        // The group screen finishes only once its save has gone through.
        assertTrue(idleUntil { group.isFinishing })
        // The wizard did not really start the group screen, so the RESULT_OK it would get back is
        // delivered to it by hand.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        // the group's delete asks first, and its Cancel deletes nothing
        assertTrue(idleUntil { step4.inverterGroupFragmentMap.values.single().run { isAdded && stickyList.isNotEmpty() } })
        val groups = step4.inverterGroupFragmentMap.values.single()
        // The delete button is on the group page found above. The wait just before it makes sure
        // that page is added and its stickyList already holds the saved group.
        groups.requireView().findViewById<View>(R.id.deleteImageView)!!.performClick()
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        // The cancel button is found by its text among all the dialog's actions instead of being
        // taken as NEGATIVE. single() fails unless exactly one button matches.
        DialogAction.values().map { ask.getActionButton(it) }.single { it.text == activity.getString(R.string.cancel) }.performClick()
        // once the step has reloaded the saved group, it moves on
        val next = step4.requireView().findViewById<TextView>(R.id.saveTextView)!!
        // The click is repeated on each poll, because a click made before the saved group has
        // reloaded does not move the pager to 4.
        assertTrue(idleUntil { next.performClick(); pager.currentItem == 4 })

        activity.supportFragmentManager.fragments.filterIsInstance<SetupLayoutFragment>().single()
            .requireView().findViewById<TextView>(R.id.saveTextView)!!.performClick()
        // The layout step's save ends the wizard, and the activity finishes.
        assertTrue(idleUntil { activity.isFinishing })
        val station = AppRequest.getInstance().service.getStation(id).blockingFirst().data
        assertEquals(true, station.installed)
        // This is the only station on a fresh server, and the number expected for it is 000001.
        assertEquals("000001", station.stationNo)
        assertEquals(listOf(true, true, true), listOf(station.hasQueenbee, station.hasBeehive, station.hasHoneybee))
        assertEquals(listOf("Q1"), station.inverterIds)
        // peakpower is a string. One 400 W module gives "400".
        assertEquals("400", station.peakpower)
        // Group A, saved from step 4, is in the layout read back after the wizard ends.
        assertEquals(listOf("A"), AppRequest.getInstance().service.getLayoutDetailByStationId(id, 4).blockingFirst().data.groups!!.map { it.label })
    }

    /** A tap on the step bar reaches only the steps before the station's saved install step. */
    @Test
    fun stepBarOpensOnlyStepsAlreadyReached() {
        // With installstep 3, steps 0 to 2 count as reached, so the pager opens at index 2.
        val station = Station(id = "s1", name = "Roof", installstep = 3).apply { gTimezoneId = "Europe/Berlin" }
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetupStationActivity::class.java)
            .putExtra("station", IntentDataHelper.putData(station))
        val activity = Robolectric.buildActivity(SetupStationActivity::class.java, intent).also { opened += it }.setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.contentViewPager)!!
        val steps = activity.findViewById<android.view.View>(R.id.setUpStepsView)!!
        // Gives the step bar a fixed size of 1080 by 200 px, so the x of each tap falls on a known
        // step.
        steps.layout(0, 0, 1080, 200)
        fun tapStep(index: Int) {
            val now = SystemClock.uptimeMillis()
            // x = (1080 / 4 - 40) * index + 10, so index 1 gives 240 and index 3 gives 700. Only
            // an ACTION_UP event is sent.
            steps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (1080 / 4f - 40f) * index + 10f, 100f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, pager.currentItem)
        tapStep(3)
        // Step 3 equals the saved install step and is not before it, so the tap leaves the pager
        // at 2.
        assertEquals(2, pager.currentItem)
        tapStep(1)
        // Step 1 is before the install step, so the tap moves the pager there.
        assertEquals(1, pager.currentItem)
        // A rotation makes the steps' pages anew through their no-argument constructors
        opened.last().recreate()
        // Passing means the recreated activity built its pager again without failing.
        assertTrue(opened.last().get().findViewById<ViewPager2>(R.id.contentViewPager) != null)
    }

    /**
     * The address rows show the map icon; with a location fix, a tap on one opens the map there. A
     * place picked on the map fills the rows with the address the geocoder gives for it; a place it
     * knows no address of leaves them as typed.
     */
    @Test
    @Config(shadows = [Phone.PhoneGeocoder::class])
    fun addressRowsOpenTheMapAtTheLocationFixAndAPickFillsThemWithItsAddress() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted up front, so the screen can read the last fix set
        // below without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // This GPS fix at 48.1, 11.5 is the position the map intent must carry.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1; longitude = 11.5; accuracy = 10f })
        val activity = Robolectric.buildActivity(SetupStationActivity::class.java).also { opened += it }.setup().get()
        idleUntil { activity.supportFragmentManager.fragments.size == 5 }
        val info = activity.supportFragmentManager.fragments.filterIsInstance<SetupStationInfoFragment>().single()
        // The map icon on the street row is the one tapped throughout this test, both for the
        // first map launch and for each pick.
        val icon = info.requireView().findViewById<SuperTextView>(R.id.streetTV)!!.rightIconIV
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the started intent. The map screen itself is never built here.
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(LeafletMapSelectionActivity::class.java.name, map.component!!.className)
        // The latitude travels as a string extra, so it is compared with "48.1".
        assertEquals("48.1", map.getStringExtra("initial_lat"))

        fun row(id: Int) = info.requireView().findViewById<SuperTextView>(id)!!
        // Phone.PhoneGeocoder, put in by @Config, answers from PLACES, which is keyed by
        // [latitude, longitude]. Only 48.2, 11.6 has an entry.
        Phone.PhoneGeocoder.PLACES[listOf(48.2, 11.6)] = Address(Locale.getDefault()).apply {
            countryName = "Germany"
            locality = "Munich"
            featureName = "Leopoldstrasse 1"
        }
        // Each pick first types a city, opens the map again, and then feeds back a RESULT_OK
        // intent with task 2 and the coordinates as strings.
        fun pick(latitude: String, longitude: String) {
            row(R.id.cityTV).centerEditValue = "Typed"
            icon.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
                Intent().putExtra("task", 2).putExtra("latitude", latitude).putExtra("longitude", longitude))
        }
        pick("48.2", "11.6")
        // The city is polled for rather than read once, because the rows are filled only after the
        // geocoder has answered.
        assertTrue(idleUntil { row(R.id.cityTV).centerEditValue == "Munich" })
        assertEquals("Germany", row(R.id.countryTV).centerEditValue)
        assertEquals("Leopoldstrasse 1", row(R.id.streetTV).centerEditValue)
        // 48.3, 11.7 has no PLACES entry, so the city typed by pick must stay as it is.
        pick("48.3", "11.7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Typed", row(R.id.cityTV).centerEditValue)
    }
}
