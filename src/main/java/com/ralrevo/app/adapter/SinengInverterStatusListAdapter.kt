/*
 * Lists inverter status records in a RecyclerView, with one SuperTextView row per
 * SinengInverterStatus. Each row shows the device id and model on the left, and the report time
 * and a normal or fault state on the right. The list is replaced through refresh or extended
 * through loadMore, and each call notifies only the changed range. A tap sends the row's position
 * and record to an optional listener. A long press copies the device id and confirms with a toast.
 */
package com.ralrevo.app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.SinengInverterStatus
import com.ralrevo.app.databinding.AdapterStatusItemLayoutBinding
import dateutil.DateFormatter
import util.CollectionUtils

class SinengInverterStatusListAdapter(
    val mContext: Context, var inverterStatusList: MutableList<SinengInverterStatus>
) : RecyclerView.Adapter<SinengInverterStatusListAdapter.BindViewHolder>() {
    companion object {
        private val TAG: String = SinengInverterStatusListAdapter::class.java.simpleName
    }

    override fun getItemCount(): Int {
        return inverterStatusList.size
    }

    /**
     * The insert range starts at the size before the append. For example, 30 rows plus 10 new ones
     * gives a size of 40, so rows 30 to 39 are announced.
     */
    fun loadMore(list: MutableList<SinengInverterStatus>) {
        this.inverterStatusList.addAll(list)
        notifyItemRangeInserted(
            this.inverterStatusList.size - list.size, list.size
        )
    }

    /**
     * The removal is announced with the current size before the list is swapped. The list is
     * replaced by a copy, so later loadMore calls do not change the caller's list. If
     * CollectionUtils reports the input empty, the adapter ends with zero rows.
     */
    fun refresh(list: MutableList<SinengInverterStatus>) {
        this.notifyItemRangeRemoved(0, this.inverterStatusList.size)
        this.inverterStatusList = mutableListOf()
        if (!CollectionUtils.isEmpty(list)) {
            this.inverterStatusList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val inverterStatus = inverterStatusList[position]
        holder.itemBinding.statusSuperTextView.apply {
            // The icon and every text are set on each bind. A recycled row therefore never keeps
            // another record's texts.
            setLeftIcon(R.drawable.status_list_item_icon_background)
            // Missing id or model shows as empty text rather than a placeholder.
            setLeftTopString(inverterStatus.deviceId ?: "")
            setLeftBottomString(inverterStatus.deviceModel ?: "")
            // Cleared when transTime is absent. It is formatted as year-month-day and 24-hour
            // time to the second.
            inverterStatus.transTime?.let {
                setRightTopString(DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss"))
            } ?: setRightTopString("")
            // A status of 1 is normal, and every other non-null value is shown as a fault. A null
            // status clears the text.
            inverterStatus.status?.let {
                // A status of 1 gives the normal colour and text. A status of 2 or 0 gives the
                // alarm colour and the fault text.
                if (it.toInt() == 1) {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.status_normal_text_color))
                    setRightBottomString(mContext.getString(R.string.status_normal))
                } else {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.status_alarm_text_color))
                    setRightBottomString(mContext.getString(R.string.status_fault))
                }
            } ?: setRightBottomString("")
        }

        // The listener is read at tap time. A null listener means a tap does nothing.
        holder.itemBinding.statusSuperTextView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, inverterStatus)
        }

        // Long press copies the device id to the clipboard
        holder.itemBinding.statusSuperTextView.setOnLongClickListener {
            // The clipboard service is looked up on each long press. A null deviceId copies empty
            // text.
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "macId",
                inverterStatus.deviceId ?: ""
            )
            clipboard.setPrimaryClip(clip)
            Toast.makeText(mContext, R.string.text_copy_success, Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so the normal click handler does not also
            // fire for it.
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        // The binding is inflated with the parent's context and is not attached yet. RecyclerView
        // attaches the row itself.
        val binding = AdapterStatusItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return BindViewHolder(binding)
    }

    class BindViewHolder(var itemBinding: AdapterStatusItemLayoutBinding)
        : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * One listener per adapter, which every row shares. Setting a new one replaces the old one for
     * all rows.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: Any)
    }


}
