package com.ralrevo.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose radio buttons may sit at any depth inside it (a RadioGroup only sees its
 * direct children): checking one unchecks the one checked before, and the listener is told the
 * id of the newly checked button.
 */
class XRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroup: XRadioGroup, checkedId: Int)
    }

    private var checkedId = View.NO_ID
    private var protectFromCheckedChange = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    private val childOnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            // Unchecking the previous button below calls back here; that call is ignored.
            if (protectFromCheckedChange || !isChecked) return@OnCheckedChangeListener
            setCheckedId(button.id)
        }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The inflater adds a child with its own children already in it, so the buttons nested
        // in it are all there to be found.
        register(child)
        super.addView(child, index, params)
    }

    private fun register(view: View) {
        if (view is RadioButton) {
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            if (view.isChecked) setCheckedId(view.id)
            view.setOnCheckedChangeListener(childOnCheckedChangeListener)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) register(view.getChildAt(i))
        }
    }

    private fun setCheckedId(id: Int) {
        if (id == checkedId) return
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true
            (findViewById<View>(checkedId) as? RadioButton)?.isChecked = false
            protectFromCheckedChange = false
        }
        checkedId = id
        onCheckedChangeListener?.onCheckedChanged(this, id)
    }
}
