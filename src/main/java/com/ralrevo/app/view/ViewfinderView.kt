/*
 * Draws a scan frame made of four corner brackets, plus a bitmap scaled to the frame's width that
 * slides down the frame and jumps back to the top. Values from XML in init override the defaults
 * before the first layout. onSizeChanged then sets frameRect, cornerLength and currentY and builds
 * the bitmap. A main-thread Handler loop moves currentY and requests a redraw on each tick, and
 * onDraw reads frameRect, currentY and scanBitmap. Attaching the view starts the loop, and
 * detaching stops it and frees the bitmap.
 */
package com.ralrevo.app.view

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralrevo.app.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

/**
 * 扫描/相机取景框自定义 View。
 * 
 * 特性：
 * 1. 绘制四个角落的固定方框。
 * 2. 支持中间图片纵向缓慢平滑移动动画（类似扫描线）。
 * 3. 边框距离屏幕左，上，右距离相等。
 * 4. 角落线条长度随取景框大小自动调整。
 *
 * @constructor 创建自定义取景框 View
 */
class ViewfinderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    // 四个角落方框的颜色
    private var cornerColor: Int = ContextCompat.getColor(context, R.color.white)
    // 中间移动图片的资源 ID
    private var scanImageResId: Int = R.drawable.ic_scan_line
    // 移动动画的速度（每帧间隔毫秒数）
    private var scanSpeed: Long = 1L

    // 画笔对象，用于绘制角落方框
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        // The stroke width is also the frame's inset in onSizeChanged and the margin used by the
        // scan image's bounds and wrap-around, so changing it moves the whole frame.
        strokeWidth = 12f // 初始画笔粗细 (像素)
        strokeCap = Paint.Cap.ROUND
    }

    // 用于绘制移动中的中间图片的画笔
    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
    }

    // 取景框矩形区域
    private var frameRect = Rect()
    // 四个角落方框的长度（像素）
    private var cornerLength = 80f
    // 移动图片的 Bitmap 对象
    private var scanBitmap: Bitmap? = null
    // 移动图片当前的纵坐标位置
    private var currentY = 0f

    /**
     * Because the Handler uses the main looper, the runnable runs on the UI thread, where
     * invalidate() is allowed and frameRect and currentY are shared with onDraw.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val animationRunnable = object : Runnable {
        override fun run() {
            invalidate()
            // 每次下移 10 像素
            currentY += 10f 
            // 当移动超出底部时，重新回到顶部
            if (currentY >= frameRect.bottom - paint.strokeWidth * 2) {
                currentY = frameRect.top + paint.strokeWidth
            }
            // Each tick schedules the next one, so the loop keeps running until removeCallbacks is
            // called. With a scanSpeed of 16, the image moves 10 px about every 16 ms.
            handler.postDelayed(this, scanSpeed)
        }
    }

    init {
        // 从 XML 属性中读取配置
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView, 0, 0)
        cornerColor = typedArray.getColor(R.styleable.ViewfinderView_cornerColor, cornerColor)
        scanImageResId = typedArray.getResourceId(R.styleable.ViewfinderView_scanImage, scanImageResId)
        scanSpeed = typedArray.getInteger(R.styleable.ViewfinderView_scanSpeed, scanSpeed.toInt()).toLong()
        typedArray.recycle()
    }

    /**
     * 绘制取景框的四个角落固定方框。
     * 
     * @param canvas 画布对象
     */
    private fun drawCorners(canvas: Canvas) {
        // 左上角
        canvas.drawLine(frameRect.left.toFloat(), frameRect.top.toFloat(), frameRect.left + cornerLength, frameRect.top.toFloat(), paint)
        canvas.drawLine(frameRect.left.toFloat(), frameRect.top.toFloat(), frameRect.left.toFloat(), frameRect.top + cornerLength, paint)
        
        // 右上角
        canvas.drawLine(frameRect.right - cornerLength, frameRect.top.toFloat(), frameRect.right.toFloat(), frameRect.top.toFloat(), paint)
        canvas.drawLine(frameRect.right.toFloat(), frameRect.top.toFloat(), frameRect.right.toFloat(), frameRect.top + cornerLength, paint)
        
        // 左下角
        canvas.drawLine(frameRect.left.toFloat(), frameRect.bottom.toFloat(), frameRect.left + cornerLength, frameRect.bottom.toFloat(), paint)
        canvas.drawLine(frameRect.left.toFloat(), frameRect.bottom - cornerLength, frameRect.left.toFloat(), frameRect.bottom.toFloat(), paint)
        
        // 右下角
        canvas.drawLine(frameRect.right - cornerLength, frameRect.bottom.toFloat(), frameRect.right.toFloat(), frameRect.bottom.toFloat(), paint)
        canvas.drawLine(frameRect.right.toFloat(), frameRect.bottom - cornerLength, frameRect.right.toFloat(), frameRect.bottom.toFloat(), paint)
    }

    /**
     * 绘制移动的中间图片。
     * 
     * @param canvas 画布对象
     */
    private fun drawMovingScanImage(canvas: Canvas) {
        scanBitmap?.let {
            // 确保图片不绘制在边框之外
            if (currentY >= frameRect.top + paint.strokeWidth && currentY + it.height <= frameRect.bottom - paint.strokeWidth) {
                 canvas.drawBitmap(it, frameRect.left.toFloat(), currentY, bitmapPaint)
            }
        }
    }

    /**
     * 根据取景框的宽度和原图比例，加载并缓存缩放后的移动图片到内存中。
     */
    private fun loadScanBitmap() {
        // Failures, such as a zero-width frame before layout or a bad resource ID, are printed,
        // and scanBitmap is left as it was.
        runCatching {
            // 获取图片资源
            val drawable = ResourcesCompat.getDrawable(resources, scanImageResId, null)
            drawable?.let {
                val width = frameRect.width()
                // 根据宽度按比例缩放原图高度
                val ratio = width.toFloat() / it.intrinsicWidth
                val height = (it.intrinsicHeight * ratio).toInt()
                
                // 创建 Bitmap 并画上图片
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                it.setBounds(0, 0, canvas.width, canvas.height)
                it.draw(canvas)
                scanBitmap = bitmap
            }
        }.onFailure { it.printStackTrace() }
    }

    /**
     * 开始中间图片移动动画 (通过 Handler 的 postDelayed 循环实现)。
     */
    private fun startAnimation() {
        // Removing the runnable first means calling this twice still leaves only one running loop.
        handler.removeCallbacks(animationRunnable)
        handler.post(animationRunnable)
    }

    /**
     * 停止中间图片移动动画 (移除 Handler 的 Runnable)。
     */
    private fun stopAnimation() {
        handler.removeCallbacks(animationRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach frameRect is still empty, so loading waits for onSizeChanged. On a
        // reattach, frameRect keeps its last size and the bitmap that detach freed is rebuilt
        // here.
        if (scanBitmap == null && !frameRect.isEmpty) {
            loadScanBitmap()
        }
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
        // The bitmap is freed and nulled, so onDraw skips the image until it is loaded again on
        // attach or in onSizeChanged.
        scanBitmap?.recycle()
        scanBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 1. 绘制四个角落固定方框
        paint.color = cornerColor
        drawCorners(canvas)
        
        // 2. 绘制移动的中间图片
        drawMovingScanImage(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        // 3. 边框距离屏幕左上右距离相等
        // frameRect 与 View 大小一致，四边各向内偏移一个画笔宽度，保持边框完整且边距相等
        val offset = paint.strokeWidth.toInt()
        frameRect.set(offset, offset, w - offset, h - offset)
        
        // 4. 调整角落线条长度以适应新的尺寸
        // 取宽度的 15%，且不小于当前长度
        cornerLength = (frameRect.width() * 0.15f).coerceAtLeast(cornerLength)
        
        // 初始化移动图片的位置
        currentY = frameRect.top.toFloat()
        
        // 根据取景框宽度加载并缓存缩放后的图片
        loadScanBitmap()
    }

    /**
     * 设置角落方框颜色。
     *
     * @param cornerColor Int 颜色值。
     */
    fun setCornerColor(cornerColor: Int) {
        this.cornerColor = cornerColor
        paint.color = cornerColor
        invalidate()
    }

    /**
     * 设置中间移动图片资源，并重新加载图片。
     *
     * @param scanImageResId Int 图片资源ID。
     */
    fun setScanImageResource(scanImageResId: Int) {
        this.scanImageResId = scanImageResId
        // The new bitmap is sized from the current frameRect. Before layout that load fails and is
        // caught, and onSizeChanged later loads the new ID.
        loadScanBitmap()
        invalidate()
    }
    
    fun setScanSpeed(scanSpeed: Long) {
        // The new delay takes effect on the next tick, because the runnable reads scanSpeed each
        // time it reposts itself.
        this.scanSpeed = scanSpeed
    }
}
