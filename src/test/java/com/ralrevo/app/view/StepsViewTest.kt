/*
 * Renders a StepsView with three steps and current position 1 into a 300-pixel-wide bitmap using
 * native graphics. Pixels sampled along the bar's middle line check the colours of the finished
 * step, the current step, the step to come and the lines between them.
 */
package com.ralrevo.app.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StepsViewTest {
    @Test
    fun stepsBeforeTheCurrentOneAreDrawnDone() {
        val steps = StepsView(RuntimeEnvironment.getApplication())
            .setSteps(arrayOf("a", "b", "c"))
            .setStepPadding(50f)
            .setStepBarHeight(60f)
            .setStepsColor(Color.GRAY)
            .setProgressColor(Color.GREEN)
            .setCurrentColor(Color.BLUE)
            .setCircleRadius(20f)
            .setCircleStrokeWidth(6f)
            .setLineHeight(8f)
            .setCurrentPosition(1)
        steps.drawSteps()
        steps.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        steps.layout(0, 0, 300, steps.measuredHeight)
        val bitmap = Bitmap.createBitmap(300, steps.measuredHeight, Bitmap.Config.ARGB_8888)
        steps.draw(Canvas(bitmap))

        // Circles at x = 50, 150, 250 on the bar's middle line y = 30.
        assertEquals(Color.GREEN, bitmap.getPixel(50, 30))   // done: filled
        assertEquals(Color.GREEN, bitmap.getPixel(100, 30))  // line up to the current step
        // With radius 20 the current circle at 150 spans 130 to 170, so 130 lies on its ring.
        assertEquals(Color.BLUE, bitmap.getPixel(130, 30))   // current: ring
        // The ring has a 6-pixel stroke, so the centre at 150 is left unpainted.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(150, 30))
        // 200 lies between the circles at 150 and 250.
        assertEquals(Color.GRAY, bitmap.getPixel(200, 30))   // line on to the next step
        // 230 is 250 minus the radius 20, the left edge of the last ring.
        assertEquals(Color.GRAY, bitmap.getPixel(230, 30))   // to come: ring
    }
}
