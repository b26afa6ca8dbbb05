/*
 * Lists the beehives the adapter is given and reports taps on them. refresh swaps in a copy of the
 * given list. Each bound row sends its click to the single listener set through
 * setOnItemClickListener, passing the row's BeehiveBean.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.databinding.AdapterBeehiveItemLayoutBinding
import com.selmezo.socket.model.BeehiveBean

/**
 * The beehives found on the local network, each with its IP address and MAC, in the order they
 * answered.
 */
class BeehiveListAdapter(
    val mContext: Context,
    var beehiveList: MutableList<BeehiveBean>
) : RecyclerView.Adapter<BeehiveListAdapter.BindViewHolder>() {

    /**
     * 条目的Item点击监听
     */
    interface OnItemClickListener {
        /**
         * view is the tapped row, position is its adapter position when tapped, and o is the
         * BeehiveBean bound to that row.
         */
        fun onItemClick(view: View, position: Int, o: Any)
    }

    /**
     * Null until set, and taps before then do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * 刷新数据: the adapter keeps a copy, so the caller may go on adding to its list.
     */
    fun refresh(beehives: List<BeehiveBean>) {
        // The old count is reported as removed, then the new count as inserted, so the
        // RecyclerView redraws the whole list.
        notifyItemRangeRemoved(0, beehiveList.size)
        beehiveList = beehives.toMutableList()
        notifyItemRangeInserted(0, beehiveList.size)
    }

    class BindViewHolder(var itemBinding: AdapterBeehiveItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder =
        BindViewHolder(AdapterBeehiveItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = beehiveList.size

    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val beehive = beehiveList[position]
        holder.itemBinding.beehiveIPTextView.text = beehive.ip
        holder.itemBinding.beehiveMacTextView.text = beehive.macId
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, so it stays correct after rows
            // move. It is RecyclerView.NO_POSITION while the row is being removed.
            onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition, beehive)
        }
    }
}
