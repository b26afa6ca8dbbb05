/*
 * Shows HoneybeeBean items in a recycler list, one row per item with its macId and rs485 value;
 * refresh swaps in a new list, announces removal of the old rows and insertion of the new ones,
 * then hands the list to the base adapter.
 */
package com.ralrevo.app.adapter

import util.CollectionUtils

import com.selmezo.socket.model.HoneybeeBean
import com.ralrevo.app.R
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

import java.util.ArrayList

class HoneybeeFlexboxAdapter(private var honeybeeList: MutableList<out HoneybeeBean?>) :
    BaseRecyclerAdapter<HoneybeeBean?>(honeybeeList) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.adapter_flexbox_item_layout
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: HoneybeeBean?) {
        // A null item skips binding, so the row keeps whatever texts it last showed.
        item?.let {
            holder.text(R.id.macId_textview,it.macId)
            holder.text(R.id.rs485_textview,"${it.rs485}")
        }
    }

    fun refresh(honeybees:List<HoneybeeBean?>){
        notifyItemRangeRemoved(0, honeybeeList.size)
        honeybeeList = ArrayList()
        // For an empty list only the removal is announced and an empty list is passed on.
        if (!CollectionUtils.isEmpty(honeybees)) {
            honeybeeList = honeybees.toMutableList()
            notifyItemRangeInserted(0, honeybees.size)
        }
        super.refresh(honeybeeList)
    }
}
