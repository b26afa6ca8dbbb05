/*
 * Shows inverter status records in a RecyclerView, one row per record, each drawn into a single
 * multi-field text view. The left side holds the id and software version; the right side holds the
 * formatted transmit time and a two-way status label. Callers replace the whole list with refresh
 * or append a page with loadMore, and each posts range notifications that cover only the affected
 * rows. A tap goes to the listener set by setOnItemClickListener, with the row's position and
 * record, and a long press copies the id.
 */
package com.ralrevo.app.adapter

import androidx.core.content.ContextCompat
import dateutil.DateFormatter
import util.CollectionUtils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.databinding.AdapterStatusItemLayoutBinding

class QueenbeeStatusListAdapter(
    val mContext: Context,
    var inverterStatusList: MutableList<InverterStatus>,
) : RecyclerView.Adapter<QueenbeeStatusListAdapter.BindViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps before then do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemBinding =
            AdapterStatusItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return BindViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: BindViewHolder,
        position: Int,
    ) {
        val inverterStatusItemBean: InverterStatus = inverterStatusList[position]
        holder.itemBinding.statusSuperTextView.setLeftIcon(2131231050)
        holder.itemBinding.statusSuperTextView.setLeftTopString(inverterStatusItemBean.inverterId ?: "")
        holder.itemBinding.statusSuperTextView.setLeftBottomString(inverterStatusItemBean.softwareVersion ?: "")
        // Cleared before the optional time so that a recycled row whose record has a null
        // transTime does not keep the previous record's time.
        holder.itemBinding.statusSuperTextView.setRightTopString("")
        // The pattern gives a 24-hour clock with seconds.
        inverterStatusItemBean.transTime?.let { transTime ->
            holder.itemBinding.statusSuperTextView.setRightTopString(DateFormatter.format(transTime, "yyyy-MM-dd HH:mm:ss"))
        }
        // A status of 0 picks the first colour and text pair, and any other value picks the
        // second. A null status shows no text.
        holder.itemBinding.statusSuperTextView.setRightBottomString("")
        inverterStatusItemBean.status?.let { status ->
            if (status.toInt() == 0) {
                holder.itemBinding.statusSuperTextView.setRightBottomTextColor(ContextCompat.getColor(mContext, 2131100672))
                holder.itemBinding.statusSuperTextView.setRightBottomString(mContext.getString(2131952387))
            } else {
                holder.itemBinding.statusSuperTextView.setRightBottomTextColor(ContextCompat.getColor(mContext, 2131100671))
                holder.itemBinding.statusSuperTextView.setRightBottomString(mContext.getString(2131952383))
            }
        }
        // Passes the position and record bound here, and does nothing while no listener is set.
        holder.itemBinding.statusSuperTextView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, inverterStatusItemBean)
        }
        // Long press copies the inverter id to the clipboard
        holder.itemBinding.statusSuperTextView.setOnLongClickListener {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast to
            // ClipboardManager holds.
            val manager = mContext.getSystemService("clipboard") as ClipboardManager
            // A null id copies an empty string under the label "macId".
            val clipData = ClipData.newPlainText("macId", inverterStatusItemBean.inverterId ?: "")
            manager.setPrimaryClip(clipData)
            Toast.makeText(mContext, 2131951948, Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    override fun getItemCount(): Int = inverterStatusList.size

    fun refresh(list: MutableList<InverterStatus>) {
        // The old size is notified as removed before the swap, and the new size as inserted after
        // it: 5 old rows and 3 new ones remove positions 0 to 4 and insert 0 to 2. An empty list
        // leaves an empty ArrayList and no insert.
        notifyItemRangeRemoved(0, inverterStatusList.size)
        inverterStatusList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            // toMutableList makes a new list, so later edits to the caller's list do not reach the
            // adapter.
            inverterStatusList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun loadMore(list: MutableList<InverterStatus>) {
        // Appends to the current list in place. The insert start is the new size minus the added
        // count: 10 rows plus 4 inserts 4 at position 10.
        inverterStatusList.addAll(list)
        notifyItemRangeInserted(inverterStatusList.size - list.size, list.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    class BindViewHolder(
        var itemBinding: AdapterStatusItemLayoutBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * The item is typed Any, so the receiver must cast it to InverterStatus.
     */
    fun interface OnItemClickListener {
        fun onItemClick(
            view: View,
            position: Int,
            item: Any,
        )
    }

    companion object {
        private const val TAG = "QueenbeeStatusListAdapter"
    }
}
