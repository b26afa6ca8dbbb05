/*
 * Renders a solar layout of inverters, panels and resource icons on a SurfaceView, and lets the
 * user select, move and rotate items or pan the whole scene by touch. Callers pass in the three
 * collections through draw(). Each redraw is a DrawThread runnable handed to a one-thread executor
 * whose one-slot queue discards the oldest waiting frame, so a burst of touch events collapses
 * into the newest frame. DrawThread writes each drawn item's rectF, and onTouchEvent later
 * hit-tests those boxes after subtracting the committed pan offset lastDiffX/lastDiffY.
 * initSetupImage must be called before a touch that selects or deselects an item, because
 * setupImage is lateinit.
 */
package com.ralrevo.app.view

import androidx.core.content.ContextCompat
import com.ralrevo.app.R
import com.ralrevo.app.bean.CanvasImage
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class SetupSolarLayout : SurfaceView, SurfaceHolder.Callback {
    /**
     * 面板图片
     */
    private val panelImage: Bitmap? by lazy {
        // Each bitmap is rasterized once, on first access, at the drawable's intrinsic size. That
        // first access happens when a DrawThread is built, which is on the UI thread. The value is
        // null if the drawable can't be loaded.
        getBitmapFromVectorDrawable(context, R.drawable.ic_panel)
    }

    /**
     * 逆变器图片
     */
    private val inverterImage: Bitmap? by lazy {
        getBitmapFromVectorDrawable(context, R.drawable.ic_panel_inverter)
    }

    /**
     * 资源图片
     */
    private val resourceImages: List<Bitmap?> by lazy {
        // The order is significant: DrawThread uses a CanvasImage's resourceType as the index into
        // this list. So resourceType 0, 1 and 2 select mppt, backup and generator, and any other
        // value is outside the list.
        listOf(
            getBitmapFromVectorDrawable(context, R.drawable.mppt),
            getBitmapFromVectorDrawable(context, R.drawable.backup),
            getBitmapFromVectorDrawable(context, R.drawable.generator),
        )
    }

    /**
     * 面板数据
     */
    private var pVpanelMap = mutableMapOf<String, CanvasImage>()

    /**
     * 逆变器数据
     */
    var inverterMap = mutableMapOf<Int, CanvasImage>()
        /**
         * A key is matched against the selected item's inverterId when the selection highlight is
         * drawn.
         */
        private set

    /**
     * 资源数据
     */
    var localResourceList = mutableListOf<CanvasImage>()
        /**
         * An entry's position in this list is matched against the selected item's id when the
         * highlight is drawn. Reordering the list therefore changes which entry shows as selected.
         */
        private set

    /**
     * Returns the same map object that draw() installed, typed read-only, so later edits made
     * through draw() show up here.
     */
    val pvPanelMap: Map<String, CanvasImage>
        get() = pVpanelMap

    /**
     * 被选中的元素
     */
    private var touchedCanvasImage: CanvasImage? = null
    /**
     * startX/startY hold where a pan began, in screen coordinates.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * lastX/lastY hold the last point a move step was measured from.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * isDown is set when a down lands on empty space, so the next move becomes a pan.
     */
    private var isDown = false
    private var touchDownTime = 0L
    /**
     * This is a shared throttle stamp, used by both panning and item moves, so each handles at
     * most one event per 5 ms.
     */
    private var lastDragTime = 0L
    private var isDragging = false
    /**
     * isTouchedCircle is set when the down lands on the selected item's rotation handle. It makes
     * ACTION_MOVE rotate instead of move.
     */
    private var isTouchedCircle = false
    /**
     * diffX/diffY hold the live pan offset while a pan is in progress.
     */
    private var diffX = 0f
    private var diffY = 0f
    /**
     * lastDiffX/lastDiffY hold the committed pan offset. It is used both for drawing and for
     * converting touch points to content coordinates.
     */
    private var lastDiffX = 0f
    private var lastDiffY = 0f

    /**
     * This callback receives the newly selected item, the same item after each move or rotation,
     * or null when the selection is cleared.
     */
    private lateinit var setupImage: (canvasImage: CanvasImage?) -> Unit

    /**
     * Owned by this view. It is null outside
     * surfaceCreated/surfaceDestroyed, so every executor?.execute call before or after the
     * surface exists is silently skipped.
     */
    private var executor: ThreadPoolExecutor? = null

    /**
     * With a capacity of 1 and DiscardOldestPolicy, at most one frame waits behind the one being
     * drawn. A newer frame evicts the waiting one instead of queueing.
     */
    private val workQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue(1)


    /**
     * Registering the callback ties the executor's lifetime to the surface's lifetime.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        holder.addCallback(this)
    }

    /**
     * Pans the scene. The offset is the committed offset plus the finger's travel since the down.
     * For example, lastDiffX 40, a down at x 100 and a move to x 130 give diffX 70.
     */
    private fun drag(event: MotionEvent) {
        val currentTime = System.currentTimeMillis()
        // Events less than 5 ms after the last accepted one are dropped, which caps the redraw
        // rate.
        if (currentTime - lastDragTime > 5) {
            lastDragTime = currentTime
            val distanceX = event.x - lastX
            val distanceY = event.y - lastY
            // Unlike the item move in onTouchEvent, lastX/lastY advance on every sampled event.
            // The offset itself is still measured from startX, so a skipped small step loses
            // nothing from the pan.
            lastX = event.x
            lastY = event.y
            if (distanceX.absoluteValue > 1.0f || distanceY.absoluteValue > 1.0f) {
                diffX = lastDiffX + event.x - startX
                diffY = lastDiffY + event.y - startY
                // The frame uses the live diffX/diffY. lastDiffX/lastDiffY change only when the
                // finger lifts.
                executor?.execute(
                    DrawThread(
                        context,
                        holder,
                        panelImage,
                        inverterImage,
                        resourceImages,
                        pVpanelMap,
                        inverterMap,
                        localResourceList,
                        touchedCanvasImage,
                        diffX,
                        diffY
                    )
                )
            }
        }
    }


    /**
     * 把VectorDrawable转Bitmap
     */
    private fun getBitmapFromVectorDrawable(
        context: Context, drawableId: Int
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        // Bitmap.createBitmap rejects a width or height of zero or less, so the drawable must have
        // an intrinsic size.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns the touch box of the rotation handle. The handle sits 50 px above the item's top
     * edge at its horizontal center, and that point is turned about the item's center by its
     * angle. Example: xAxis 100, yAxis 200, width 40, height 60 gives the handle (120,150) around
     * the center (120,230). At angle 0 the box is 90..150 by 120..180. At angle 90 the handle
     * moves to (200,230). The 60 px box is larger than the drawn circle, whose radius is 20.
     */
    private fun getCircleRectF(canvasImage: CanvasImage): RectF {
        val centerX = canvasImage.xAxis + canvasImage.width / 2f
        val centerY = canvasImage.yAxis - 50f

        val rotationPointX = canvasImage.xAxis + canvasImage.width / 2f
        val rotationPointY = canvasImage.yAxis + canvasImage.height / 2f
        val angleRadians = Math.toRadians(canvasImage.angle.toDouble()).toFloat().toDouble()

        // This is the standard 2D rotation of the handle point about the item center, matching how
        // canvas.rotate turns the drawn handle. The result is truncated to whole pixels.
        val anchorX = (rotationPointX + (centerX - rotationPointX) * cos(angleRadians) - (centerY - rotationPointY) * sin(angleRadians)).toInt()
        val anchorY = (rotationPointY + (centerX - rotationPointX) * sin(angleRadians) + (centerY - rotationPointY) * cos(angleRadians)).toInt()

        return RectF(anchorX - 30f, anchorY - 30f, anchorX + 30f, anchorY + 30f)
    }

    /**
     * Installs the caller's collections themselves, not copies, and queues a frame at the
     * committed pan offset. A null argument keeps the stored selection for touch handling. The
     * frame is still drawn with the argument, so it shows no highlight in that case.
     */
    fun draw(
        pVpanelMap: MutableMap<String, CanvasImage>,
        inverterMap: MutableMap<Int, CanvasImage>,
        localResourceList: MutableList<CanvasImage>,
        touchedCanvasImage: CanvasImage? = null
    ) {
        this.pVpanelMap = pVpanelMap
        this.inverterMap = inverterMap
        this.localResourceList = localResourceList
        if (touchedCanvasImage != null) {
            this.touchedCanvasImage = touchedCanvasImage
        }
        executor?.execute(
            DrawThread(
                context,
                holder,
                panelImage,
                inverterImage,
                resourceImages,
                pVpanelMap,
                inverterMap,
                localResourceList,
                touchedCanvasImage,
                translationX = lastDiffX,
                translationY = lastDiffY
            )
        )
    }




    /**
     * The callback is stored without being invoked.
     */
    fun initSetupImage(callback: (canvasImage: CanvasImage?) -> Unit) {
        setupImage = callback
    }



    /**
     * Always returns true, so this view keeps receiving the rest of every gesture it sees.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouchedCircle = false
                // When an item is already selected, its rotation handle is tested first. The touch
                // point is shifted by the committed pan to reach content coordinates.
                val ct = touchedCanvasImage
                if (ct != null) {
                    val circleRect = getCircleRectF(ct)
                    val touchX = event.x - lastDiffX
                    val touchY = event.y - lastDiffY
                    if (circleRect.contains(touchX, touchY)) {
                        // Grabbing the handle stops ancestors from intercepting, so the rotation
                        // isn't stolen by a scrolling parent.
                        parent.requestDisallowInterceptTouchEvent(true)
                        isTouchedCircle = true
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                        // A down outside the handle clears the highlight right away and reports
                        // null. The hit test below may select a new item in the same down.
                        executor?.execute(
                            DrawThread(
                                context,
                                holder,
                                panelImage,
                                inverterImage,
                                resourceImages,
                                pVpanelMap,
                                inverterMap,
                                localResourceList,
                                null,
                                translationX = lastDiffX,
                                translationY = lastDiffY
                            )
                        )
                        setupImage.invoke(null)
                    }
                }
                // Panels are tested first, then inverters, then resources. Each loop runs to the
                // end without stopping, so within a collection the last matching entry wins. rectF
                // is the unrotated box from the last frame, so a rotated item is hit where it
                // would sit at angle 0, and an item never drawn can't be hit.
                if (!isTouchedCircle) {
                    touchedCanvasImage = null
                    Log.e(TAG, "onTouchEvent: ${event.x}  ${event.y}")
                    pVpanelMap.forEach {
                        val value = it.value
                        value.rectF?.let { rect ->
                            if (rect.contains(event.x - lastDiffX, event.y - lastDiffY)) {
                                touchedCanvasImage = value
                            }
                        }
                    }
                    if (touchedCanvasImage == null) {
                        inverterMap.forEach {
                            val value = it.value
                            value.rectF?.let { rect ->
                                if (rect.contains(event.x - lastDiffX, event.y - lastDiffY)) {
                                    touchedCanvasImage = value
                                }
                            }
                        }
                    }
                    if (touchedCanvasImage == null) {
                        localResourceList.forEach {
                            it.rectF?.let { rect ->
                                if (rect.contains(event.x - lastDiffX, event.y - lastDiffY)) {
                                    touchedCanvasImage = it
                                }
                            }
                        }
                    }
                    // A hit selects the item, reports it and redraws with the highlight. A miss
                    // arms a possible pan from this point instead.
                    if (touchedCanvasImage != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        setupImage.invoke(touchedCanvasImage!!)
                        executor?.execute(
                            DrawThread(
                                context,
                                holder,
                                panelImage,
                                inverterImage,
                                resourceImages,
                                pVpanelMap,
                                inverterMap,
                                localResourceList,
                                touchedCanvasImage,
                                translationX = lastDiffX,
                                translationY = lastDiffY
                            )
                        )
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                        startX = event.x
                        startY = event.y
                        isDown = true
                        touchDownTime = System.currentTimeMillis()
                    }
                }
                // Both the handle path and the selection path start measuring move steps from the
                // down point.
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Rotation sets the angle from the item center to the finger. atan2 gives 0 for
                // due right, and +90 makes 0 mean straight up. A finger 100 px above the center
                // gives delta (0,-100), then -90°, then angle 0. The result ranges from -90 to
                // 270, truncated toward zero.
                if (isTouchedCircle) {
                    touchedCanvasImage?.let { canvasImage ->
                        val centerX = canvasImage.xAxis + canvasImage.width / 2f
                        val centerY = canvasImage.yAxis + canvasImage.height / 2f
                        val deltaX = event.x - lastDiffX - centerX
                        val deltaY = event.y - lastDiffY - centerY
                        val angle = atan2(deltaY.toDouble(), deltaX.toDouble())
                        canvasImage.angle = Math.toDegrees(angle).toInt() + 90
                        executor?.execute(
                            DrawThread(
                                context,
                                holder,
                                panelImage,
                                inverterImage,
                                resourceImages,
                                pVpanelMap,
                                inverterMap,
                                localResourceList,
                                canvasImage,
                                translationX = lastDiffX,
                                translationY = lastDiffY
                            )
                        )
                        setupImage.invoke(canvasImage)
                    }
                    if (touchedCanvasImage == null) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // Moving a selected item adds the finger's step directly to its content
                    // coordinates. The pan offset stays fixed during the gesture, so screen and
                    // content steps are equal. A frame is queued on every sampled event, even one
                    // below the threshold.
                    touchedCanvasImage?.let { image ->
                        parent.requestDisallowInterceptTouchEvent(true)
                        val newTimeline = System.currentTimeMillis()
                        if (newTimeline - lastDragTime > 5) {
                            lastDragTime = newTimeline
                            val distanceX = event.x - lastX
                            val distanceY = event.y - lastY
                            // lastX/lastY advance only when the step is added, so steps of 1px or
                            // less accumulate until they pass the threshold.
                            if (distanceX.absoluteValue > 1.0f || distanceY.absoluteValue > 1.0f) {
                                lastX = event.x
                                lastY = event.y
                                image.xAxis += distanceX
                                image.yAxis += distanceY
                            }
                            executor?.execute(
                                DrawThread(
                                    context,
                                    holder,
                                    panelImage,
                                    inverterImage,
                                    resourceImages,
                                    pVpanelMap,
                                    inverterMap,
                                    localResourceList,
                                    image,
                                    translationX = lastDiffX,
                                    translationY = lastDiffY
                                )
                            )
                            setupImage.invoke(image)
                        }
                    }
                    if (touchedCanvasImage == null) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        // isDown is set only when the down landed on empty space. The first move
                        // turns it into a pan that lasts until ACTION_UP or ACTION_CANCEL.
                        if (isDown || isDragging) {
                            isDragging = true
                            isDown = false
                            drag(event)
                        }
                    }
                }
            }

            // Commits the pan. If this gesture didn't pan, diffX/diffY still equal the last
            // committed values, so nothing changes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastDiffX = diffX
                lastDiffY = diffY
                isDragging = false
            }
        }
        return true
    }


    /**
     * Each new surface gets its own executor. The first frame shows the current data at the
     * committed pan, with no selection highlight.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.e(TAG, "surfaceCreated: ")
        executor = ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveTime,
            unit, workQueue, mHandler
        )
        executor?.execute(
            DrawThread(
                context, holder, panelImage, inverterImage, resourceImages,
                pVpanelMap, inverterMap, localResourceList,
                translationX = lastDiffX, translationY = lastDiffY
            )
        )
    }

    /**
     * Size changes queue no frame, so the next frame comes from a touch or a draw() call.
     */
    override fun surfaceChanged(
        holder: SurfaceHolder, format: Int,
        width: Int, height: Int
    ) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.e(TAG, "surfaceDestroyed: ")
        // shutdownNow drops any queued frame, and nulling the field turns later execute calls into
        // no-ops.
        executor?.shutdownNow()
        executor = null
    }

    /**
     * Draws one frame from the references captured at construction. The collections and
     * CanvasImage objects are shared, not copied, so the frame reads their coordinates as they are
     * when run() executes. It also writes rectF back into them from the executor thread.
     */
    class DrawThread(
        private var context: Context,
        private var holder: SurfaceHolder,
        private val panelImage: Bitmap?,
        private val inverterImage: Bitmap?,
        private val resourceImages: List<Bitmap?>?,
        private var pVpanelMap: Map<String, CanvasImage>,
        private var inverterMap: Map<Int, CanvasImage>,
        private var localResourceList: List<CanvasImage>,
        private var touchedCanvasImage: CanvasImage? = null,
        private var translationX: Float = 0f,
        private var translationY: Float = 0f,
    ) : Runnable {

        override fun run() {
            // lockCanvas returns null when the surface isn't available, and then the frame is
            // skipped.
            val canvas = holder.lockCanvas()
            if (canvas != null) {
                Log.e(TAG, "translation: $translationX, $translationY")
                // Translating by the pan offset lets all drawing and every stored rectF use
                // content coordinates. That is why touch handling subtracts the same offset.
                if (translationX != 0f || translationY != 0f) {
                    canvas.translate(translationX, translationY)
                }
                // Every frame repaints the whole surface from the background up.
                canvas.drawColor(ContextCompat.getColor(context, R.color.background))
                // Draw order is inverters, then panels, then resources, so later groups paint over
                // earlier ones. This differs from the hit-test order in onTouchEvent.
                if (inverterImage != null) {
                    inverterMap.forEach {
                        val key = it.key
                        val value = it.value
                        // Inverters whose label is one of these placeholders are neither drawn nor
                        // given a fresh rectF, so they keep whatever box they had before.
                        if (value.label != "--" && value.label != "无" && value.label != "None") {
                            // The rotation is scoped by save/restoreToCount in finally, so one
                            // item's angle never carries over to the next, even if drawing throws.
                            val layerId = canvas.save()
                            try {
                                val centerX = value.xAxis + value.width / 2f
                                val centerY = value.yAxis + value.height / 2f
                                canvas.rotate(value.angle.toFloat(), centerX, centerY)
                                // A selected inverter is recognised by imageType 1 and a key equal
                                // to its inverterId. The highlight is drawn first, inside the same
                                // rotation, so it turns with the item.
                                touchedCanvasImage?.let { ct ->
                                    if (ct.imageType != null && ct.imageType == 1) {
                                        if (ct.inverterId != null && key == ct.inverterId) {
                                            drawSelect(canvas, ct)
                                        }
                                    }
                                }
                                val src = Rect(0, 0, inverterImage.width, inverterImage.height)
                                val dstF = RectF(
                                    value.xAxis,
                                    value.yAxis,
                                    value.xAxis + value.width,
                                    value.yAxis + value.height
                                )
                                canvas.drawBitmap(inverterImage, src, dstF, null)
                                // The stored box is the unrotated destination rectangle, not the
                                // rotated shape shown on screen.
                                value.rectF = dstF
                                val textPaint = Paint()
                                textPaint.color = Color.WHITE
                                textPaint.textSize = 14f
                                textPaint.textAlign = Paint.Align.CENTER
                                val text = value.label ?: ""
                                // The label is drawn with its baseline at the item's center,
                                // horizontally centered.
                                canvas.drawText(text, centerX, centerY, textPaint)
                            } finally {
                                canvas.restoreToCount(layerId)
                            }
                        }
                    }
                }
                if (panelImage != null) {
                    pVpanelMap.forEach {
                        val key = it.key
                        val value = it.value
                        val layerId = canvas.save()
                        try {
                            val centerX = value.xAxis + value.width / 2f
                            val centerY = value.yAxis + value.height / 2f
                            canvas.rotate(value.angle.toFloat(), centerX, centerY)
                            touchedCanvasImage?.let { ct ->
                                if (ct.imageType != null && ct.imageType == 0) {
                                    if (key == ct.label) {
                                        drawSelect(canvas, ct)
                                    }
                                }
                            }
                            val src = Rect(0, 0, panelImage.width, panelImage.height)
                            val dstF = RectF(
                                value.xAxis,
                                value.yAxis,
                                value.xAxis + value.width,
                                value.yAxis + value.height
                            )
                            canvas.drawBitmap(panelImage, src, dstF, null)
                            value.rectF = dstF
                            val textPaint = Paint()
                            textPaint.color = Color.WHITE
                            textPaint.textSize = 14f
                            textPaint.textAlign = Paint.Align.CENTER
                            // Location sits 10 px above the center and label 10 px below it. A
                            // null value prints as the text "null" through the string template.
                            canvas.drawText("${value.location}", centerX, centerY - 10, textPaint)
                            canvas.drawText("${value.label}", centerX, centerY + 10, textPaint)
                        } finally {
                            canvas.restoreToCount(layerId)
                        }
                    }
                }
                // Entries with a null resourceType, or with a null bitmap at that index, are
                // skipped and keep their old rectF.
                localResourceList.forEachIndexed { index, canvasImage ->
                    canvasImage.resourceType?.let {
                        resourceImages?.get(it)?.let { image ->
                            val layerId = canvas.save()
                            try {
                                val centerX = canvasImage.xAxis + canvasImage.width / 2f
                                val centerY = canvasImage.yAxis + canvasImage.height / 2f
                                canvas.rotate(canvasImage.angle.toFloat(), centerX, centerY)

                                touchedCanvasImage?.let { ct ->
                                    if (ct.imageType != null && ct.imageType == 2) {
                                        // A selected resource is recognised by imageType 2 and an
                                        // id equal to its list position. It gets only the 1
                                        // px-outset frame, with no handle line or circle.
                                        if (ct.id != null && ct.id == index) {
                                            val paint = Paint()
                                            paint.color = ContextCompat.getColor(context, R.color.teal_700)
                                            paint.style = Paint.Style.STROKE
                                            paint.strokeWidth = 2f
                                            canvas.drawRect(
                                                canvasImage.xAxis - 1,
                                                canvasImage.yAxis - 1,
                                                canvasImage.xAxis + canvasImage.width + 1,
                                                canvasImage.yAxis + canvasImage.height + 1,
                                                paint
                                            )
                                        }
                                    }
                                }

                                val src = Rect(0, 0, image.width, image.height)
                                val dstF = RectF(
                                    canvasImage.xAxis,
                                    canvasImage.yAxis,
                                    canvasImage.xAxis + canvasImage.width,
                                    canvasImage.yAxis + canvasImage.height
                                )
                                // The box is stored before drawing, in unrotated content
                                // coordinates, the same as for the other groups.
                                canvasImage.rectF = dstF
                                canvas.drawBitmap(
                                    image,
                                    src,
                                    dstF,
                                    null
                                )
                            } finally {
                                canvas.restoreToCount(layerId)
                            }
                        }
                    }
                }
                // The frame is posted only when a canvas was locked, which keeps lock and unlock
                // paired.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * Draws the selection marker in the already rotated canvas: a line from the top edge up 50
         * px, a filled circle of radius 20 at its end, and a frame 1 px outside the item. The 50
         * px offset must stay equal to the one in getCircleRectF, or the touch box drifts away
         * from the drawn handle.
         */
        private fun drawSelect(canvas: Canvas, canvasImage: CanvasImage) {
            val centerX = canvasImage.xAxis + canvasImage.width / 2f
            val centerY = canvasImage.yAxis - 50f
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, R.color.teal_700)
            paint.strokeWidth = 2f
            canvas.drawLine(
                centerX,
                canvasImage.yAxis,
                centerX,
                centerY,
                paint
            )
            val paint2 = Paint()
            paint2.color = ContextCompat.getColor(context, R.color.teal_700)
            paint2.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerY, 20f, paint2)
            val paint3 = Paint()
            paint3.color = ContextCompat.getColor(context, R.color.teal_700)
            paint3.style = Paint.Style.STROKE
            paint3.strokeWidth = 2f
            canvas.drawRect(
                canvasImage.xAxis - 1,
                canvasImage.yAxis - 1,
                canvasImage.xAxis + canvasImage.width + 1,
                canvasImage.yAxis + canvasImage.height + 1,
                paint3
            )
        }
    }

    /**
     * One worker thread and no growth beyond it, so frames are drawn strictly one at a time. The
     * waiting slot in workQueue is the only buffer.
     */
    companion object {
        private const val TAG = "SetupSolarLayout"
        private val corePoolSize = 1
        private val maximumPoolSize = 1
        private val keepAliveTime = 1L
        private val unit = TimeUnit.MILLISECONDS
        private val mHandler = ThreadPoolExecutor.DiscardOldestPolicy()
    }
}
