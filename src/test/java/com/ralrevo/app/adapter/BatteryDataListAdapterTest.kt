/*
 * Checks that BatteryDataListAdapter shows a bean's charge and discharge energy with an Ah suffix.
 * It builds the adapter over one bean, then creates and binds a holder for position 0 by hand. It
 * then reads the right-hand text of both rows through the holder's item binding.
 */
package com.ralrevo.app.adapter

import android.widget.FrameLayout
import com.ralrevo.app.bean.BatteryDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatteryDataListAdapterTest {
    /** A battery's charge and discharge energy read in Ah, as the battery status screen gives them. */
    @Test
    fun chargeAndDischargeEnergyAreInAh() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = BatteryDataListAdapter(context, mutableListOf(BatteryDataBean(chargeEnergy = 12.5, dischargeEnergy = 8.0)))
        // A plain FrameLayout serves as the parent and 0 as the view type, since the adapter is
        // driven directly rather than laid out by a list.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // 12.5 prints as 12.5 and 8.0 keeps its trailing .0, so the expected strings are a
        // Double's default text with Ah appended.
        assertEquals("12.5Ah", holder.itemBinding.chargeEnergySuperTextView.rightTextView.text.toString())
        assertEquals("8.0Ah", holder.itemBinding.dischargeEnergySuperTextView.rightTextView.text.toString())
    }
}
