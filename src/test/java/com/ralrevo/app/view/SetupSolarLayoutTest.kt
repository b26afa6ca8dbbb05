/*
 * Draws one panel on a SetupSolarLayout and checks that a touch inside it reports that panel.
 * Native graphics and the PhoneSurfaceView shadow give the layout a real bitmap surface. Drawing
 * sets the panel's rectF, which the test polls for before it touches.
 */
package com.ralrevo.app.view

import android.app.Activity
import android.view.MotionEvent
import com.ralrevo.app.PhoneSurfaceView
import com.ralrevo.app.bean.CanvasImage
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhoneSurfaceView::class]) // the phone's surfaces: a bitmap behind each holder
class SetupSolarLayoutTest {
    @Test
    fun aPanelDrawnOnTheSurfaceIsPickedByATouchOnIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SetupSolarLayout(activity, null)
        activity.setContentView(layout)
        // Placed at x 100, y 50 with size 40 by 64, the panel spans x 100–140 and y 50–114, so the
        // touch at (120, 80) falls inside it.
        val panel = CanvasImage(xAxis = 100f, yAxis = 50f, width = 40f, height = 64f, label = "H1", location = "1", imageType = 0)
        var picked: CanvasImage? = null
        layout.initSetupImage { picked = it }

        PhoneSurfaceView.of(layout).show(400, 400)
        layout.draw(mutableMapOf("H1" to panel), mutableMapOf(), mutableListOf())
        val end = System.currentTimeMillis() + 5000
        // Drawing completes apart from the test thread, so the loop waits up to 5 seconds for
        // rectF to be set.
        while (panel.rectF == null && System.currentTimeMillis() < end) Thread.sleep(10)
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 80f, 0))
        PhoneSurfaceView.of(layout).destroy()

        // The loop also ends on timeout, so this checks the panel really was drawn.
        assertTrue(panel.rectF != null)
        assertSame(panel, picked)
    }
}
