/*
 * Runs the login screen's Google path end to end. The Google button starts SignInActivity for a
 * result; that activity is built from the same intent, given an email and confirmed. Its result is
 * fed back to the login screen, which then has the test server check the account. signInWith polls
 * for up to 5 s and returns the class name of the next screen started, or null. An account created
 * on the server must reach the main screen with a session, and an email without an account must
 * leave no session.
 */
package com.ralrevo.app.ui.activity

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.gms.auth.api.signin.SignInActivity
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.utils.LoginBeanUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Google sign-in: the stand-in's account is checked by the cloud and exchanged for a session. */
@RunWith(RobolectricTestRunner::class)
class GoogleLoginTest {
    private lateinit var cloud: TestCloud

    @Before
    fun start() {
        cloud = TestCloud()
        cloud.server.createAccount("ann", "secret1", "ann@example.com", null)
        // Clears any session left in the shared holder by an earlier test, so the null checks see
        // only this test's outcome.
        LoginBeanUtil.loginBean = null
    }

    @After
    fun stop() = cloud.stop()

    /** Taps the Google button and answers the sign-in stand-in with [email]; returns the next screen opened. */
    private fun signInWith(email: String): String? {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.googleImageView)!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Both queues hold this start; draining the plain one keeps the polling loop below from
        // returning SignInActivity as the next screen.
        shadowOf(activity).nextStartedActivity // the same start, taken off the plain queue too
        assertEquals(SignInActivity::class.java.name, request.intent.component?.className)

        val signIn = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        signIn.findViewById<EditText>(android.R.id.edit)!!.setText(email)
        signIn.findViewById<Button>(android.R.id.button1)!!.performClick()
        val answer = shadowOf(signIn)
        // Hands the sign-in screen's result code and data back to the login screen as the answer
        // to the original request.
        shadowOf(activity).receiveResult(request.intent, answer.resultCode, answer.resultIntent)

        // Each round idles the looper and sleeps 20 ms so a reply arriving on another thread can
        // be handled; after 5 s the function gives up and returns null.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aKnownGoogleAccountOpensMainWithASession() {
        assertEquals(MainActivity::class.java.name, signInWith("ann@example.com"))
        assertEquals("ann", LoginBeanUtil.loginBean?.username)
        // The session keeps the token id the sign-in screen produced for the typed email, showing
        // the sign-in result reached it.
        assertEquals("stand-in:ann@example.com", LoginBeanUtil.loginBean?.googleTokenId)
        assertNotNull(LoginBeanUtil.loginBean?.token)
    }

    @Test
    fun anUnknownGoogleAccountStaysOnTheLoginScreen() {
        assertNull(signInWith("bob@example.com"))
        assertNull(LoginBeanUtil.loginBean)
    }
}
