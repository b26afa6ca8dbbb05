/*
 * Opens the feedback screen for a freshly logged-in account, types into the multi-line box's inner
 * EditText and taps save. It then waits until the test server has stored feedback. The single
 * stored entry must be the username and the text joined by ": ", and the box must be emptied
 * afterwards.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.idleUntil
import com.xuexiang.xui.widget.edittext.MultiLineEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sending feedback: the text typed in the feedback box reaches the cloud under the user's name. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private lateinit var cloud: TestCloud

    @Before
    fun login() {
        cloud = TestCloud()
        cloud.logInNew("sam")
    }

    @After
    fun stop() = cloud.stop()

    @Test
    fun theTypedTextIsSentAndTheBoxCleared() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val box = activity.findViewById<MultiLineEditText>(R.id.feedbackMultiLineEditText)!!
        box.editText.setText("The chart is slow")
        activity.findViewById<android.view.View>(R.id.saveTextView)!!.performClick()

        // The wait's result is not asserted; if it runs out, the exact assertEquals below reports
        // what arrived instead.
        idleUntil { cloud.server.feedback().isNotEmpty() }
        assertEquals(listOf("sam: The chart is slow"), cloud.server.feedback())
        // The box is cleared only after sending, so this is waited for separately rather than
        // checked at once.
        idleUntil { box.contentText.isEmpty() }
        assertEquals("", box.contentText)
    }
}
