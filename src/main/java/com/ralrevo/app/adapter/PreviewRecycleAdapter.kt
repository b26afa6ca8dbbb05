/*
 * Binds ImageViewInfo items through a BaseRecyclerAdapter that uses the same layout for every
 * position, loading each item's url into an IconImageView with Glide and the default
 * ImageLoadOptions.
 */
package com.ralrevo.app.adapter

import com.bumptech.glide.Glide
import com.ralrevo.app.R
import com.ralrevo.app.bean.ImageViewInfo
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.imageview.IconImageView
import image.ImageLoadOptions

class PreviewRecycleAdapter : BaseRecyclerAdapter<ImageViewInfo?>() {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.adapter_view_detailimage
    }


    override fun bindData(holder: RecyclerViewHolder, position: Int, info: ImageViewInfo?) {
        if (null != info) {
            val imageView: IconImageView = holder.findView(R.id.imageView)
            Glide.with(imageView.getContext())
                .load(info.url)
                .apply(ImageLoadOptions.defaultOptions())
                .into(imageView)
            // Records the bound url on the view as a tag keyed by R.id.imageView; null items skip
            // both the load and the tag.
            imageView.setTag(R.id.imageView, info.url)
        }
    }
}
