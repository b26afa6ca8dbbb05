/*
 * Builds a SwipeLayout with a content view and a menu view 120 pixels wide, then measures and lays
 * it out at 400 by 80. It opens and closes the layout and checks isOpen, scrollX and the
 * listener's events. Closing twice must report only one close.
 */
package com.ralrevo.app.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwipeLayoutTest {
    @Test
    fun openShowsTheMenuAndCloseHidesIt() {
        val context = RuntimeEnvironment.getApplication()
        val swipe = SwipeLayout(context).apply {
            addView(TextView(context))
            // The second child is the menu; its 120-pixel width is what opening scrolls by.
            addView(View(context), FrameLayout.LayoutParams(120, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        swipe.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        swipe.layout(0, 0, 400, 80)
        val events = mutableListOf<String>()
        swipe.setOnSwipeStateChangeListener(object : SwipeLayout.OnSwipeStateChangeListener {
            override fun onOpen(swipeLayout: Any?) { events += "open" }
            override fun onClose(swipeLayout: Any?) { events += "close" }
        })

        swipe.open()
        assertTrue(swipe.isOpen)
        // The menu sits right of the content, so opening scrolls by the menu's width.
        assertEquals(120, swipe.scrollX)

        swipe.close()
        // Closing an already closed layout adds no second "close" event.
        swipe.close()
        assertFalse(swipe.isOpen)
        assertEquals(0, swipe.scrollX)
        assertEquals(listOf("open", "close"), events)
    }
}
