/*
 * Registers a new account through RegeditActivity against TestCloud and proves it with a direct
 * login. The code request must be answered before the code is typed, so the test waits for the
 * screen to focus the code field. It then reads the code the local server recorded for the address
 * and submits it with a password. A fresh TestCloud is made before each test and stopped after it.
 */
package com.ralrevo.app.ui.activity

import android.widget.EditText
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new account: the code "e-mailed" by the cloud registers it, and it can then log in. */
@RunWith(RobolectricTestRunner::class)
class RegeditActivityTest {
    private lateinit var cloud: TestCloud

    @Before
    fun start() {
        cloud = TestCloud()
    }

    @After
    fun stop() = cloud.stop()

    @Test
    fun theEmailedCodeRegistersAnAccountThatCanLogIn() {
        val activity = Robolectric.buildActivity(RegeditActivity::class.java).setup().get()
        // Username and e-mail go in before the code is requested, since the request is sent for
        // them.
        activity.findViewById<EditText>(R.id.usernameEditText)!!.setText("bob")
        activity.findViewById<EditText>(R.id.emailEditText)!!.setText("bob@example.com")
        val codeField = activity.findViewById<EditText>(R.id.verifyCodeEditText)!!
        activity.findViewById<android.view.View>(R.id.sendVerifyCodeButton)!!.performClick()
        // the screen focuses the code field once it holds the captcha session
        assertTrue(idleUntil { codeField.hasFocus() })

        // Read only after the wait, by which time the server has recorded a code.
        codeField.setText(cloud.server.lastCode("bob@example.com"))
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("secret1")
        activity.findViewById<android.view.View>(R.id.regeditRippleView)!!.performClick()
        // Finishing the screen is taken as a successful registration.
        assertTrue(idleUntil { activity.isFinishing })

        // A non-null token in the login reply shows that the new account and its password exist on
        // the server.
        val token = AppRequest.getInstance().service.login(LoginBean(username = "bob", password = "secret1")).blockingFirst().data
        assertNotNull(token)
    }
}
