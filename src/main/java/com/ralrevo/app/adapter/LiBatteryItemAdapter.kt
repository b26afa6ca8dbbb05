/*
 * Shows battery data log entries in a RecyclerView. BindViewHolder.bind turns each
 * LiBatteryDataLog into text: a formatted time, rounded electrical and temperature readings, and
 * raw totalSoc, dumpEnergy and alarms values. loadMore appends pages and refresh replaces the
 * whole list; each sends a notification for just the changed range. Row clicks go to an optional
 * listener.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.databinding.AdapterLiBatteryItemBinding
import com.ralrevo.app.model.LiBatteryDataLog
import dateutil.DateFormatter
import format.NumberFormatter

class LiBatteryItemAdapter(
    val mContext: Context,
    var liBatteryDataLogList: MutableList<LiBatteryDataLog>
) : RecyclerView.Adapter<LiBatteryItemAdapter.BindViewHolder>() {
    override fun getItemCount(): Int = liBatteryDataLogList.size

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: BindViewHolder, i: Int) {
        val itemBean = liBatteryDataLogList[i]
        holder.bind(itemBean)
        holder.itemView.setOnClickListener {
            // The listener is looked up when the click happens, so one set after binding is still
            // called.
            onItemClickListener?.onItemClick(it, i, itemBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindViewHolder =
        BindViewHolder(
            AdapterLiBatteryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
        )

    fun loadMore(list: List<LiBatteryDataLog>) {
        liBatteryDataLogList.addAll(list)
        // The range starts at the old size: 20 rows plus 10 new gives size 30, so 10 rows are
        // inserted at index 20.
        notifyItemRangeInserted(liBatteryDataLogList.size - list.size, list.size)
    }

    fun refresh(list: List<LiBatteryDataLog>) {
        notifyItemRangeRemoved(0, liBatteryDataLogList.size)
        // After any refresh the adapter holds its own list, so later loadMore calls no longer add
        // to the list passed to the constructor.
        liBatteryDataLogList = mutableListOf()
        if(list.isNotEmpty()){
            liBatteryDataLogList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    class BindViewHolder(var itemBinding: AdapterLiBatteryItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        fun bind(itemBean: LiBatteryDataLog) {
            itemBinding.transTimeTextView.text =
                itemBean.transTime?.let {
                    DateFormatter.format(
                        it,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                } ?: "--"
            // Null readings become 0.0 before NumberFormatter.round, so a missing value appears as
            // a rounded zero, not a placeholder. The second argument is 2 here and 1 for
            // temperature.
            itemBinding.meanVoltageTextView.text =
                NumberFormatter.round(itemBean.meanVoltage ?: 0.0,2).toString()
            itemBinding.totalCurrentTextView.text =
                NumberFormatter.round(itemBean.totalCurrent ?: 0.0, 2).toString()
            itemBinding.meanTempTextView.text =
                NumberFormatter.round(itemBean.meanTemp ?: 0.0,1).toString()
            // These three values are shown unformatted, with -- standing in for null, and toString
            // turns the value or the placeholder into text.
            itemBinding.totalSocTextView.text = (itemBean.totalSoc ?: "--").toString()
            itemBinding.dumpEnergyTextView.text = (itemBean.dumpEnergy ?: "--").toString()
            itemBinding.chargeVoltageTextView.text =
                NumberFormatter.round(itemBean.chargeVoltage ?: 0.0, 2).toString()
            itemBinding.chargeCurrentTextView.text =
                NumberFormatter.round(itemBean.chargeCurrent ?: 0.0, 2).toString()
            itemBinding.dischargeVoltageTextView.text =
                NumberFormatter.round(itemBean.dischargeVoltage ?: 0.0, 2).toString()
            itemBinding.dischargeCurrentTextView.text =
                NumberFormatter.round(itemBean.dischargeCurrent ?: 0.0, 2).toString()
            itemBinding.alarmsTextView.text = (itemBean.alarms ?: "--").toString() 
        }
    }
}
