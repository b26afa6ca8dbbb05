package com.ralrevo.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A step bar: one circle per step, joined by a line, with each step's label under its circle.
 * Steps before the current one are drawn filled in the progress colour (and the line up to the
 * current step too), the current step as a ring in the current colour, the rest as rings in the
 * steps colour. Set up with the chained setters, then [drawSteps].
 */
class StepsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class AnimationType {
        /** The current step is drawn still. */
        None,

        /** The current step's ring swells and shrinks without end. */
        Scale
    }

    private var steps: Array<String> = emptyArray()
    private var stepPadding = 0f
    private var stepBarHeight = 0f
    private var stepsColor = Color.LTGRAY
    private var progressColor = Color.BLUE
    private var currentColor = Color.BLUE
    private var animationType = AnimationType.None
    private var textMarginTop = 0f
    private var circleRadius = 20f
    private var circleStrokeWidth = 4f
    private var lineHeight = 4f
    private var textMaxLine = 1
    private var currentPosition = 0

    private var currentScale = 1f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.LEFT
    }

    fun setSteps(steps: Array<String>): StepsView = apply { this.steps = steps }
    fun setStepPadding(padding: Float): StepsView = apply { stepPadding = padding }
    fun setStepBarHeight(height: Float): StepsView = apply { stepBarHeight = height }
    fun setStepsColor(color: Int): StepsView = apply { stepsColor = color }
    fun setProgressColor(color: Int): StepsView = apply { progressColor = color }
    fun setCurrentColor(color: Int): StepsView = apply { currentColor = color }
    fun setAnimationType(type: AnimationType): StepsView = apply { animationType = type }
    fun setTextMarginTop(margin: Float): StepsView = apply { textMarginTop = margin }
    fun setCircleRadius(radius: Float): StepsView = apply { circleRadius = radius }
    fun setCircleStrokeWidth(width: Float): StepsView = apply { circleStrokeWidth = width }
    fun setLineHeight(height: Float): StepsView = apply { lineHeight = height }
    fun setTextMaxLine(lines: Int): StepsView = apply { textMaxLine = lines }
    fun setCurrentPosition(position: Int): StepsView = apply { currentPosition = position }

    /** Applies the settings: measures again, redraws, and starts or stops the animation. */
    fun drawSteps() {
        animator?.cancel()
        animator = null
        currentScale = 1f
        if (animationType == AnimationType.Scale && isAttachedToWindow) startScale()
        requestLayout()
        invalidate()
    }

    private fun startScale() {
        animator = ValueAnimator.ofFloat(1f, 1.25f).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                currentScale = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animationType == AnimationType.Scale && animator == null) startScale()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    /** The x of each step's circle: the first and last sit stepPadding in from the edges. */
    private fun centers(): FloatArray {
        val n = steps.size
        if (n == 0) return FloatArray(0)
        if (n == 1) return floatArrayOf(width / 2f)
        val span = (width - 2 * stepPadding) / (n - 1)
        return FloatArray(n) { stepPadding + it * span }
    }

    private fun labelWidth(): Int {
        val n = steps.size
        val span = if (n > 1) (width - 2 * stepPadding) / (n - 1) else width.toFloat()
        return span.toInt().coerceAtLeast(1)
    }

    private fun label(text: String, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(textMaxLine)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val barHeight = maxOf(stepBarHeight, 2 * circleRadius * 1.25f + circleStrokeWidth)
        val lineSpacing = textPaint.fontMetrics.let { it.descent - it.ascent }
        val height = barHeight + textMarginTop + lineSpacing * textMaxLine + paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val xs = centers()
        if (xs.isEmpty()) return
        val barHeight = maxOf(stepBarHeight, 2 * circleRadius * 1.25f + circleStrokeWidth)
        val cy = paddingTop + barHeight / 2

        paint.style = Paint.Style.FILL
        for (i in 0 until xs.size - 1) {
            paint.color = if (i < currentPosition) progressColor else stepsColor
            canvas.drawRect(xs[i] + circleRadius, cy - lineHeight / 2, xs[i + 1] - circleRadius, cy + lineHeight / 2, paint)
        }

        for (i in xs.indices) {
            when {
                i < currentPosition -> {
                    paint.style = Paint.Style.FILL
                    paint.color = progressColor
                    canvas.drawCircle(xs[i], cy, circleRadius, paint)
                }
                i == currentPosition -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = circleStrokeWidth
                    paint.color = currentColor
                    canvas.drawCircle(xs[i], cy, circleRadius * currentScale, paint)
                }
                else -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = circleStrokeWidth
                    paint.color = stepsColor
                    canvas.drawCircle(xs[i], cy, circleRadius, paint)
                }
            }
        }

        val labelWidth = labelWidth()
        val textTop = paddingTop + barHeight + textMarginTop
        for (i in xs.indices) {
            textPaint.color = when {
                i < currentPosition -> progressColor
                i == currentPosition -> currentColor
                else -> stepsColor
            }
            val layout = label(steps[i], labelWidth)
            canvas.save()
            canvas.translate(xs[i] - labelWidth / 2f, textTop)
            layout.draw(canvas)
            canvas.restore()
        }
    }
}
