/*
 * Scans a web login QR code on ScanToLoginActivity and checks that the local server binds that web
 * login to the app's account. The server issues the code before the screen opens. The screen
 * starts ScannerActivity for a result during setup, and the test answers that request with the
 * code in the "codes" extra. Accepting the confirmation dialog then sends the code, and the
 * server's record of who logged in with it must name the account.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import android.content.Intent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.TestCloud
import com.ralrevo.app.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A web page's login QR code, scanned and confirmed, logs that page in as the app's account. */
@RunWith(RobolectricTestRunner::class)
class ScanToLoginActivityTest {
    private lateinit var cloud: TestCloud

    @Before
    fun login() {
        cloud = TestCloud()
        cloud.logInNew("ann")
    }

    @After
    fun stop() = cloud.stop()

    @Test
    fun theScannedWebCodeIsConfirmedForTheLoggedInAccount() {
        val code = cloud.server.issueQrCode()
        val activity = Robolectric.buildActivity(ScanToLoginActivity::class.java).setup().get()
        // Popping the request for a result also shows that the screen asks for a scan as soon as
        // it opens.
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scanner.intent.component?.className)
        // Delivered as if the scanner had returned RESULT_OK with the code.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("codes", code))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        // The result is not asserted here; the assertion below fails instead if no user was
        // recorded.
        idleUntil { cloud.server.qrLoginUser(code) != null }
        assertEquals("ann", cloud.server.qrLoginUser(code))
        // the screen closes 3 s after the confirmation's answer
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
