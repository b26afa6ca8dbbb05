/*
 * Lists sticky header rows and info rows built from StickyItem values. The view type comes from
 * isHeadSticky, and the layout is chosen from that type. bindData sets a header's title, or an
 * info row's Chinese or English label and a flag image decoded from base64 text. The view type
 * handed to FullSpanUtils is 1, which is the value of TYPE_HEAD_STICKY.
 */
package com.ralrevo.app.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.StickyItem
import com.ralrevo.app.utils.LanguageUtil
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.adapter.recyclerview.sticky.FullSpanUtils

class StickyListAdapter(private val context: Context) : BaseRecyclerAdapter<StickyItem>() {

    companion object {
        private const val TAG = "StickyListAdapter"

        const val TYPE_HEAD_STICKY = 1
        private const val TYPE_NEW_INFO = 2
    }

    override fun getItemViewType(position: Int): Int {
        return if ((getItem(position) as StickyItem).isHeadSticky) {
            TYPE_HEAD_STICKY
        } else {
            TYPE_NEW_INFO
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == TYPE_HEAD_STICKY) {
            R.layout.item_set_sticky_head
        } else {
            R.layout.item_set_sticky_info
        }
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: StickyItem?) {
        item?.let {
            if (it.isHeadSticky) {
                holder.text(R.id.tv_flag_title, it.headTitle)
            } else {
                it.info?.let {
                    // LanguageUtil decides between zhLabel and enLabel; a null label shows "--".
                    var title = if (LanguageUtil.isChinese(context)) {
                        it.zhLabel
                    } else {
                        it.enLabel
                    }
                    holder.text(R.id.tv_timezone_title, title ?: "--")
                    it.flag?.run {
                        val imageView = holder.findView<View>(R.id.img_country_flag) as ImageView
                        // 使用逗号分割字符串
                        val imageBase64Str = this.substring(this.indexOf(",") + 1)
                        val decodedString = Base64.decode(imageBase64Str, Base64.DEFAULT)
                        val decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        imageView.setImageBitmap(decodedBitmap)
                        // The image is made visible only when flag is non-null. Otherwise it is
                        // hidden.
                        imageView.visibility = View.VISIBLE
                    } ?: run {
                        // INVISIBLE rather than GONE keeps the image's space, so rows without a
                        // flag keep the same layout.
                        holder.findView<View>(R.id.img_country_flag).visibility = View.INVISIBLE
                    }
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
