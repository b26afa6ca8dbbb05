/*
 * Lists WifiBean entries in a RecyclerView, each row showing the name, the capabilities text and a
 * signal icon chosen from level. refresh replaces the backing list with a copy sorted by level,
 * highest first, while loadMore appends in arrival order without sorting. Row content is set in
 * BindViewHolder.bind and text colors in onBindViewHolder; taps go to the optional
 * OnItemClickListener.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selmezo.blue.bean.WifiBean
import com.ralrevo.app.R
import com.ralrevo.app.databinding.AdapterWifiItemLayoutBinding
import extensions.applyTextColor

class WifiListAdapter(
    val mContext: Context,
    var wifiList: MutableList<WifiBean>
) :
    RecyclerView.Adapter<WifiListAdapter.BindViewHolder>() {
    /**
     * 加载更多
     * @param wifiBeans
     */
    fun loadMore(wifiBeans: List<WifiBean>) {
        wifiList.addAll(wifiBeans)
        // The insert starts at the old size: 6 rows plus 4 new ones gives positions 6 to 9.
        notifyItemRangeInserted(wifiList.size - wifiBeans.size, wifiBeans.size)
    }

    /**
     * 刷新数据
     * @param wifiBeans
     */
    fun refresh(wifiBeans: List<WifiBean>) {
        notifyItemRangeRemoved(0, wifiList.size)
        wifiList = ArrayList()
        if (!wifiBeans.isEmpty()) {
            // sortedByDescending returns a new list, so an entry with level 4 comes before one
            // with level 0 and the caller's list is left unchanged; the insert count matches
            // because sorting keeps every element.
            wifiList = wifiBeans.sortedByDescending { it.level }.toMutableList()
            notifyItemRangeInserted(0, wifiBeans.size)
        }
    }


    class BindViewHolder(var itemBinding: AdapterWifiItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(itemBean: WifiBean) {
            itemBinding.tvItemWifiName.text = itemBean.wifiName
            itemBinding.tvItemWifiStatus.text = itemBean.capabilities

            // The background is reset on every bind, so a recycled row shows the unselected shape.
            itemBinding.root.setBackgroundResource(R.drawable.shape_unselected_state)

            // Levels 0 to 3 map to the first four icons; any other value, larger or negative,
            // falls to icon_wifi_level5.
            when (itemBean.level) {
                0 -> itemBinding.imgItemWifiStatus.setImageResource(R.drawable.icon_wifi_level1)
                1 -> itemBinding.imgItemWifiStatus.setImageResource(R.drawable.icon_wifi_level2)
                2 -> itemBinding.imgItemWifiStatus.setImageResource(R.drawable.icon_wifi_level3)
                3 -> itemBinding.imgItemWifiStatus.setImageResource(R.drawable.icon_wifi_level4)
                else -> itemBinding.imgItemWifiStatus.setImageResource(R.drawable.icon_wifi_level5)
            }
        }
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
        return wifiList.size
    }

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val itemBean = wifiList[position]
        holder.bind(itemBean)
        // Colors are applied after bind: white for the name and colorAccent for the capabilities
        // text.
        holder.itemBinding.tvItemWifiName.applyTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        holder.itemBinding.tvItemWifiStatus.applyTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.colorAccent
            )
        )

        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, itemBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val mItemBinding = AdapterWifiItemLayoutBinding.inflate(mInflater, parent, false)
        return BindViewHolder(mItemBinding)
    }
}
