/*
 * Lists inverters in a RecyclerView. Each row shows an icon picked from the inverter's flag and
 * manufacturer, then its label, maximum power, manufacturer and model, with placeholders for null
 * values. refresh replaces the whole list, and row clicks go to an optional listener with the
 * view, the position and the inverter.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.databinding.AdapterInverterBrandItemBinding
import com.ralrevo.app.utils.DeviceUtil
import util.CollectionUtils

class InverterBrandListAdapter(
    val mContext: Context,
    var inverterBrandList: List<Inverter>
) : RecyclerView.Adapter<InverterBrandListAdapter.BindViewHolder>() {

    override fun getItemCount(): Int = inverterBrandList.size

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: BindViewHolder, i: Int) {
        val inverter = inverterBrandList[i]
        // The isGneInverter check comes first, so a flagged inverter gets ic_gne even when
        // DeviceUtil.isHornet would match its manufacturer. Every other inverter falls back to
        // y_mi_inv.
        if (inverter.isGneInverter) {
            holder.itemBinding.radiusImageView.setImageResource(com.ralrevo.app.R.drawable.ic_gne)
        } else {
            if (DeviceUtil.isHornet(inverter.manufacturer)) {
                holder.itemBinding.radiusImageView.setImageResource(com.ralrevo.app.R.drawable.tmr1_10)
            } else {
                holder.itemBinding.radiusImageView.setImageResource(com.ralrevo.app.R.drawable.y_mi_inv)
            }
        }

        holder.itemBinding.labelTextView.text = inverter.label ?: "--"
        // A missing power value shows N/A, while the other missing text fields show --.
        holder.itemBinding.powerTextView.text = inverter.maxPower ?: "N/A"
        holder.itemBinding.manufacturerTextView.text = inverter.manufacturer ?: "--"
        holder.itemBinding.modelTextView.text = inverter.typeInfo ?: "--"

        holder.itemView.setOnClickListener {
            // The listener is read at click time, so a listener set after binding still receives
            // the click.
            onItemClickListener?.onItemClick(it, i,inverter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindViewHolder =
        BindViewHolder(
            AdapterInverterBrandItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
        )

    fun refresh(list: List<Inverter>) {
        // The removal is reported with the old size before the list is swapped. Going from 5 to 3
        // inverters sends a removal of 5 rows at 0, then an insertion of 3 rows at 0.
        notifyItemRangeRemoved(0, inverterBrandList.size)
        inverterBrandList = emptyList()
        if (!CollectionUtils.isEmpty(list)) {
            // toList copies the input, so later changes to the caller's list do not alter the rows
            // the adapter reports.
            inverterBrandList = list.toList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    class BindViewHolder(var itemBinding: AdapterInverterBrandItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot())

}
