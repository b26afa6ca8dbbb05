package com.ralrevo.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row that swipes left to show a menu: the first child is the content, the second the
 * menu, laid out just right of the content. Swiping or [open] shows the menu, [close] hides it,
 * and the listener hears of each change.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnSwipeStateChangeListener {
        fun onOpen(swipeLayout: Any?)
        fun onClose(swipeLayout: Any?)
    }

    var isOpen = false
        private set

    private var onSwipeStateChangeListener: OnSwipeStateChangeListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    fun setOnSwipeStateChangeListener(listener: OnSwipeStateChangeListener?) {
        onSwipeStateChangeListener = listener
    }

    fun open() {
        scrollTo(menuWidth, 0)
        if (!isOpen) {
            isOpen = true
            onSwipeStateChangeListener?.onOpen(this)
        }
    }

    fun close() {
        scrollTo(0, 0)
        if (isOpen) {
            isOpen = false
            onSwipeStateChangeListener?.onClose(this)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 1) {
            val content = getChildAt(0)
            val menu = getChildAt(1)
            menu.layout(content.right, content.top, content.right + menu.measuredWidth, content.top + menu.measuredHeight)
        }
        scrollTo(if (isOpen) menuWidth else 0, 0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val x = (scrollX + (lastX - event.x)).toInt().coerceIn(0, menuWidth)
                scrollTo(x, 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Let go past half the menu's width, the menu stays open.
                if (menuWidth > 0 && scrollX > menuWidth / 2) open() else close()
            }
        }
        return true
    }
}
