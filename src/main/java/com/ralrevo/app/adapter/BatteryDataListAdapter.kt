/*
 * Backs a RecyclerView of battery readings. refresh replaces the rows with a copy of a new page,
 * and loadMore appends a later page to the list already held. onBindViewHolder fills twelve
 * labelled values per row, each with its unit.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.bean.BatteryDataBean
import com.ralrevo.app.databinding.AdapterBatteryItemLayoutBinding
import dateutil.DateFormatter
import util.CollectionUtils

/**
 * Rows of a station's battery readings, one reading per row; a missing value shows as "--".
 */
class BatteryDataListAdapter(
    val mContext: Context,
    var batteryDataList: MutableList<BatteryDataBean>
) : RecyclerView.Adapter<BatteryDataListAdapter.BindViewHolder>() {

    fun loadMore(list: List<BatteryDataBean>) {
        batteryDataList.addAll(list)
        // Insertion starts at the old size. For example, 20 rows plus a page of 10 gives
        // notifyItemRangeInserted(20, 10). Until the first refresh this appends to the list passed
        // to the constructor, so that list grows too.
        notifyItemRangeInserted(batteryDataList.size - list.size, list.size)
    }

    fun refresh(list: List<BatteryDataBean>) {
        // The removal is announced with the old size before the field is swapped, so the count
        // matches what the view currently shows.
        notifyItemRangeRemoved(0, batteryDataList.size)
        batteryDataList = ArrayList()
        // An empty page leaves a fresh empty list and announces no insertion.
        if (!CollectionUtils.isEmpty(list)) {
            // toMutableList copies the page, so later changes to the caller's list do not reach
            // the rows.
            batteryDataList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    class BindViewHolder(var itemBinding: AdapterBatteryItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun getItemCount(): Int = batteryDataList.size

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val item = batteryDataList[position]
        with(holder.itemBinding) {
            batteryIdSuperTextView.setRightString(item.batteryId ?: "--")
            // DateFormatter formats the time with its default pattern. A null time shows "--".
            transTimeSuperTextView.setRightString(item.transTime?.let { DateFormatter.format(it) } ?: "--")
            // The unit is appended even to the placeholder, so a missing voltage reads "--V".
            voltageSuperTextView.setRightString("${item.voltage ?: "--"}V")
            currentSuperTextView.setRightString("${item.current ?: "--"}A")
            powerSuperTextView.setRightString("${item.power ?: "--"}W")
            socSuperTextView.setRightString("${item.soc ?: "--"}%")
            sohSuperTextView.setRightString("${item.soh ?: "--"}%")
            maxTempSuperTextView.setRightString("${item.maxTemp ?: "--"}℃")
            minTempSuperTextView.setRightString("${item.minTemp ?: "--"}℃")
            chargeEnergySuperTextView.setRightString("${item.chargeEnergy ?: "--"}Ah")
            dischargeEnergySuperTextView.setRightString("${item.dischargeEnergy ?: "--"}Ah")
            cycleCountSuperTextView.setRightString("${item.cycleCount ?: "--"}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder =
        BindViewHolder(AdapterBatteryItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
