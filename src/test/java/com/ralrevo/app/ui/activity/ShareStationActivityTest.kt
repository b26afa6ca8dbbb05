/*
 * Under Robolectric with a local TestCloud server, one account shares a station with a second
 * account, and the test then uses the second account's share screen. It opens the "Shared with me"
 * tab and waits for the invite row to settle. It then accepts the invite from the row's menu
 * dialog and checks that the row changes at once and the dialog has closed. Two helpers, texts and
 * findText, walk the view tree to read or find text.
 */
package com.ralrevo.app.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.InviteStationReq
import com.ralrevo.app.bean.Station
import com.ralrevo.app.idleUntil
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The share screen of the account a station was shared with, on the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShareStationActivityTest {
    private lateinit var cloud: TestCloud

    @Before
    fun aliceSharesAStationWithBob() {
        cloud = TestCloud()
        cloud.server.createAccount("bob", "secret1", "bob@example.com", null)
        cloud.logInNew("alice")
        // The station is saved while the sharing account is logged in, and the id returned is the
        // one the invite names.
        val id = cloud.service.saveStationInfo(Station(name = "Farm")).blockingFirst().data!!
        // The invite is sent before the login switch, so it is already waiting when the second
        // account opens the screen.
        cloud.service.sendInviteWithRight(InviteReq("bob", listOf(InviteStationReq(id, true, false, false)))).blockingFirst()
        // From here on, the app runs as the invited account.
        cloud.logIn("bob")
    }

    @After
    fun stop() = cloud.stop()

    /**
     * Collects the text of every TextView under a view, depth first, so a row's labels can be
     * checked without knowing its layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun acceptingAnInviteClosesTheMenuAndMarksTheRowAtOnce() {
        val activity = Robolectric.buildActivity(ShareStationActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // The tab index is found by its title, and single() fails unless exactly one tab carries
        // it.
        val withMe = (0 until tabs.tabCount).single { tabs.getTabAt(it)!!.text == "Shared with me" }
        tabs.getTabAt(withMe)!!.select()
        idleUntil { activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem == withMe }
        // Looked up again on every call instead of being kept, so each poll sees the page as it is
        // at that moment.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<com.ralrevo.app.ui.fragment.ShareWithMeFragment>().single().viewBinding
        // Null until the list has a view holder at position 0, which keeps the poll below waiting.
        fun row() = page().recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<SuperTextView>(R.id.itemSuperTextView)
        // As a person does, taps the row once the list shows it and the refresh header above it has closed:
        // while that header is closing, the list does not reload.
        assertTrue(idleUntil { row()?.texts()?.contains("Waiting") == true && page().refreshLayout.state == RefreshState.None })
        // The waiting row is the one for the station shared in setup.
        assertTrue(row()!!.texts().contains("Farm"))

        row()!!.performClick()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's items may fill in after the dialog shows, so the poll waits for the Accept
        // text.
        assertTrue(idleUntil { findText(menu.window!!.decorView, "Accept") != null })
        var item: View = findText(menu.window!!.decorView, "Accept")!!
        // The matched TextView may sit inside the view that takes the click. Climbing up through
        // its parents reaches the first clickable one.
        while (!item.isClickable) item = item.parent as View
        item.performClick()

        assertTrue(idleUntil { row()?.texts()?.contains("Accepted") == true })
        // Checked only after the row already shows Accepted, so the dialog must have closed as
        // part of the accept.
        assertFalse(menu.isShowing)
    }

    /**
     * Depth-first search that returns the first TextView whose text is exactly the given string,
     * or null if there is none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
