/*
 * Checks that XRadioGroup keeps radio buttons mutually exclusive when they sit inside a
 * LinearLayout that is added to the group whole, and that its listener hears each newly checked id
 * in order.
 */
package com.ralrevo.app.view

import android.widget.LinearLayout
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XRadioGroupTest {
    @Test
    fun nestedButtonsAreCheckedOneAtATime() {
        val context = RuntimeEnvironment.getApplication()
        val generator = RadioButton(context).apply { id = 11 }
        val smartLoad = RadioButton(context).apply { id = 12 }
        // As the inflater does it: the row gets its buttons before it joins the group.
        val row = LinearLayout(context).apply {
            addView(generator)
            addView(smartLoad)
        }
        // The row joins the group with both buttons already inside, so the group has to find them
        // one level down rather than being handed each button.
        val group = XRadioGroup(context).apply { addView(row) }
        val told = mutableListOf<Int>()
        group.setOnCheckedChangeListener { _, checkedId -> told += checkedId }

        generator.isChecked = true
        smartLoad.isChecked = true

        assertFalse(generator.isChecked)
        assertTrue(smartLoad.isChecked)
        // Only the two checks are reported, once each; unchecking generator as a side effect adds
        // no entry.
        assertEquals(listOf(11, 12), told)
    }
}
