/*
 * Tests account deletion from start to end under Robolectric on a local TestCloud. The path runs
 * from the profile screen to SignOutActivity, then to requesting a verification code, entering the
 * code the server last sent and confirming. The test then checks that the login screen is started,
 * that the stored login has no token, and that the old credentials no longer log in. Each activity
 * built is recorded and closed in stop before the server stops.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.idleUntil
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LoginBeanUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/** Deleting the account from the profile: the e-mailed code, confirmed, removes it on the cloud and logs out. */
@RunWith(RobolectricTestRunner::class)
class SignOutActivityTest {
    private lateinit var cloud: TestCloud
    /**
     * Both the profile screen and the sign-out screen go in here, so stop closes each of them.
     */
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
    fun theEmailedCodeDeletesTheAccountAndReturnsToLogin() {
        val profile = Robolectric.buildActivity(SelfinfoActivity::class.java).also { opened += it }.setup().get()
        // Waits for the profile to load the account before its views are searched.
        assertTrue(idleUntil { profile.stationUser != null })
        val actions = ArrayList<View>()
        // The action is found by the text of the string resource with this id, and single()
        // requires exactly one view to show that text.
        profile.window.decorView.findViewsWithText(actions, RuntimeEnvironment.getApplication().getString(2131952735), View.FIND_VIEWS_WITH_TEXT)
        actions.single().performClick()
        // Robolectric only records the started intent, and the sign-out screen is built from it by
        // hand.
        val intent = shadowOf(profile).nextStartedActivity
        // The profile passes the account's e-mail on to the sign-out screen.
        assertEquals("sam@example.com", intent.getStringExtra("email"))
        val activity = Robolectric.buildActivity(SignOutActivity::class.java, intent).also { opened += it }.setup().get()
        activity.findViewById<TextView>(R.id.verifyCodeTextView)!!.performClick()
        // captchaBean stays null until the code request has come back.
        assertTrue(idleUntil { activity.captchaBean != null })

        // lastCode reads the code the server sent to the account's e-mail, so the test can type it
        // in as a user would.
        activity.findViewById<EditText>(R.id.verifyCodeEditText)!!.setText(cloud.server.lastCode("sam@example.com"))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        var started: Intent? = null
        // nextStartedActivity is used up when read, so the first non-null intent is kept across
        // polls.
        assertTrue(idleUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(LoginActivity::class.java.name, started!!.component?.className)
        assertNull(LoginBeanUtil.getLoginBean()?.token)
        // The client's token is cleared, so the login below goes out without the old session.
        AppRequest.setToken(null)
        // Any code other than 200 means the deleted account's credentials are refused.
        assertNotEquals(200, AppRequest.getInstance().service.login(LoginBean(username = "sam", password = "secret1")).blockingFirst().code)
    }
}
