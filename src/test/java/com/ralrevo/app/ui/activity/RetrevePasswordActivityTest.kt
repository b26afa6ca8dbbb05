/*
 * Resets a forgotten password starting from LoginActivity and confirms on the local server that
 * the new password works and the old one does not. Setup creates the account directly on the
 * server without logging in. The test checks that the login screen's button starts
 * RetrevePasswordActivity, then builds the reset screen from that same intent. It types the code
 * the server recorded for the address, together with the new password. Both screens are kept in
 * opened, so teardown destroys them before the cloud stops.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.widget.EditText
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A forgotten password, from the login screen: the e-mailed code sets a new one, which then logs in. */
@RunWith(RobolectricTestRunner::class)
class RetrevePasswordActivityTest {
    private lateinit var cloud: TestCloud
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        cloud = TestCloud()
        // This password is the one later expected to stop working.
        cloud.server.createAccount("sam", "secret1", "sam@example.com", null)
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    @Test
    fun theEmailedCodeResetsThePasswordAndTheNewOneLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).also { opened += it }.setup().get()
        login.findViewById<android.view.View>(R.id.retrievePasswordButton)!!.performClick()
        // The intent the login screen started is reused, so the reset screen gets whatever extras
        // the login screen put on it.
        val intent: Intent = shadowOf(login).nextStartedActivity
        assertEquals(RetrevePasswordActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(RetrevePasswordActivity::class.java, intent).also { opened += it }.setup().get()
        activity.findViewById<EditText>(R.id.emailEditText)!!.setText("sam@example.com")
        activity.findViewById<android.view.View>(R.id.sendVerifyCodeButton)!!.performClick()
        // The code exists only after the send request has been answered.
        assertTrue(idleUntil { cloud.server.lastCode("sam@example.com") != null })

        activity.findViewById<EditText>(R.id.verifyCodeEditText)!!.setText(cloud.server.lastCode("sam@example.com"))
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("newpass2")
        activity.findViewById<android.view.View>(R.id.saveTextView)!!.performClick()
        // Finishing the screen is taken as a successful reset.
        assertTrue(idleUntil { activity.isFinishing })

        val service = AppRequest.getInstance().service
        // The new password must return code 200 and the old one anything other than 200.
        assertEquals(200, service.login(LoginBean(username = "sam", password = "newpass2")).blockingFirst().code)
        assertTrue(service.login(LoginBean(username = "sam", password = "secret1")).blockingFirst().code != 200)
    }
}
