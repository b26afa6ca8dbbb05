/*
 * Shows a list of alarm codes in a RecyclerView, one row per SinengWarnCode with its code, name,
 * reason and suggestion. The isChinese flag picks between each entry's Chinese and English texts.
 * The flag is read in onBindViewHolder, so changing it only affects rows bound afterwards. refresh
 * swaps in a copied list, and row taps go to an optional listener.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.bean.SinengWarnCode
import com.ralrevo.app.databinding.AdapterSinengAlarmItemBinding

class SinengAlarmItemAdapter(
    val mContext: Context,
    var sinengWarnCodeList: List<SinengWarnCode>,
    var isChinese: Boolean = false,
) : RecyclerView.Adapter<SinengAlarmItemAdapter.BindViewHolder>() {
    override fun getItemCount(): Int {
        return sinengWarnCodeList.size
    }

    /**
     * The old size is announced as removed before the list is replaced. An empty input leaves the
     * list empty, and nothing is inserted.
     */
    fun refresh(sinengWarnCodes: List<SinengWarnCode>) {
        this.notifyItemRangeRemoved(0, this.sinengWarnCodeList.size)
        this.sinengWarnCodeList = emptyList()
        if (sinengWarnCodes.isNotEmpty()) {
            this.sinengWarnCodeList = sinengWarnCodes.toList()
            notifyItemRangeInserted(0, sinengWarnCodes.size)
        }
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val sinengWarnCode = sinengWarnCodeList[position]
        holder.bind(sinengWarnCode, isChinese)

        // The listener is read when the tap happens, so one set later still applies. If no
        // listener is set, the tap is ignored.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, sinengWarnCode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        return BindViewHolder(
            AdapterSinengAlarmItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: Any)
    }

    class BindViewHolder(var itemBinding: AdapterSinengAlarmItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Each text falls back to "--" when the chosen language's field is null. With isChinese
         * set to false, a row with an English name but no English reason shows that name and "--"
         * for the reason.
         */
        fun bind(itemBean: SinengWarnCode, isChinese: Boolean) {
            itemBinding.apply {
                // id is turned into text only when present. Otherwise the dash placeholder is
                // shown.
                alarmCodeTextView.text = (itemBean.id ?: "--").toString()
                alarmInfoTextView.text =
                    (if (isChinese) itemBean.warnName else itemBean.warnNameEn) ?: "--"
                alarmReasonTextView.text =
                    (if (isChinese) itemBean.warnReason else itemBean.warnReasonEn) ?: "--"
                alarmSuggestionTextView.text =
                    (if (isChinese) itemBean.suggestion else itemBean.suggestionEn) ?: "--"
            }
        }
    }
}
