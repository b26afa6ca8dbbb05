/*
 * Lists BluetoothQueenbee entries in a RecyclerView and shows each entry's device name and
 * address. Row clicks go to an optional listener with the view, the position and the entry.
 * loadMore appends entries and refresh replaces them all, and each is followed by the matching
 * range notification.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.AdapterLocationQueenbeeItemBinding

class LocationQueenbeeItemAdapter(
    private val mContext: Context,
    private var bluetoothQueenbeeList: MutableList<BluetoothQueenbee>
) : RecyclerView.Adapter<LocationQueenbeeItemAdapter.BindViewHolder>() {
    companion object {
        private const val TAG = "LocQueenbeeItemAdapter"
    }

    override fun getItemCount(): Int = bluetoothQueenbeeList.size

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: BindViewHolder, i: Int) {
        val itemBean = bluetoothQueenbeeList[i]
        // Both text views read straight from the entry's device object, with no formatting or
        // placeholder.
        holder.itemBinding.bluetoothNameTV.text = itemBean.device.name
        holder.itemBinding.bluetoothMacTV.text = itemBean.device.address
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, i, itemBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int) =
        BindViewHolder(
            AdapterLocationQueenbeeItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false
            )
        )

    fun loadMore(list: List<BluetoothQueenbee>) {
        bluetoothQueenbeeList.addAll(list)
        // The range starts at the old size: 2 listed entries plus 1 new one gives an insertion of
        // 1 row at index 2.
        notifyItemRangeInserted(bluetoothQueenbeeList.size - list.size, list.size)
    }

    fun refresh(list: List<BluetoothQueenbee>) {
        // The old rows are reported removed before the list is swapped. An empty input leaves the
        // adapter with a fresh empty list and no insertion notice.
        notifyItemRangeRemoved(0, bluetoothQueenbeeList.size)
        bluetoothQueenbeeList = mutableListOf()
        if (list.isNotEmpty()) {
            bluetoothQueenbeeList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    class BindViewHolder(var itemBinding: AdapterLocationQueenbeeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot())
}
