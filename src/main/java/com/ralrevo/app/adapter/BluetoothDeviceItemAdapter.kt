/*
 * Shows Bluetooth devices as checkable rows with name, MAC address and an image picked by device
 * type, and keeps each BluetoothBeehive's isChecked flag in step with its row's checkbox. A tap on
 * the checkbox or on the row writes the flag and reports the row to the one OnItemClickListener.
 * loadMore appends rows, refresh replaces the whole list, and checkedList sets flags by index and
 * then rebinds every row through refresh.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.BluetoothBeehive
import com.ralrevo.app.databinding.AdapterBluetoothDeviceItemLayoutBinding
import com.ralrevo.app.utils.DeviceUtil

class BluetoothDeviceItemAdapter(private val mContext: Context, private var bluetoothBeehiveList: MutableList<BluetoothBeehive>) :
    RecyclerView.Adapter<BluetoothDeviceItemAdapter.BindViewHolder>() {
    companion object {
        private const val TAG = "BluDeviceItemAdapter"
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        return BindViewHolder(AdapterBluetoothDeviceItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return bluetoothBeehiveList.size
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val bluetoothBeehive = bluetoothBeehiveList[position]
        holder.itemBinding.bluetoothNameTV.text = bluetoothBeehive.device.name
        holder.itemBinding.bluetoothMacTV.text=bluetoothBeehive.device.address
        if (DeviceUtil.isQueenbee(bluetoothBeehive.type)) {
            holder.itemBinding.deviceImageView.setImageResource(R.drawable.queenbee_img)
        } else {
            holder.itemBinding.deviceImageView.setImageResource(R.drawable.honeybee_img)
        }
        // This is set before the listener is re-attached, so a recycled holder still carries the
        // previous row's listener here. The isPressed check below keeps this change made in code
        // from writing into that older bean.
        holder.itemBinding.smoothCheckBox.isChecked = bluetoothBeehive.isChecked
        holder.itemBinding.smoothCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                bluetoothBeehive.isChecked = isChecked
                onItemClickListener?.onCheckBoxCheckedChangeListener(buttonView, position, bluetoothBeehive, isChecked)
            }
        }
        // Toggling the checkbox in code leaves isPressed false, so the checkbox listener stays
        // silent. This handler therefore updates the bean and tells the listener itself, once per
        // tap.
        holder.itemView.setOnClickListener {
            holder.itemBinding.smoothCheckBox.isChecked = !holder.itemBinding.smoothCheckBox.isChecked
            bluetoothBeehive.isChecked = holder.itemBinding.smoothCheckBox.isChecked
            onItemClickListener?.onCheckBoxCheckedChangeListener(it, position, bluetoothBeehive, holder.itemBinding.smoothCheckBox.isChecked)
        }
    }

    fun loadMore(list: MutableList<BluetoothBeehive>) {
        this.bluetoothBeehiveList.addAll(list)
        // The insert starts at the old size: e.g. 4 rows plus 3 new gives size 7 and 3 rows
        // inserted at index 4.
        notifyItemRangeInserted(this.bluetoothBeehiveList.size - list.size, list.size)
    }

    fun refresh(list: MutableList<BluetoothBeehive>) {
        notifyItemRangeRemoved(0, this.bluetoothBeehiveList.size)
        this.bluetoothBeehiveList = mutableListOf()
        if (!list.isNullOrEmpty()) {
            // A copy is kept, so later adds or removals on the caller's list don't change the
            // rows, though the BluetoothBeehive objects are shared. An empty list leaves the
            // adapter empty.
            this.bluetoothBeehiveList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    /**
     * Clears every flag, then checks only the given indices. An index outside the list makes get
     * throw. E.g. five rows and [1, 3] leave rows 1 and 3 checked.
     */
    fun checkedList(list: List<Int>) {
        bluetoothBeehiveList.forEach {
            it.isChecked = false
        }
        list.forEach {
            bluetoothBeehiveList[it].isChecked = true
        }
        refresh(bluetoothBeehiveList)
    }

    interface OnItemClickListener {
        /**
         * obj carries the row's BluetoothBeehive.
         */
        fun onCheckBoxCheckedChangeListener(view: View, position: Int, obj: Any?, isChecked: Boolean)
    }

    class BindViewHolder(var itemBinding: AdapterBluetoothDeviceItemLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
