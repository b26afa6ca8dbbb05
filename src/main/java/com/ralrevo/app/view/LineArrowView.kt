/*
 * Draws a bent or straight line with a filled triangular arrow that can travel along it. XML
 * attributes set colours, sizes, shape and direction during init, and the arrow triangle and the
 * animator are built from them. onSizeChanged builds the line path from the view size, measures
 * its length and starts the animator. Each animator update sets currentDistance and redraws, and
 * onDraw places and rotates the arrow at that distance. setMoveDirection swaps the animator at
 * runtime and keeps its progress; detaching from the window cancels it.
 */
package com.ralrevo.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ralrevo.app.R

class LineArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shape codes 0 to 5 are the range setLineShape accepts; the direction codes are the signs
     * that setMoveDirection derives from a power value.
     */
    companion object {
        const val SHAPE_L = 0
        const val SHAPE_REVERSE_L = 1
        const val SHAPE_SEVEN = 2
        const val SHAPE_REVERSE_SEVEN = 3
        const val SHAPE_VERTICAL_STRAIGHT = 4
        const val SHAPE_HORIZONTAL_STRAIGHT = 5
        const val OUTPUT_POWER = -1
        const val INPUT_POWER = 1
        const val STATIC_POWER = 0
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    private var circleRadius = 66f
    private var cornerRadius = 15f
    private var arrowSize =  30f
    private var lineShape: Int = SHAPE_L

    private var moveDirection: Int = STATIC_POWER
    private var animationDuration = 5000L

    private val linePath = Path()
    private val arrowPath = Path()
    private val pathMeasure = PathMeasure()
    private var pathLength = 0f
    private var currentDistance = 0f
    private lateinit var animator: ValueAnimator
    /**
     * These are reused buffers that getPosTan fills with the arrow's x and y and the tangent at
     * that point.
     */
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)

    init {
        initAttributes(context, attrs)
        updateArrowPath()
        initAnimator()
    }

    /**
     * Output runs the fraction from 0 to 1, so the arrow moves from the path start to its end;
     * input runs from 1 to 0, so it moves back. Both loop forever over animationDuration at
     * constant speed. Static gets a zero-length animator that is never started, so later cancel
     * and animatedFraction calls still have an animator to act on.
     */
    private fun initAnimator() {
        when (moveDirection) {
            OUTPUT_POWER -> {
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = animationDuration
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener { animation ->
                        currentDistance = pathLength * (animation.animatedValue as Float)
                        invalidate()
                    }
                }
            }
            INPUT_POWER -> {
                animator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = animationDuration
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener { animation ->
                        currentDistance = pathLength * (animation.animatedValue as Float)
                        invalidate()
                    }
                }
            }
            STATIC_POWER -> {
                animator = ValueAnimator.ofFloat(0f, 0f)
                animator.duration = 0
            }
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Unset attributes fall back to the fields' defaults, and dimensions come back in pixels.
        // The typed array is recycled even if a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.LineArrowView, 0, 0)
        try {
            linePaint.color = a.getColor(R.styleable.LineArrowView_lineColor, Color.BLUE)
            linePaint.strokeWidth = a.getDimension(R.styleable.LineArrowView_lineWidth, 5f)
            arrowPaint.color = a.getColor(R.styleable.LineArrowView_arrowColor, Color.RED)
            arrowSize = a.getDimension(R.styleable.LineArrowView_arrowSize, 30f)
            animationDuration =
                a.getInteger(R.styleable.LineArrowView_animationDuration, 5000).toLong()
            cornerRadius = a.getDimension(R.styleable.LineArrowView_cornerRadius, 15f)
            lineShape = a.getInt(R.styleable.LineArrowView_lineShape, SHAPE_L)
            moveDirection = a.getInt(R.styleable.LineArrowView_moveDirection, STATIC_POWER)
            circleRadius = a.getDimension(R.styleable.LineArrowView_circleRadius, 66f)
        } finally {
            a.recycle()
        }
    }

    /**
     * Builds a triangle centred on the origin with its tip toward negative y. With arrowSize 30,
     * the tip is at (0, -15) and the base corners are at (-10, 15) and (10, 15).
     */
    private fun updateArrowPath() {
        val halfBackWidth = arrowSize / 3
        arrowPath.reset()
        arrowPath.moveTo(0f, -arrowSize / 2)
        arrowPath.lineTo(-halfBackWidth, arrowSize / 2)
        arrowPath.lineTo(halfBackWidth, arrowSize / 2)
        arrowPath.close()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 只有动态时才开启闪动 0为静态
        if (moveDirection != 0 ) {
            animator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(linePath, linePaint)

        // 根据 moveDirection 来决定是否绘制箭头
        if (moveDirection != STATIC_POWER) {
            pathMeasure.getPosTan(currentDistance, pos, tan)
            // atan2 of the tangent gives the path direction in degrees, with 0 meaning rightward
            // and 90 downward on screen. Because the triangle points up, adding 90 turns the tip
            // forward along the path for output. For input, subtracting 90 turns the tip toward
            // the path start, which is the way the arrow moves.
            val angle = (Math.atan2(tan[1].toDouble(), tan[0].toDouble()).toFloat() * 180f / Math.PI).toFloat()
            canvas.save()
            canvas.translate(pos[0], pos[1])
            val offset = if (moveDirection == OUTPUT_POWER) 90 else -90
            canvas.rotate(angle + offset)
            canvas.drawPath(arrowPath, arrowPaint)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For a 300 by 200 view with the defaults circleRadius 66 and arrowSize 30:
        // horizontalOffset is 33, fixedOffset is 48, the right line sits at x 267 and the bottom
        // line at y 152.
        val horizontalOffset = circleRadius / 2
        val fixedOffset = circleRadius / 2 + arrowSize / 2
        val horizontalRightOffset = w - horizontalOffset
        val verticalBottomOffset = h - fixedOffset

        linePath.reset()

        when (lineShape) {
            SHAPE_L -> {
                // The L starts at the right edge (267 + 33 = w) on the bottom line and runs left.
                // It curves up through the corner at (33, 152) and rises to y 0, since fixedOffset
                // - fixedOffset is 0.
                linePath.moveTo(horizontalRightOffset + horizontalOffset, verticalBottomOffset)
                linePath.lineTo(horizontalOffset + cornerRadius, verticalBottomOffset)
                linePath.cubicTo(
                    horizontalOffset + cornerRadius,
                    verticalBottomOffset,
                    horizontalOffset,
                    verticalBottomOffset,
                    horizontalOffset,
                    verticalBottomOffset - cornerRadius
                )
                linePath.lineTo(horizontalOffset, fixedOffset - fixedOffset)
            }
            SHAPE_REVERSE_L -> {
                // This mirrors the L: it starts at the left edge on the bottom line and curves up
                // at the right line x to the top edge.
                linePath.moveTo(horizontalOffset - horizontalOffset, verticalBottomOffset)
                linePath.lineTo(horizontalRightOffset - cornerRadius, verticalBottomOffset)
                linePath.cubicTo(
                    horizontalRightOffset - cornerRadius,
                    verticalBottomOffset,
                    horizontalRightOffset,
                    verticalBottomOffset,
                    horizontalRightOffset,
                    verticalBottomOffset - cornerRadius
                )
                linePath.lineTo(horizontalRightOffset, fixedOffset - fixedOffset)
            }
            SHAPE_SEVEN -> {
                // The seven runs along the top line at y fixedOffset and curves down at the right
                // line x. It ends at h - fixedOffset + fixedOffset, which is the bottom edge.
                linePath.moveTo(horizontalOffset - horizontalOffset, fixedOffset)
                linePath.lineTo(horizontalRightOffset - cornerRadius, fixedOffset)
                linePath.cubicTo(
                    horizontalRightOffset - cornerRadius,
                    fixedOffset,
                    horizontalRightOffset,
                    fixedOffset,
                    horizontalRightOffset,
                    fixedOffset + cornerRadius
                )
                linePath.lineTo(horizontalRightOffset, verticalBottomOffset + fixedOffset)
            }
            SHAPE_REVERSE_SEVEN -> {
                linePath.moveTo(horizontalRightOffset + horizontalOffset, fixedOffset)
                linePath.lineTo(horizontalOffset + cornerRadius, fixedOffset)
                linePath.cubicTo(
                    horizontalOffset + cornerRadius,
                    fixedOffset,
                    horizontalOffset,
                    fixedOffset,
                    horizontalOffset,
                    fixedOffset + cornerRadius
                )
                linePath.lineTo(horizontalOffset, verticalBottomOffset + fixedOffset)
            }
            SHAPE_VERTICAL_STRAIGHT -> {
                // Straight shapes span the full height or width through the view centre and ignore
                // the circle and corner insets.
                val centerX = w / 2f
                linePath.moveTo(centerX, 0f)
                linePath.lineTo(centerX, h.toFloat())
            }
            SHAPE_HORIZONTAL_STRAIGHT -> {
                val centerY = h / 2f
                linePath.moveTo(0f, centerY)
                linePath.lineTo(w.toFloat(), centerY)
            }
            else -> {
                // This is reachable only through an attribute value outside 0 to 5, because
                // setLineShape drops such values before storing them.
                throw IllegalArgumentException("Invalid line shape")
            }
        }

        pathMeasure.setPath(linePath, false)
        // pathLength stays 0 until this point, so animator updates that run earlier keep the arrow
        // at the path start.
        pathLength = pathMeasure.length
        // 只有动态时才开启闪动 0为静态
        if (moveDirection != 0 ) {
            animator.start()
        }
    }

    fun setLineShape(lineShape: Int) {
        if (lineShape < 0 || lineShape >= 6) {
            // 不合法的 shape 直接返回，不执行 requestLayout()
            return
        }
        this.lineShape = lineShape
        requestLayout()
    }

    fun setMoveDirection(direction: Int) {
        setMoveDirection(direction.toDouble())
    }

    /**
     * Only the sign matters: 3.5 and 0.1 both mean input, -2 means output and 0 means static.
     */
    fun setMoveDirection(power: Double) {
        // 根据符号设置 moveDirection
        val newDirection = when {
            power > 0 -> INPUT_POWER
            power < 0 -> OUTPUT_POWER
            else -> STATIC_POWER
        }

        // 在动画重新启动之前保存当前动画的进度
        val currentFraction = animator.animatedFraction

        // 停止当前的动画
        animator.cancel()

        // 根据不同的 moveDirection 重新初始化动画
        moveDirection = newDirection
        // The old animator is cancelled and replaced, and its fraction is reapplied to the new
        // one. Switching from output to input mirrors the position, because the input animator
        // runs backwards: fraction 0.25 at 25% of the path becomes 75%.
        initAnimator()

        // 只有动态时才重新开始
        if (moveDirection != STATIC_POWER) {
            // 从之前保存的进度开始重新播放动画
            animator.setCurrentFraction(currentFraction)
            animator.start()
        }

        // The redraw makes a switch to static hide the arrow at once, since onDraw skips the arrow
        // then.
        invalidate()
    }


}
