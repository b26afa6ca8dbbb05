/*
 * Shows each gateway's status as one SuperTextView row. onBindViewHolder clears the right-hand
 * strings, fills them from the BeehiveStatus, colours the online line, and attaches two handlers.
 * A tap hands the bean to the listener, and a long press copies its id to the clipboard and shows
 * a toast. refresh replaces the list with a copy of the new one, and loadMore appends to the list
 * already held.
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
import com.ralrevo.app.bean.BeehiveStatus
import com.ralrevo.app.databinding.AdapterStatusItemLayoutBinding
import dateutil.DateFormatter
import util.CollectionUtils

/**
 * Rows of the station's gateways (beehives): id and version, last connection time, and the
 * online state. A tap reports the row's BeehiveStatus, a long press copies its id.
 */
class BeehiveStatusListAdapter(
    val mContext: Context,
    var beehiveStatusList: MutableList<BeehiveStatus>
) :
    RecyclerView.Adapter<BeehiveStatusListAdapter.BindViewHolder>() {

    fun loadMore(list: List<BeehiveStatus>) {
        beehiveStatusList.addAll(list)
        // New rows start at the old size. For example, 15 held plus 5 gives an insertion at 15 of
        // 5 rows.
        notifyItemRangeInserted(beehiveStatusList.size - list.size, list.size)
    }

    fun refresh(list: List<BeehiveStatus>) {
        notifyItemRangeRemoved(0, beehiveStatusList.size)
        // An empty page leaves a fresh empty list and no insertion.
        beehiveStatusList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            beehiveStatusList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    class BindViewHolder(var itemBinding: AdapterStatusItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, o: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return beehiveStatusList.size
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val itemBean = beehiveStatusList[position]
        with(holder.itemBinding.statusSuperTextView) {
            setLeftIcon(R.drawable.icon_beehive)
            setLeftTopString(itemBean.id.orEmpty())
            // versionName is shown when present. Otherwise the raw version is shown, and an empty
            // string when both are null.
            setLeftBottomString(itemBean.versionName ?: itemBean.version.orEmpty())
            // Holders are reused, so the date and time lines are blanked first. A row without
            // lastconnectedtime would otherwise keep the previous row's values.
            setRightTopString("")
            setRightString("")
            itemBean.lastconnectedtime?.let {
                // The pattern puts a single space between date and time. The split therefore
                // yields exactly two parts: the date for the top line and the time for the line
                // below it.
                val list = DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss").split(" ")
                setRightTopString(list[0])
                setRightString(list[1])
            }
            // Blanked for the same reason, so a null onStatus shows nothing.
            setRightBottomString("")
            itemBean.onStatus?.let {
                // Only 0 counts as offline. Any other non-null value shows online in the open
                // colour.
                if (it == 0) {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.colorClose))
                    setRightBottomString(mContext.getString(R.string.comm_offline))
                } else {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.colorOpen))
                    setRightBottomString(mContext.getString(R.string.comm_online))
                }
            }
            setOnClickListener {
                // Passes the position the row was bound at together with its bean.
                onItemClickListener?.onItemClick(it, position, itemBean)
            }
            setOnLongClickListener {
                // Copies the id under the clip label "macId". Returning true consumes the long
                // press, so no tap follows it.
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("macId", itemBean.id.orEmpty()))
                Toast.makeText(mContext, R.string.macId_copy, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        return BindViewHolder(
            AdapterStatusItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
