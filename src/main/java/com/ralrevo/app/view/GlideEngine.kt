/*
 * Adapts Glide to the picture selector's ImageEngine interface, so the selector's full images,
 * album covers and grid thumbnails are loaded through Glide. Every method first checks the context
 * with ActivityCompatHelper.assertValidRequest and returns without doing anything when that check
 * fails. It then builds a Glide request bound to that context. One shared instance is handed out
 * through the companion's createGlideEngine.
 */
package com.ralrevo.app.view

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.ralrevo.app.R

/**
 * Glide加载引擎
 */
class GlideEngine : ImageEngine {
    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imageView 图片控件
     * @param url       图片路径
     * @param maxWidth  图片最大宽度
     * @param maxHeight 图片最大高度
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String, maxWidth: Int, maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // override caps the decoded size at maxWidth by maxHeight pixels instead of sizing to the
        // view.
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    /**
     * 加载相册目录封面
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Covers are requested at 180 by 180, and sizeMultiplier 0.5 halves that to about 90 by
        // 90. They are then center-cropped and given 8-pixel rounded corners, and the placeholder
        // shows until the load finishes.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells load at 200 by 200 and are center-cropped, without the cover's size
        // multiplier or rounded corners.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * 暂停加载
     * @param context   上下文
     */
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Pause and resume act on the request manager for this context, so they affect only loads
        // started with the same context.
        Glide.with(context).pauseRequests()
    }

    /**
     * 恢复加载
     * @param context   上下文
     */
    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    companion object {
        /**
         * The holder object is initialised on first access, so every call returns the same
         * GlideEngine.
         */
        fun createGlideEngine() = InstanceHolder.instance

        /**
         * 静态内部类实现单例
         */
        object InstanceHolder {
            val instance = GlideEngine()
        }
    }
}
