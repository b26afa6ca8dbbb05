/*
 * Lists the invitations the user has sent to others in a RecyclerView. Each row shows the
 * invitee's name, the station and the acceptance state in text and colour. It keeps a single
 * mutable list: refresh replaces it with a copy and loadMore appends to it, and each call notifies
 * only the affected range so rows animate and are not fully reloaded. Taps on a row go to an
 * optional listener together with the row position and its Invite.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.Invite
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import util.CollectionUtils

class ShareWithOthersAdapter(
    val mContext: Context, var inviteList: MutableList<Invite>
) : RecyclerView.Adapter<ShareWithOthersAdapter.ViewHolder>() {
    companion object {
        private val TAG: String = ShareWithOthersAdapter::class.java.simpleName
    }

    override fun getItemCount(): Int {
        return inviteList.size
    }

    /**
     * The new items are added before the range is computed, so the start is the old size. For
     * example, 20 rows plus a page of 8 gives a size of 28 and an insert of 8 at index 20.
     */
    fun loadMore(list: MutableList<Invite>) {
        this.inviteList.addAll(list)
        notifyItemRangeInserted(
            this.inviteList.size - list.size, list.size
        )
    }

    /**
     * The old size is used to announce the removal before the list is reassigned. A copy is kept
     * so the caller's list and the adapter's list do not change each other. If CollectionUtils
     * reports the list empty, nothing is inserted and the adapter shows no rows.
     */
    fun refresh(list: MutableList<Invite>) {
        this.notifyItemRangeRemoved(0, this.inviteList.size)
        this.inviteList = mutableListOf()
        if (!CollectionUtils.isEmpty(list)) {
            this.inviteList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val invite = inviteList[position]
        // Unlike the received-invitations list, this row is labelled with the invitee's name.
        holder.itemSuperTextView.setLeftTopString(invite.inviteeName)
        holder.itemSuperTextView.setLeftBottomString(invite.stationName)
        // Only -1, 0 and 1 have their own labels, which are refused (red), waiting (black) and
        // accepted (green). Every other value is shown as expired in blue.
        when(invite.acceptStatus) {
            -1 -> {
                holder.itemSuperTextView.setRightString(mContext.getString(R.string.text_refused))
                holder.itemSuperTextView.setRightTextColor(ContextCompat.getColor(mContext, R.color.red))
            }
            0 -> {
                holder.itemSuperTextView.setRightString(mContext.getString(R.string.text_waiting))
                holder.itemSuperTextView.setRightTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            1 -> {
                holder.itemSuperTextView.setRightString(mContext.getString(R.string.text_accepted))
                holder.itemSuperTextView.setRightTextColor(ContextCompat.getColor(mContext, R.color.green))
            }
            else -> {
                holder.itemSuperTextView.setRightString(mContext.getString(R.string.text_expired))
                holder.itemSuperTextView.setRightTextColor(ContextCompat.getColor(mContext, R.color.blue))
            }
        }

        // onItemClickListener is looked up when the tap happens, so a listener set after this row
        // was bound still takes effect. A null listener makes the tap a no-op.
        holder.itemSuperTextView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, invite)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.adapter_share_with_others_layout, parent, false)
        return ViewHolder(view)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: Any)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws a NullPointerException if adapter_share_with_others_layout lacks
         * itemSuperTextView.
         */
        var itemSuperTextView: SuperTextView =
            itemView.findViewById<SuperTextView>(R.id.itemSuperTextView)!!
    }
}
