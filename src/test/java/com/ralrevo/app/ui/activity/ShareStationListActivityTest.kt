/*
 * Logs one account in on a local TestCloud, creates a second account and a station named Farm,
 * then shares that station from ShareStationListActivity. The test taps the first row, answers the
 * rights dialog, types the other account's name in the share dialog and confirms. It then checks
 * the sent invite as the sharer, and the received invite's station and rights as the other
 * account.
 */
package com.ralrevo.app.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.Station
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/** Sharing: the picked station goes to the account typed in, with the rights ticked for it. */
@RunWith(RobolectricTestRunner::class)
class ShareStationListActivityTest {
    private lateinit var cloud: TestCloud
    /**
     * Controllers of the activities built, closed in stop before the server goes down.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        // The system starts the manifest's providers with the app, Robolectric doesn't: Picasso.get() needs its own
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        cloud = TestCloud()
        cloud.logInNew("alice")
        cloud.server.createAccount("bob", "secret1", "bob@example.com", null)
        // Farm is the only station of the logged-in account, so it is row 0 of the list.
        AppRequest.getInstance().service.saveStationInfo(Station(name = "Farm")).blockingFirst()
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    @Test
    fun sharesThePickedStationWithTheTickedRights() {
        val activity = Robolectric.buildActivity(ShareStationListActivity::class.java).also { opened += it }.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits until the list has a bound view holder at position 0 before tapping it.
        assertTrue(idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        // The tap on the row opens the rights dialog for that station.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // untick "edit" among the rights, keep the others
        val rights = ShadowDialog.getLatestDialog() as MaterialDialog
        // Indices 0 and 2 stay selected and 1 is left out. The checks at the end expect control,
        // edit and remove as true, false, true.
        rights.setSelectedIndices(arrayOf(0, 2))
        rights.getActionButton(DialogAction.POSITIVE).performClick()
        // The share button opens the dialog where the receiving account's name is typed.
        activity.findViewById<TextView>(R.id.shareTextView)!!.performClick()
        val share = ShadowDialog.getLatestDialog() as MaterialDialog
        share.inputEditText!!.setText("bob")
        share.getActionButton(DialogAction.POSITIVE).performClick()

        // Polls, as the sharer, with the first argument true, until the sent invite appears on
        // page 1 of size 10. The recipient's read below passes false.
        assertTrue(idleUntil { AppRequest.getInstance().service.queryInviteList(true, 1, 10).blockingFirst().data?.records?.isNotEmpty() == true })
        cloud.logIn("bob")
        // single() fails unless exactly one invite reached the other account.
        val invite = AppRequest.getInstance().service.queryInviteList(false, 1, 10).blockingFirst().data!!.records!!.single()
        assertEquals("Farm", invite.stationName)
        assertEquals(listOf(true, false, true), listOf(invite.control, invite.edit, invite.remove))
    }
}
