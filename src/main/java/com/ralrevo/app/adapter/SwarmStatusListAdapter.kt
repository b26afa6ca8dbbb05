/*
 * Binds a mutable list of SwarmStatus records to RecyclerView rows, each drawn in one
 * statusSuperTextView showing the two ids, the version, the last transmission date and time, and a
 * colored on-status label. loadMore appends to the backing list and refresh replaces it, and each
 * sends range notifications so the RecyclerView updates its rows. A tap goes to the optional
 * OnItemClickListener, which is read at click time. A long press copies the id pair to the
 * clipboard and shows a toast.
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
import com.ralrevo.app.bean.SwarmStatus
import com.ralrevo.app.databinding.AdapterStatusItemLayoutBinding
import dateutil.DateFormatter
import util.CollectionUtils

class SwarmStatusListAdapter(
    val mContext: Context,
    var swarmStatusList: MutableList<SwarmStatus>
) :
    RecyclerView.Adapter<SwarmStatusListAdapter.BindViewHolder>() {
    /**
     * 加载更多
     * @param list
     */
    fun loadMore(list: List<SwarmStatus>) {
        swarmStatusList.addAll(list)
        // The inserted range starts at the old size: with 10 rows and 5 new ones, the list grows
        // to 15 and rows 10 to 14 are announced.
        notifyItemRangeInserted(swarmStatusList.size - list.size, list.size)
    }

    /**
     * 刷新数据
     * @param list
     */
    fun refresh(list: List<SwarmStatus>) {
        // All current rows are reported removed before the list is swapped, then the new rows are
        // reported inserted from position 0; an empty input leaves a fresh empty list and sends no
        // insert notice.
        notifyItemRangeRemoved(0, swarmStatusList.size)
        swarmStatusList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            // toMutableList makes a copy, so later changes to the caller's list do not reach the
            // adapter.
            swarmStatusList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }


    class BindViewHolder(var itemBinding: AdapterStatusItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

    }

    /**
     * 条目的Item点击监听
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return swarmStatusList.size
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val itemBean = swarmStatusList[position]
        with(holder.itemBinding.statusSuperTextView) {
            setLeftIcon(R.drawable.icon_bee_52)
            setLeftTopString(itemBean.macid.orEmpty() + " " + itemBean.beehivemac.orEmpty())
            setLeftBottomString(itemBean.version.orEmpty())
            val lasttranstime = itemBean.lasttranstime
            if (lasttranstime != null) {
                // date and time are shown in two separate text slots
                val list = DateFormatter.format(lasttranstime, "yyyy-MM-dd HH:mm:ss").split(" ")
                setRightTopString(list[0])
                setRightString(list[1])
            } else {
                setRightTopString("")
                setRightString("")
            }
            val onStatus = itemBean.onStatus
            if (onStatus != null) {
                // Zero picks the user label in color_740D00 and any other value picks the dormancy
                // label in color_4F7A0A; when onStatus is null, neither text nor color is set
                // here.
                if (onStatus.toInt() == 0) {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.color_740D00))
                    setRightBottomString(mContext.getString(R.string.user))
                } else {
                    setRightBottomTextColor(ContextCompat.getColor(mContext, R.color.color_4F7A0A))
                    setRightBottomString(mContext.getString(R.string.dormancy))
                }
            }

            setOnClickListener {
                // The listener receives the position and record captured when this row was bound.
                onItemClickListener?.onItemClick(
                    it!!,
                    position,
                    itemBean
                )
            }

            // 设置长按事件
            setOnLongClickListener {
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("macId", itemBean.macid.orEmpty() + " " + itemBean.beehivemac.orEmpty())
                // 将数据添加到剪贴板
                clipboard.setPrimaryClip(clip)
                Toast.makeText(mContext, R.string.macId_copy, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val mItemBinding = AdapterStatusItemLayoutBinding.inflate(mInflater, parent, false)
        return BindViewHolder(mItemBinding)
    }

    companion object {
        private const val TAG = "SwarmStatusListAdapter"
    }
}
