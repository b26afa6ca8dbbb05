package com.ralrevo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LoginBeanUtil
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
import stub.cloud.CloudServer
import java.time.Duration

/** A web page's login QR code, scanned and confirmed, logs that page in as the app's account. */
@RunWith(RobolectricTestRunner::class)
class ScanToLoginActivityTest {
    private lateinit var cloud: CloudServer

    @Before
    fun login() {
        cloud = CloudServer(0).start()
        AppRequest.setBaseUrl(cloud.baseUrl())
        cloud.createAccount("ann", "secret1", "ann@example.com", null)
        val token = AppRequest.getInstance().service.login(LoginBean(username = "ann", password = "secret1")).blockingFirst().data!!
        AppRequest.setToken(token)
        LoginBeanUtil.setLoginBean(LoginBean(username = "ann", token = token))
    }

    @After
    fun stop() {
        AppRequest.setToken(null)
        cloud.stop()
    }

    @Test
    fun theScannedWebCodeIsConfirmedForTheLoggedInAccount() {
        val code = cloud.issueQrCode()
        val activity = Robolectric.buildActivity(ScanToLoginActivity::class.java).setup().get()
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scanner.intent.component?.className)
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("codes", code))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        val end = System.currentTimeMillis() + 10_000
        while (cloud.qrLoginUser(code) == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("ann", cloud.qrLoginUser(code))
        // the screen closes 3 s after the confirmation's answer
        val closeBy = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < closeBy) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }
}
