/*
 * Walks PasswordActivity through its two steps against TestCloud, then checks on the cloud that
 * only the new password logs in. login creates and logs in a fresh account through TestCloud. stop
 * destroys every opened activity before stopping the cloud. The code typed in is the one the local
 * server recorded for the account's mailbox, which exists only once the send request has been
 * answered, so the test waits for it.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/** Changing the password: the e-mailed code (first step), then the new password (second step). */
@RunWith(RobolectricTestRunner::class)
class PasswordActivityTest {
    private lateinit var cloud: TestCloud
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun login() {
        cloud = TestCloud()
        cloud.logInNew("sam")
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    @Test
    fun theCodeThenTheNewPasswordChangeItOnTheCloud() {
        // Kept in opened so that teardown pauses, stops and destroys it.
        val activity = Robolectric.buildActivity(PasswordActivity::class.java).also { opened += it }.setup().get()
        activity.findViewById<android.view.View>(R.id.verifyCodeTextView)!!.performClick()
        // The Boolean from idleUntil is asserted, so a false result fails the test right here.
        assertTrue(idleUntil { cloud.server.lastCode("sam@example.com") != null })

        // Entering the code is what moves the screen to its second step; the next wait looks for
        // the password row to appear.
        activity.findViewById<VerifyCodeEditText>(R.id.verifyCodeEditText)!!.setText(cloud.server.lastCode("sam@example.com"))
        assertTrue(idleUntil { activity.findViewById<SuperTextView>(R.id.passwordSuperTextView) != null })
        // Typed into the row's own edit box, as a person does (the layout makes its centre editable).
        activity.findViewById<SuperTextView>(R.id.passwordSuperTextView)!!.centerEditText!!.setText("newpass2")
        // The new password goes in before save, because the row is read when save is clicked.
        activity.findViewById<android.view.View>(R.id.saveTextView)!!.performClick()
        // A MaterialDialog appearing as the latest dialog is taken as the sign that the save has
        // finished.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })

        // Cleared so that the checks below log in afresh instead of reusing the session.
        AppRequest.setToken(null)
        val service = AppRequest.getInstance().service
        // The new password must return code 200 and the old one anything other than 200.
        assertEquals(200, service.login(LoginBean(username = "sam", password = "newpass2")).blockingFirst().code)
        assertTrue(service.login(LoginBean(username = "sam", password = "secret1")).blockingFirst().code != 200)
    }
}
