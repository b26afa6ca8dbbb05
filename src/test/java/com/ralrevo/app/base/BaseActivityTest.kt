/*
 * Exercises BaseActivity's double-back exit and its loading dialog through a minimal subclass run
 * under Robolectric. Each test builds a fresh ExitActivity with setup() and sends back presses
 * straight to onKeyDown. Between steps it idles the main looper, so that posted work such as the
 * toast and dialog changes has taken effect before the assertions run.
 */
package com.ralrevo.app.base

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * The activity under test: bindView gives it a bare View and turns on double-back exit, the
     * behaviour the first two tests drive.
     */
    class ExitActivity : BaseActivity() {
        override fun bindView() {
            setContentView(View(this))
            setDoubleBackExit(true)
        }
    }

    /**
     * Calls onKeyDown directly with a back-key DOWN event, skipping key dispatch; the Boolean
     * returned is whether the key was consumed.
     */
    private fun ExitActivity.pressBack() =
        onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()

        assertTrue(activity.pressBack())
        // Idling lets the posted toast appear, so ShadowToast can see that the first press only
        // warned.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowToast.getLatestToast() != null)

        // Pressed again at once, well inside the two-second window, so this press finishes the
        // activity.
        assertTrue(activity.pressBack())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAfterTwoSecondsOnlyWarnsAgain() {
        val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()

        activity.pressBack()
        // The window is measured on the wall clock (System.currentTimeMillis), not the looper's.
        Thread.sleep(2100)
        // More than two seconds have passed since the first press, so this press starts a new
        // window instead of exiting.
        activity.pressBack()

        assertFalse(activity.isFinishing)
    }

    @Test
    fun loadingDialogShowsAndHides() {
        val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()

        activity.showLoading(title = "wait")
        shadowOf(Looper.getMainLooper()).idle()
        // Each call is idled through the main looper before isShowing is checked, so any work the
        // call posts has run.
        assertTrue(activity.baseLoadingDialog.isShowing)

        activity.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.baseLoadingDialog.isShowing)
    }
}
