package com.ralrevo.app.ui.activity

import android.os.Looper
import com.ralrevo.app.R
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LoginBeanUtil
import com.xuexiang.xui.widget.edittext.MultiLineEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.cloud.CloudServer
import java.time.Duration

/** Sending feedback: the text typed in the feedback box reaches the cloud under the user's name. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private lateinit var cloud: CloudServer

    @Before
    fun login() {
        cloud = CloudServer(0).start()
        AppRequest.setBaseUrl(cloud.baseUrl())
        cloud.createAccount("sam", "secret1", "sam@example.com", null)
        val token = AppRequest.getInstance().service.login(LoginBean(username = "sam", password = "secret1")).blockingFirst().data!!
        AppRequest.setToken(token)
        LoginBeanUtil.setLoginBean(LoginBean(username = "sam", token = token))
    }

    @After
    fun stop() {
        AppRequest.setToken(null)
        cloud.stop()
    }

    @Test
    fun theTypedTextIsSentAndTheBoxCleared() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val box = activity.findViewById<MultiLineEditText>(R.id.feedbackMultiLineEditText)!!
        box.editText.setText("The chart is slow")
        activity.findViewById<android.view.View>(R.id.saveTextView)!!.performClick()

        val end = System.currentTimeMillis() + 10_000
        while (cloud.feedback().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(listOf("sam: The chart is slow"), cloud.feedback())
        val cleared = System.currentTimeMillis() + 5_000
        while (box.contentText.isNotEmpty() && System.currentTimeMillis() < cleared) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals("", box.contentText)
    }
}
