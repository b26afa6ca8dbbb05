/*
 * Opens MainActivity with a TestCloud user logged in, opens the Mine fragment's language sheet and
 * picks a language by its shown text. The tests then check what is stored through SpUtil and what
 * follows. One test forces Build.VERSION.SDK_INT below 33 by reflection, and @After writes the
 * captured value back. Each opened activity is destroyed before the cloud stops.
 */
package com.ralrevo.app.ui.fragment

import android.content.Intent
import android.os.Build
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jpeng.jptabbar.JPTabBar
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.idleUntil
import com.ralrevo.app.ui.activity.MainActivity
import com.ralrevo.app.ui.activity.SplashActivity
import com.ralrevo.app.utils.SpUtil
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import androidx.appcompat.app.AppCompatDelegate

/**
 * The "Me" tab's language choice: stored, then (below Android 13) the app restarts at the splash screen;
 * from 13 on it is the app's locale, in which the system makes the screen anew.
 */
@RunWith(RobolectricTestRunner::class)
class MineFragmentLanguageTest {
    private lateinit var cloud: TestCloud
    private val sdk = Build.VERSION.SDK_INT

    @Before
    fun logIn() {
        // A fresh cloud with a newly logged-in user for each test.
        cloud = TestCloud()
        cloud.logInNew("alice")
    }

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Each screen is closed, so its pages stop asking the cloud before the next test's cloud starts. */
    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        cloud.stop()
    }

    @Test
    fun choosingFrenchStoresItAndRestartsAtTheSplashScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is MineFragment && it.isAdded } })
        // the restart dialog is the path below Android 13 (API 33)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        mine.requireView().findViewById<View>(R.id.languageSetSuperTextView)!!.performClick()

        val items = ArrayList<View>()
        (ShadowDialog.getLatestDialog() as BottomSheet).window!!.decorView.findViewsWithText(items, "Français", View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        assertEquals("fr", SpUtil.getInstance().getString("current_language"))
        // Besides the language tag, its position in the choice is stored; 4 is the value the code
        // stores for French.
        assertEquals(4, SpUtil.getInstance().getInt("current_language_position", -1))

        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // nextStartedActivity takes the intent the positive button started.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromAndroid13TheChoiceBecomesTheAppsLocaleAndTheRemadeScreenSpeaksIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup()
        val activity = controller.get()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is MineFragment && it.isAdded } })
        // Child 4 of the tab bar is clicked to show the Mine tab before the choice.
        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(4).performClick()
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        mine.requireView().findViewById<View>(R.id.languageSetSuperTextView)!!.performClick()

        val items = ArrayList<View>()
        (ShadowDialog.getLatestDialog() as BottomSheet).window!!.decorView.findViewsWithText(items, "日本語", View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        // At the SDK level this test runs on, the choice is applied as AppCompat's application
        // locales rather than by restarting.
        assertTrue(idleUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "ja" })
        assertEquals("ja", SpUtil.getInstance().getString("current_language"))
        // No activity is started on this path, unlike the splash restart below 13.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The system applies the app's locale and makes the screen anew; it opens on the Mine tab.
        RuntimeEnvironment.setQualifiers("+ja")
        val remade = controller.recreate().get()
        assertTrue(idleUntil { remade.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } })
        val words = ArrayList<View>()
        remade.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
            .findViewsWithText(words, "言語", View.FIND_VIEWS_WITH_TEXT)
        // Exactly one view in the remade Mine tab shows the Japanese label.
        assertEquals(1, words.size)
    }
}
