/*
 * Shows ImageTextBean items in a RecyclerView as an image plus text from the item_image_text
 * layout. Each of addOne, loadMore, remove and setList first changes the held list and then sends
 * the matching RecyclerView notification. Row clicks go to an optional listener.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.ImageTextBean
import util.CollectionUtils

class ImageTextAdapter(
    private val mContext: Context,
    private var imageTextList: MutableList<ImageTextBean> = ArrayList()
) : RecyclerView.Adapter<ImageTextAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks either id fail with a NullPointerException when the
         * holder is created, not later when it is bound.
         */
        val imImageView: ImageView = itemView.findViewById<ImageView>(R.id.im_image_view)!!
        val imTextView: TextView = itemView.findViewById<TextView>(R.id.im_text_view)!!
    }
    
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: Any)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun addOne(bean: ImageTextBean) {
        imageTextList.add(bean)
        notifyItemInserted(imageTextList.size - 1)
    }

    override fun getItemCount(): Int = imageTextList.size

    fun loadMore(list: List<ImageTextBean>) {
        imageTextList.addAll(list)
        // The range starts at the old size: 6 items plus 3 new gives size 9, so 3 rows are
        // inserted at index 6.
        notifyItemRangeInserted(imageTextList.size - list.size, list.size)
    }

    fun remove(i: Int) {
        imageTextList.removeAt(i)
        notifyItemRemoved(i)
        // The rows after i are marked changed so they are bound again, and their click listeners
        // capture their new positions.
        notifyItemRangeChanged(i, imageTextList.size)
    }

    fun setList(list: List<ImageTextBean>) {
        // The old count is saved before clear() so that the removal notice covers every row that
        // was on screen.
        var tempSize = imageTextList.size
        imageTextList.clear()
        notifyItemRangeRemoved(0, tempSize)
        if (!CollectionUtils.isEmpty(list)) {
            imageTextList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val imageTextBean = imageTextList[i]
        // A null image clears the drawable so that a recycled holder does not keep the previous
        // item's picture.
        imageTextBean.image?.let {
            holder.imImageView.setImageResource(it)
        } ?: holder.imImageView.setImageDrawable(null)

        holder.imTextView.text = imageTextBean.text
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(it,i,imageTextBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_image_text, parent, false)
        return ViewHolder(inflate)
    }
}
