/*
 * Lists HoneybeeStatus records in a RecyclerView, one super text view per row showing the id,
 * power and voltage readings, mac ids with location, last transmission date and time, and an open
 * or closed status. Callers append pages with loadMore or replace everything with refresh, and
 * both edit honeybeeStatusList before sending the matching range notifications. onBindViewHolder
 * fills each row and wires a long press that copies mac ids and a tap passed to the registered
 * listener.
 */
package com.ralrevo.app.adapter

import androidx.core.content.ContextCompat
import util.CollectionUtils
import dateutil.DateFormatter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.ralrevo.app.R
import com.ralrevo.app.bean.HoneybeeStatus
import com.ralrevo.app.databinding.AdapterStatusItemLayoutBinding

class HoneybeeStatusListAdapter(
    val mContext: Context, var honeybeeStatusList: MutableList<HoneybeeStatus>
) : RecyclerView.Adapter<HoneybeeStatusListAdapter.BindViewHolder?>() {
    companion object {
        private const val TAG = "HoneybeeStatusListAdapter"
    }

    private var onItemClickListener: OnItemClickListener? = null
    override fun getItemCount(): Int {
        return honeybeeStatusList.size
    }

    /**
     * The start index is the old size, e.g. 10 rows plus 5 new gives an insert at 10 of 5 items.
     */
    fun loadMore(list: MutableList<HoneybeeStatus>) {
        this.honeybeeStatusList.addAll(list)
        notifyItemRangeInserted(
            this.honeybeeStatusList.size - list.size,
            list.size
        )
    }

    /**
     * 刷新
     *
     * @param list
     */
    fun refresh(list: MutableList<HoneybeeStatus>) {
        // Removal is announced for the old size before the list is replaced, so the counts match
        // what the view last saw.
        notifyItemRangeRemoved(0, this.honeybeeStatusList.size)
        this.honeybeeStatusList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            // Kept as a copy, so later edits to the caller's list do not reach the adapter.
            this.honeybeeStatusList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: BindViewHolder, i: Int) {
        val honeybeeStatus = honeybeeStatusList[i]
        holder.itemBinding.statusSuperTextView.setLeftIcon(R.drawable.fa_bar_module_gray_24dp)
        holder.itemBinding.statusSuperTextView.setLeftTopString(honeybeeStatus.id ?: "")
        // Missing readings become "--", e.g. power1 12, involtage1 null, incurrent1 0.5,
        // outvoltage 24 gives "12W IN:--V 0.5A Out:24V".
        holder.itemBinding.statusSuperTextView.setLeftString(
            "" + (honeybeeStatus.power1 ?: "--") + "W IN:" + (honeybeeStatus.involtage1
                ?: "--") + "V " + (honeybeeStatus.incurrent1
                ?: "--") + "A Out:" + (honeybeeStatus.outvoltage ?: "--") + "V"
        )
        holder.itemBinding.statusSuperTextView.setLeftBottomString(
            "" + (honeybeeStatus.beehivemacid ?: "") + " " + (honeybeeStatus.swarmmacid
                ?: "") + " " + (honeybeeStatus.location ?: "")
        )

        // Cleared first because holders are reused; a record without lasttranstime would otherwise
        // show the previous row's time.
        holder.itemBinding.statusSuperTextView.setRightTopString("")
        holder.itemBinding.statusSuperTextView.setRightString("")
        honeybeeStatus.lasttranstime?.let {
            // The pattern has exactly one space, so dateAndTime[0] is the date part and
            // dateAndTime[1] is the time part.
            val dateAndTime = DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss").split(" ")

            holder.itemBinding.statusSuperTextView.setRightTopString(dateAndTime[0])
            holder.itemBinding.statusSuperTextView.setRightString(dateAndTime[1])
        }
        // Cleared for the same reason; it stays empty when onStatus is null.
        holder.itemBinding.statusSuperTextView.setRightBottomString("")
        honeybeeStatus?.onStatus?.let {
            // 0 means closed with colorClose; any other value shows open with colorOpen.
            if (it.toInt() == 0) {
                holder.itemBinding.statusSuperTextView.setRightBottomTextColor(
                    ContextCompat.getColor(mContext, R.color.colorClose)
                )
                holder.itemBinding.statusSuperTextView.setRightBottomString(
                    mContext.getString(R.string.sbt_close_string)
                )
            } else {
                holder.itemBinding.statusSuperTextView.setRightBottomTextColor(
                    ContextCompat.getColor(mContext, R.color.colorOpen)
                )
                holder.itemBinding.statusSuperTextView.setRightBottomString(
                    mContext.getString(R.string.sbt_open_string)
                )
            }
        }

        // Copies beehivemacid, swarmmacid and id joined by spaces; returning true consumes the
        // long press so the tap listener does not also fire.
        holder.itemBinding.statusSuperTextView.setOnLongClickListener(View.OnLongClickListener { _: View? ->
            val cmb =
                mContext.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "macId",
                    "${honeybeeStatus?.beehivemacid ?: ""} ${honeybeeStatus?.swarmmacid ?: ""} ${honeybeeStatus?.id ?: ""}"
                )
            )
            Toast.makeText(
                mContext, R.string.macid_copied, Toast.LENGTH_SHORT
            ).show()
            true
        })
        // Reports the position and record captured when this row was bound.
        holder.itemBinding.statusSuperTextView.setOnClickListener { view: View? ->
            onItemClickListener?.onItemClick(view!!, i, honeybeeStatus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val itemBinding = AdapterStatusItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindViewHolder(itemBinding)
    }

    /**
     * Holds the generated binding so binding code reaches statusSuperTextView directly.
     */
    class BindViewHolder(var itemBinding: AdapterStatusItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    interface OnItemClickListener {
        /**
         * item is the row's HoneybeeStatus, passed as Any?.
         */
        fun onItemClick(view: View, position: Int, item: Any?)
    }
}
