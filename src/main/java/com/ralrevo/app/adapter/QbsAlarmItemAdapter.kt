/*
 * Shows QbsAlarmData rows through view binding, each with an alarm code, info text and formatted
 * time. A row click forwards the view, position and item to the listener set with
 * setOnItemClickListener. loadMore appends to qbsAlarmList and refresh replaces it, each sending
 * the matching range notifications.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.bean.QbsAlarmData
import com.ralrevo.app.databinding.AdapterQbsAlarmItemBinding
import dateutil.DateFormatter

class QbsAlarmItemAdapter(val mContext: Context, var qbsAlarmList: MutableList<QbsAlarmData>) :
    RecyclerView.Adapter<QbsAlarmItemAdapter.BindViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        return BindViewHolder(AdapterQbsAlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val itemBean = qbsAlarmList[position]
        holder.bind(itemBean)
        // The position and item are captured at bind time, and while no listener is set a click
        // does nothing.
        holder.itemView.setOnClickListener { v -> if (onItemClickListener != null) onItemClickListener!!.onItemClick(v, position, itemBean) }

    }

    override fun getItemCount(): Int {
        return qbsAlarmList.size
    }

    fun loadMore(alarmDatas: List<QbsAlarmData>) {
        qbsAlarmList.addAll(alarmDatas)
        // The insert range starts at the old size: 4 existing rows plus 3 new gives (4, 3).
        notifyItemRangeInserted(qbsAlarmList.size - alarmDatas.size, alarmDatas.size)
    }

    fun refresh(alarmDatas: List<QbsAlarmData>){
        // Removal is reported with the old size before the list is swapped; an empty input leaves
        // the list empty with no insert.
        this.notifyItemRangeRemoved(0, qbsAlarmList.size)
        qbsAlarmList = mutableListOf()
        if (alarmDatas.isNotEmpty()) {
            qbsAlarmList = alarmDatas.toMutableList()
            this.notifyItemRangeInserted(0, alarmDatas.size)
        }
    }

    class BindViewHolder(var itemBinding:AdapterQbsAlarmItemBinding): RecyclerView.ViewHolder(itemBinding.root){

        fun bind(itemBean:QbsAlarmData){
            itemBinding.alarmCodeTextView.text = itemBean.alarmCode
            itemBinding.alarmInfoTextView.text = itemBean.alarmInfo
            // Rows without an alarm time show "--" instead of a yyyy-MM-dd HH:mm value.
            itemBinding.alarmTimeTextView.text = itemBean.alarmTime?.let { DateFormatter.format(it,"yyyy-MM-dd HH:mm") }?:"--"
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    private var onItemClickListener: OnItemClickListener?=null

    interface OnItemClickListener {
        fun onItemClick(v:View, position: Int, anyBean:Any)
    }
}
