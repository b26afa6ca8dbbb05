/*
 * Shows PV module types as rows of manufacturer, power and connectortype, and passes the tapped
 * row's item, typed as Any, to the registered listener. The list is replaced wholesale by refresh,
 * which reports every old row as removed before inserting the new ones.
 */
package com.ralrevo.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.databinding.AdapterModuleBrandItemBinding

import util.CollectionUtils

class ModuleBrandListAdapter(val mContext: Context, var moduleBrandList: List<PVModuleType>) :
    RecyclerView.Adapter<ModuleBrandListAdapter.BindViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, moduleBrandType: Any)
    }

    class BindViewHolder(var itemBinding: AdapterModuleBrandItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val binding =
            AdapterModuleBrandItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return BindViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return moduleBrandList.size
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val model = moduleBrandList[position]
        holder.itemBinding.manufacturerTextView.text = model.manufacturer ?: "--"
        // A null power shows N/A; any other value is printed through its toString.
        holder.itemBinding.powerTextView.text = (model.modulePower ?: "N/A").toString()
        holder.itemBinding.modelTextView.text = model.connectortype ?: "--"
        // With no listener set, a tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, model)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list: List<PVModuleType>) {
        // For 8 old and 3 new items this reports removal of 0–7, then insertion of 0–2; an empty
        // input leaves an empty list.
        notifyItemRangeRemoved(0, moduleBrandList.size)
        this.moduleBrandList = listOf()
        if (!CollectionUtils.isEmpty(list)) {
            // Stored as a copy so later changes to the caller's list don't reach the adapter.
            this.moduleBrandList = list.toList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
