/*
 * Lists station messages with a time, localized content and an unread dot, and lets the user
 * toggle a multi-selection by long-pressing rows. Selection is held as message ids in an internal
 * set, which bind reads to draw the overlay and which refresh, clearSelection and markAllAsRead
 * empty. refresh replaces the data and loadMore appends a page. markAsRead and markAllAsRead
 * change a message's status in place to 1 and then ask for a redraw.
 */
package com.ralrevo.app.adapter

import dateutil.DateFormatter
import util.CollectionUtils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralrevo.app.R
import com.ralrevo.app.bean.GneMessage
import com.ralrevo.app.databinding.AdapterMessageItemLayoutBinding
import com.ralrevo.app.utils.LanguageUtil

class MessageListAdapter(
    val mContext: Context,
    var messageList: MutableList<GneMessage>
) : RecyclerView.Adapter<MessageListAdapter.BindViewHolder>() {
    /**
     * Resolved once on first use, so a later language change is not seen by this adapter instance.
     */
    private val isChinese: Boolean by lazy { LanguageUtil.isChinese(mContext) }
    private var onItemClickListener: OnItemClickListener? = null
    
    // 多选模式相关
    private val _selectedIds = mutableSetOf<String>()
    
    /**
     * Returns a copy, so callers can hold it while the user keeps toggling rows.
     */
    val selectedIds: Set<String>
        get() = _selectedIds.toSet()

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, gneMessage: GneMessage)
    }

    class BindViewHolder(var itemBinding: AdapterMessageItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder {
        val binding =
            AdapterMessageItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindViewHolder(binding)
    }
    
    override fun getItemCount(): Int {
        return messageList.size
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
        val model = messageList[position]
        
        holder.itemBinding.apply {
            // 电站名称
            tvStationName.text = model.stationName ?: "--"
            // 时间：优先使用告警时间，如果为空则使用创建时间
            val time = model.alarmTime?.let { 
                DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss") 
            } ?: model.createTime?.let { 
                DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss")
            } ?: "--"
            tvAlarmTime.text = time
            // 消息内容：显示中文或英文
            tvMsgContent.text = if (isChinese) {
                // In Chinese the Chinese text is preferred with English as fallback, otherwise the
                // reverse; an empty string shows when both are null.
                model.msgContent ?: model.msgContentEn ?: ""
            } else {
                model.msgContentEn ?: model.msgContent ?: ""
            }
            
            // Only status 0 counts as unread; the mark-as-read methods set 1, which hides both the
            // dot and its spacer.
            val isUnRead = model.status == 0
            
            vUnreadDot.visibility = if (isUnRead) View.VISIBLE else View.GONE
            vUnreadDotSpace.visibility = if (isUnRead) View.VISIBLE else View.GONE
            
            // 设置选中状态
            val isSelected = model.id?.let { _selectedIds.contains(it) } ?: false
            vSelectedOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE
            
            // 未读消息与已读消息使用不同的文字颜色
            tvStationName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isUnRead) R.color.theme_color_light else R.color.label_desc
                )
            )
        }
        
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it, position, model)
        }
        
        // Toggles this message's id in the selection and redraws only this row; a message without
        // an id can't be selected and the event returns false, so it is not consumed.
        holder.itemView.setOnLongClickListener {
            model.id?.let { id ->
                if (_selectedIds.contains(id)) {
                    _selectedIds.remove(id)
                } else {
                    _selectedIds.add(id)
                }
                notifyItemChanged(position)
                true
            } ?: false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list: List<GneMessage>) {
        _selectedIds.clear()
        // Old rows are reported removed before the list is swapped: 20 old and 5 new messages give
        // a removal of 0–19, then an insertion of 0–4, while an empty input leaves only the
        // removal.
        notifyItemRangeRemoved(0, messageList.size)
        this.messageList = mutableListOf()
        if (!CollectionUtils.isEmpty(list)) {
            // Held as a mutable copy so loadMore and the status updates can change it without
            // touching the caller's list.
            this.messageList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadMore(list: List<GneMessage>) {
        val oldSize = messageList.size
        messageList.addAll(list)
        val positionStart = oldSize
        // New rows start at the old size, so 20 existing plus a page of 10 inserts positions
        // 20–29; the selection is kept.
        notifyItemRangeInserted(positionStart, list.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }
    
    /**
     * 清空选中项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        _selectedIds.clear()
        notifyDataSetChanged()
    }
    
    /**
     * 检查是否有选中项
     */
    fun hasSelection(): Boolean = _selectedIds.isNotEmpty()
    
    /**
     * 批量标记为已读
     */
    @SuppressLint("NotifyDataSetChanged")
    fun markAsRead(ids: Set<String>) {
        // Matching messages change in place and each row is redrawn on its own; ids not found in
        // the list are still dropped from the selection below.
        messageList.forEachIndexed { index, message ->
            if (message.id in ids) {
                message.status = 1
                notifyItemChanged(index)
            }
        }
        _selectedIds.removeAll(ids)
    }
    
    /**
     * 全部标记为已读
     */
    @SuppressLint("NotifyDataSetChanged")
    fun markAllAsRead() {
        // Every message is set to read and the whole list is redrawn, since any row may change.
        messageList.forEach { message ->
            message.status = 1
        }
        _selectedIds.clear()
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "MessageListAdapter"
    }
}
