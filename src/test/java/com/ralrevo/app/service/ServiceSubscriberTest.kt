/*
 * Tests how ServiceSubscriber routes SaResult codes. Code 200 hands the data to onHandleSuccess,
 * other codes hand the message to onHandleError, and 401 sends the user to LoginActivity once per
 * eight seconds across all subscribers. HostActivity is a bare BaseActivity that hosts
 * subscribers, and subscriber() records each callback into a list. lock401 is static, so the
 * @Before resets it by reflection, and the 401 test advances the main looper eight seconds to let
 * the release run.
 */
package com.ralrevo.app.service

import android.os.Looper
import android.view.View
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.model.SaResult
import com.ralrevo.app.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class ServiceSubscriberTest {

    class HostActivity : BaseActivity() {
        override fun bindView() = setContentView(View(this))
    }

    /** The 401 lock is process-wide and its 8 s release is dropped with the looper between tests: open it. */
    @Before
    fun releaseThe401Lock() {
        // getDeclaredField reaches the private field, and get(null) works because the field is
        // static.
        val lock = ServiceSubscriber::class.java.getDeclaredField("lock401").apply { isAccessible = true }
        (lock.get(null) as AtomicBoolean).set(false)
    }

    /**
     * A getter, so each read builds and sets up a new activity.
     */
    private val host get() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun subscriber(activity: BaseActivity, seen: MutableList<String?>) =
        object : ServiceSubscriber<String?>(activity) {
            override fun onHandleSuccess(data: String?) {
                seen.add(data)
            }

            override fun onHandleError(errorMsg: String?) {
                seen.add("error:$errorMsg")
            }
        }

    @Test
    fun successHandsOverTheDataAndOtherCodesTheMessage() {
        val seen = mutableListOf<String?>()
        val subscriber = subscriber(host, seen)
        subscriber.onNext(SaResult(200, null, "payload"))
        // Code 500 carries the message broken, which the error callback records as error:broken.
        subscriber.onNext(SaResult(500, "broken", null))

        assertEquals(listOf("payload", "error:broken"), seen)
    }

    @Test
    fun unauthorisedOpensLoginOnceWithinEightSeconds() {
        val first = host
        val second = host
        subscriber(first, mutableListOf()).onNext(SaResult(401, "expired", null))
        // This 401 comes while the lock is still held, so the second activity starts nothing.
        subscriber(second, mutableListOf()).onNext(SaResult(401, "expired", null))

        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        // Besides opening login, the first activity is finished.
        assertTrue(first.isFinishing)
        assertNull(shadowOf(second).nextStartedActivity)

        // Eight seconds of looper time runs the posted release, so the next 401 gets through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        subscriber(second, mutableListOf()).onNext(SaResult(401, "expired", null))
        assertEquals(LoginActivity::class.java.name, shadowOf(second).nextStartedActivity.component?.className)
    }
}
