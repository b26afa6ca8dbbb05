/*
 * Lists PV groups as sticky header rows and panel rows. The view type comes from isHeadSticky, and
 * each type has its own layout. Header rows show the group title and wire the edit and delete
 * icons to OnItemImageClickListener, passing the row position and item. Panel rows build one text
 * line from the panel's location, label, input mode and module, and always show the ic_set_pv
 * icon. Header rows use view type 1, the value handed to FullSpanUtils.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.StickyItemGroup
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.adapter.recyclerview.sticky.FullSpanUtils

class StickyListGroupAdapter(private val context: Context) : BaseRecyclerAdapter<StickyItemGroup>() {

    companion object {
        private const val TAG = "StickyListAdapter"

        const val TYPE_HEAD_STICKY = 1
        private const val TYPE_NEW_INFO = 2
    }

    override fun getItemViewType(position: Int): Int {
        return if ((getItem(position) as StickyItemGroup).isHeadSticky) {
            TYPE_HEAD_STICKY
        } else {
            TYPE_NEW_INFO
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_HEAD_STICKY) {
            R.layout.item_set_pv_group_head
        } else {
            R.layout.item_set_pv_group_info
        }
    }

    /**
     * While this is null, taps on the edit and delete icons do nothing.
     */
    private var onItemImageClickListener: OnItemImageClickListener? = null
    fun setOnItemImageClickListener(onItemImageClickListener: OnItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener
    }

    interface OnItemImageClickListener {
        fun onItemEditClick(view: View, position: Int, group: StickyItemGroup?)
        fun onItemDeleteClick(view: View, position: Int, group: StickyItemGroup?)
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: StickyItemGroup?) {
        item?.let {
            if (it.isHeadSticky) {
                holder.text(R.id.tv_flag_title, it.headTitle)
                (holder.findView<View>(R.id.img_group_edit) as ImageView)
                        .setOnClickListener { v: View? -> onItemImageClickListener?.onItemEditClick(v!!, position, item) }
                (holder.findView<View>(R.id.img_group_delete) as ImageView)
                        .setOnClickListener { v: View? -> onItemImageClickListener?.onItemDeleteClick(v!!, position, item) }
            } else {
                it.panel?.run {
                    // Only twoOutPutFlag 2 selects the two-input text; any other value, including
                    // null, selects the two-output text.
                    var twoInputName = if (this.twoOutPutFlag == 2) {
                        context.getString(R.string.home_group_two_input)
                    } else {
                        context.getString(R.string.home_group_two_output)
                    }
                    // A null pvModule leaves panelName empty, so the line then ends in "- W".
                    var panelName = this.pvModule?.let {
                        "${it.manufacturer} ${it.modulePower}"
                    } ?: ""

                    // location and label are read from the panel through run. For example,
                    // location "Roof", label "A1", flag 2 and a module "M" with power 400 give
                    // "Roof - A1 - <two-input text> - M 400W".
                    var value = "${location} - ${label} - $twoInputName - ${panelName}W"
                    holder.text(R.id.tv_timezone_title, value)
                    val imageView = holder.findView<View>(R.id.img_country_flag) as ImageView
                    imageView.setImageResource(R.drawable.ic_set_pv)
                    imageView.visibility = View.VISIBLE
                }

            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        FullSpanUtils.onAttachedToRecyclerView(recyclerView, this, 1)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewHolder) {
        FullSpanUtils.onViewAttachedToWindow(holder, this, 1)
    }


}
