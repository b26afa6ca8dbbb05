package com.ralrevo.app.ui.activity

import android.content.Intent
import android.widget.TextView
import com.ralrevo.app.R
import com.ralrevo.app.utils.IntentDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The screens MineFragment opens that only show things: About (the manifest's version, the privacy page), Text. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun showsTheVersionAndCopyrightYearsAndOpensThePrivacyPageInTheWebView() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Expected text is the version label resource followed directly by 1.0.0.
        assertEquals(activity.getString(R.string.app_version_text) + "1.0.0", activity.findViewById<TextView>(R.id.versionTextView)!!.text.toString())
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The range runs from last year to this year, so a clock in year Y expects "(Y-1)-Y";
        // Calendar keeps the test in step with the clock.
        assertTrue(activity.findViewById<TextView>(R.id.copyright1)!!.text.contains("${year - 1}-$year"))

        activity.findViewById<TextView>(R.id.privacyPolicyTv)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // Only the prefix up to the question mark is checked, since query parameters follow it.
        assertTrue(started.getStringExtra("url")!!.startsWith("https://app.example/privacy_policy.html?"))
        assertEquals(activity.getString(R.string.setting_privacy_policy_text), started.getStringExtra("title"))
    }

    @Test
    fun textScreenShowsTheTextStoredUnderItsKey() {
        // putData returns a key for the held text; only the key travels in the intent.
        val key = IntentDataHelper.putData("uname -a\nLinux")
        val intent = Intent(RuntimeEnvironment.getApplication(), TextActivity::class.java).putExtra("key", key)
        val activity = Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()
        assertEquals("uname -a\nLinux", activity.findViewById<TextView>(R.id.mainTextView)!!.text.toString())
    }
}
