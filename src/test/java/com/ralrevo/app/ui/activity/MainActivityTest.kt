package com.ralrevo.app.ui.activity

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.jpeng.jptabbar.JPTabBar
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.InviteStationReq
import com.ralrevo.app.bean.Station
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.ui.fragment.HomeFragment
import com.ralrevo.app.ui.fragment.LocationBeehiveFragment
import com.ralrevo.app.ui.fragment.LocationDeviceFragment
import com.ralrevo.app.ui.fragment.MessageFragment
import com.ralrevo.app.ui.fragment.MineFragment
import com.ralrevo.app.ui.fragment.StationListFragment
import com.ralrevo.app.utils.ChartInterface
import com.ralrevo.app.utils.LoginBeanUtil
import com.ralrevo.app.utils.SpUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sun.net.httpserver.HttpServer
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import q.rorbin.badgeview.QBadgeView
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections

/** The main screen against the cloud stand-in on 127.0.0.1, logged in as alice. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var cloud: TestCloud

    @Before
    fun logIn() {
        // The system starts the manifest's providers with the app, Robolectric doesn't: Picasso.get() needs its own
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        cloud = TestCloud()
        cloud.logInNew("alice")
    }

    /**
     * Controllers of every screen opened through start, or added by hand, closed in order in stop.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Each screen is closed, so its pages stop asking the cloud before the next test's cloud starts. */
    @After
    fun stop() {
        // Pause, stop, destroy follows the order Android itself uses to close an activity.
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    /**
     * The controller is recorded before setup runs, so a screen whose setup throws is still closed
     * afterwards.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()

    /** Taps a tab of the bottom bar: only the page shown is resumed, and loads its data. */
    private fun MainActivity.tapTab(index: Int) {
        // The bar's child at index is the tab: 0 home, 1 stations, 2 devices, 3 messages, 4 mine,
        // as the titles test fixes.
        findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(index).performClick()
    }

    private inline fun <reified T> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun fiveTabsAndOpenStationListSelectsTheStationTabAndItsFilter() {
        val activity = start()
        val tabBar = activity.findViewById<JPTabBar>(R.id.jpTabBar)!!
        val titles = (0 until tabBar.childCount).map { (tabBar.getChildAt(it) as TextView).text.toString() }
        assertEquals(
            listOf(R.string.home, R.string.station_list_title, R.string.location_device_title, R.string.message_center, R.string.mine_title)
                .map { activity.getString(it) },
            titles
        )
        // Waits until the station page is attached before asking the activity to switch to it.
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is StationListFragment && it.isAdded } })

        // Argument 1 must end with the pager on page 1, the station tab selected and the station
        // page's own tabs on position 2.
        activity.openStationListFragment(1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.findViewById<ViewPager2>(R.id.contentViewPager)!!.currentItem)
        assertTrue(tabBar.getChildAt(1).isSelected)
        val stationTabs = activity.page<StationListFragment>().requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(2, stationTabs.selectedTabPosition)
    }

    @Test
    fun theHomeDatePickerShowsTheDayItsWheelsChose() {
        val activity = start()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } })
        val home = activity.page<HomeFragment>().requireView()
        home.findViewById<View>(R.id.datePickLinearLayout)!!.performClick()
        // Collects NumberPickers depth-first in layout order; the dialog's first three are read as
        // year, month and day.
        fun View.pickers(): List<NumberPicker> = when (this) {
            is NumberPicker -> listOf(this)
            is ViewGroup -> children.flatMap { it.pickers() }.toList()
            else -> emptyList()
        }
        val dialog = ShadowDialog.getLatestDialog()
        val (year, month, day) = dialog.window!!.decorView.pickers()
        assertEquals(1..12, month.minValue..month.maxValue)
        // As a finger turns each wheel: to 15 March of last year.
        val lastYear = java.time.LocalDate.now().year - 1
        for ((wheel, value) in listOf(year to lastYear, month to 3, day to 15)) {
            // setValueInternal with notify true runs the wheel's change listeners as a finger
            // would; NumberPicker.setValue passes false and notifies nobody.
            ReflectionHelpers.callInstanceMethod<Unit>(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(Int::class.java, value), ReflectionHelpers.ClassParameter.from(Boolean::class.java, true))
        }
        val choose = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(choose, activity.getString(R.string.string_confirm), View.FIND_VIEWS_WITH_TEXT)
        choose.single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Month and day are shown zero-padded, so 3 and 15 appear as 03-15.
        assertEquals("$lastYear-03-15", home.findViewById<TextView>(R.id.dateTextView)!!.text.toString())
    }

    @Test
    fun homeInstallingCountOpensTheStationListOfTheCloudsInstallingStations() {
        // Saved through the app's own client before the screen starts, so the first load already
        // holds it.
        AppRequest.getInstance().service.saveStationInfo(Station(name = "Sun Farm")).blockingFirst()
        val activity = start()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } })

        activity.page<HomeFragment>().requireView().findViewById<View>(R.id.buildingCountTextView)!!.performClick()

        assertTrue(idleUntil {
            activity.page<StationListFragment>().requireView()
                .findViewById<RecyclerView>(R.id.recyclerView)!!.texts(R.id.stationNameTextView) == listOf("Sun Farm")
        })
        // Position 3 of the station page's tabs is where the home installing count leads.
        assertEquals(3, activity.page<StationListFragment>().requireView().findViewById<TabLayout>(R.id.tabLayout)!!.selectedTabPosition)
    }

    @Test
    fun stationTabListsTheStationsTheCloudHolds() {
        AppRequest.getInstance().service.saveStationInfo(Station(name = "Sun Farm")).blockingFirst()
        val activity = start()
        activity.tapTab(1)

        assertTrue(idleUntil {
            activity.page<StationListFragment>().view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.texts(R.id.stationNameTextView) == listOf("Sun Farm")
        })
    }

    @Test
    fun messageTabListsTheUsersMessages() {
        cloud.server.addMessage("alice", null, 1, 1, "Alarm", "Inverter offline")
        val activity = start()
        activity.tapTab(3)

        assertTrue(idleUntil {
            // singleOrNull and the safe calls let the wait begin before the page or its view
            // exists.
            activity.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().singleOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.texts(R.id.tvMsgContent) == listOf("Inverter offline")
        })
    }

    /** The pull-to-refresh layout stays around the "No data" notice, so a pull brings a new message. */
    @Test
    fun anEmptyMessageListIsPulledToShowANewMessage() {
        val activity = start()
        activity.tapTab(3)
        val page = { activity.page<MessageFragment>().requireView() }
        // An empty list hides the RecyclerView; the message is added only after that, so the first
        // load was empty.
        assertTrue(idleUntil { page().findViewById<View>(R.id.recyclerView)!!.visibility == View.GONE })
        cloud.server.addMessage("alice", null, 1, 1, "Alarm", "Inverter offline")

        // autoRefresh runs the same refresh a pull would.
        page().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()

        assertTrue(idleUntil { page().findViewById<RecyclerView>(R.id.recyclerView)!!.texts(R.id.tvMsgContent) == listOf("Inverter offline") })
    }

    @Test
    fun aNewerReleaseOnTheCloudBringsTheUpdateDialog() {
        cloud.server.publishApp("com.ralrevo.app", "Ralrevo", "1.1.0", 2, "http://127.0.0.1:9/ralrevo.apk")
        val activity = start()
        // Only a MaterialDialog that is still showing counts, so dialogs shown earlier and
        // dismissed are ignored.
        val update = { ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().singleOrNull { it.isShowing } }
        assertTrue(idleUntil { update()?.contentView?.text?.contains("1.1.0") == true })
        assertEquals(activity.getString(R.string.page_update_title), update()!!.titleView.text.toString())
    }

    @Test
    fun theMessageTabsTitleBarOpensNoticeSettingsWhichSaveTheMessageEmail() {
        val activity = start()
        activity.tapTab(3)
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().singleOrNull()?.isResumed == true })
        val actions = ArrayList<View>()
        // The title-bar action is found by its text anywhere in the page's view tree.
        activity.page<MessageFragment>().requireView().findViewsWithText(actions, activity.getString(R.string.notice_setup_title), View.FIND_VIEWS_WITH_TEXT)
        actions.single().performClick()

        // Builds the settings screen from the intent the tap started and records its controller,
        // so stop closes it too.
        val notice = Robolectric.buildActivity(NoticeSetupActivity::class.java, shadowOf(activity).nextStartedActivity).also { opened += it }.setup().get()
        // Waits until the screen has loaded its user before editing.
        assertTrue(idleUntil { notice.stationUser != null })
        notice.findViewById<SuperTextView>(R.id.msgEmailTextView)!!.setCenterEditValue("alerts@example.com")
        notice.findViewById<View>(R.id.saveEmailTextView)!!.performClick()
        // Reads the user back from the cloud, so the check needs the save to have reached the
        // server, not just the view.
        assertTrue(idleUntil { AppRequest.getInstance().service.getUserByUsername("alice").blockingFirst().data?.msgEmail == "alerts@example.com" })
    }

    @Test
    fun aTabOpensAfterTheShareRowClearedItsInviteBadge() {
        // The station is created by the first account and shared with a second one holding only
        // the first of three rights; logging in as that account then gives it a pending invite.
        val id = cloud.service.saveStationInfo(Station(name = "Farm")).blockingFirst().data!!
        cloud.server.createAccount("bob", "secret1", "bob@example.com", null)
        cloud.service.sendInviteWithRight(InviteReq("bob", listOf(InviteStationReq(id, true, false, false)))).blockingFirst()
        cloud.logIn("bob")
        val activity = start()
        activity.tapTab(4)
        val share = activity.page<MineFragment>().requireView().findViewById<SuperTextView>(R.id.shareSuperTextView)!!
        // The badge is a QBadgeView placed beside the share row's right text; it is looked up
        // again on each call since it may appear late.
        val badge = { (share.rightTextView.parent as ViewGroup).children.filterIsInstance<QBadgeView>().firstOrNull() }
        assertTrue(idleUntil { badge()?.isShown == true })

        share.performClick()
        assertTrue(idleUntil { badge()?.isShown == false })
        activity.tapTab(1)
        // getGlobalVisibleRect returns true only when some part of the view is visible on screen.
        assertTrue(idleUntil { activity.page<StationListFragment>().requireView().getGlobalVisibleRect(Rect()) })
    }

    @Test
    fun logoutEndsTheSessionHereAndOnTheServerAndReturnsToLogin() {
        // Something is stored under this key so the check below can see logout remove it.
        SpUtil.getInstance().put("arlruibxiybr", "{\"total\":1}")
        val activity = start()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is MineFragment && it.isAdded } })

        activity.page<MineFragment>().requireView().findViewById<View>(R.id.logoutTextView)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == LoginActivity::class.java.name })
        assertNull(LoginBeanUtil.loginBean?.token)
        // The username survives logout while the token is dropped.
        assertEquals("alice", LoginBeanUtil.loginBean?.username)
        assertNull(SpUtil.getInstance().getString("arlruibxiybr"))
        // A 401 for the old token shows the session was ended on the server as well.
        assertEquals(401, AppRequest.getInstance().service.countStation().blockingFirst().code)
        assertTrue(activity.isFinishing)
    }

    /** A screen closed while its pages wait (Devices' rescan, Mine's invite count, Home's chart page) touches and fetches nothing. */
    @Test
    fun aClosedScreensWaitingPagesTouchAndFetchNothing() {
        cloud.stop() // nothing answers, so the invite count stays unknown and Mine's page waits on
        // Removing the chart's entry keeps Home's chart page waiting; it is set to true again only
        // after the screen has closed.
        ChartInterface.WEB_MAP.remove(R.id.energyChartFrameLayout)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tapTab(2)
        val devices = { controller.get().page<LocationDeviceFragment>().childFragmentManager.fragments.filterIsInstance<LocationBeehiveFragment>().singleOrNull() }
        assertTrue(idleUntil { devices()?.view != null })
        val refresh = devices()!!.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refresh.autoRefresh()
        // Task by task until the refresh starts: its rescan is then a second away, and the screen closes first.
        repeat(500) { if (refresh.state != RefreshState.Refreshing) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(RefreshState.Refreshing, refresh.state)
        // The screen closes while the rescan is still pending.
        controller.pause().stop().destroy()

        // Synchronized because the server thread adds paths while the test thread reads the list.
        val paths = Collections.synchronizedList(mutableListOf<String>())
        val later = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every path with 500 and no body (-1) and records it, so any request at all fails
        // the test.
        later.createContext("/") { paths += it.requestURI.path; it.sendResponseHeaders(500, -1); it.close() }
        later.start()
        // Any fetch made after the close now lands on this server instead of the stopped cloud.
        AppRequest.setBaseUrl("http://127.0.0.1:${later.address.port}/")
        // These two writes change what Mine's invite count and Home's chart page wait on, so a
        // page still live would act now.
        SpUtil.getInstance().put("inviteecount", 1)
        ChartInterface.WEB_MAP[R.id.energyChartFrameLayout] = true
        // 30 rounds of a 100 ms sleep plus 100 ms of looper time, about 3 s in all, well past the
        // rescan due a second after the refresh started.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        later.stop(0)
        // An empty list means no request reached the server after the screen closed.
        assertEquals(listOf<String>(), paths)
    }
}
