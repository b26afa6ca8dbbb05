// Stand-in for loper7's date-time picker: a dialog of year/month/day wheels (display types 0, 1, 2) that reports the chosen time in milliseconds.
package com.loper7.date_time_picker.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

class CardDatePickerDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    private val calendar: Calendar = Calendar.getInstance().apply { timeInMillis = builder.defaultTime }
    private val pickers = mutableMapOf<Int, NumberPicker>()

    init {
        setCanceledOnTouchOutside(builder.touchHideable)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        builder.title?.let { content.addView(TextView(context).apply { text = it }) }
        val wheels = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // 0 year, 1 month (shown 1 to 12, where Calendar counts from 0), 2 day of month
        val fields = mapOf(0 to Calendar.YEAR, 1 to Calendar.MONTH, 2 to Calendar.DAY_OF_MONTH)
        // Types 3 to 5 (hour, minute and second in DateTimeConfig) find no field here and are
        // skipped, so no time wheels appear and the chosen time keeps the default time's hour,
        // minute and second, unlike loper7's picker, which shows those wheels.
        builder.displayType.mapNotNull { fields[it] }.forEach { field ->
            val shown = if (field == Calendar.MONTH) 1 else 0
            wheels.addView(NumberPicker(context).apply {
                minValue = if (field == Calendar.YEAR) 1970 else calendar.getActualMinimum(field) + shown
                maxValue = if (field == Calendar.YEAR) 2100 else calendar.getActualMaximum(field) + shown
                value = calendar.get(field) + shown
                wrapSelectorWheel = builder.wrapSelectorWheel
                setOnValueChangedListener { _, _, newVal -> choose(field, newVal - shown) }
                pickers[field] = this
            })
        }
        content.addView(wheels)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(Button(context).apply {
            text = builder.cancelText
            setOnClickListener {
                builder.onCancel?.invoke()
                dismiss()
            }
        })
        buttons.addView(Button(context).apply {
            text = builder.chooseText
            setOnClickListener {
                // Here maxTime only clamps the reported time: a later date stays selectable on the
                // wheels and is reported as maxTime itself, whereas the library's wheels stop at
                // the limit.
                builder.onChoose?.invoke(minOf(calendar.timeInMillis, builder.maxTime))
                dismiss()
            }
        })
        content.addView(buttons)
        setContentView(content)
    }

    /**
     * Sets one field of the chosen date. A day past the end of the new month becomes its last day
     * (31 March turned to April is 30 April, not 1 May), and the day wheel ends where the month does.
     */
    private fun choose(field: Int, value: Int) {
        val day = if (field == Calendar.DAY_OF_MONTH) value else calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(field, if (field == Calendar.DAY_OF_MONTH) 1 else value)
        val last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, minOf(day, last))
        pickers[Calendar.DAY_OF_MONTH]?.apply {
            maxValue = last
            this.value = calendar.get(Calendar.DAY_OF_MONTH)
        }
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var displayType: List<Int> = listOf(0, 1, 2)
        internal var defaultTime: Long = System.currentTimeMillis()
        internal var maxTime: Long = Long.MAX_VALUE
        internal var wrapSelectorWheel: Boolean = true
        internal var touchHideable: Boolean = true
        internal var chooseText: String = ""
        internal var cancelText: String = ""
        internal var onChoose: ((Long) -> Unit)? = null
        internal var onCancel: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setDisplayType(types: List<Int>) = apply { displayType = types }
        /**
         * Ignored in this stub, as are showDateLabel and showFocusDateInfo, so no back-to-now
         * button, wheel labels or focused-date line appear.
         */
        fun showBackNow(show: Boolean) = this
        fun setDefaultTime(millis: Long) = apply { defaultTime = millis }
        fun setMaxTime(millis: Long) = apply { maxTime = millis }
        fun setWrapSelectorWheel(wrap: Boolean) = apply { wrapSelectorWheel = wrap }
        fun showDateLabel(show: Boolean) = this
        fun showFocusDateInfo(show: Boolean) = this
        fun setTouchHideable(hideable: Boolean) = apply { touchHideable = hideable }
        fun setOnChoose(text: String, listener: (Long) -> Unit) = apply {
            chooseText = text
            onChoose = listener
        }
        fun setOnCancel(text: String, listener: () -> Unit) = apply {
            cancelText = text
            onCancel = listener
        }
        fun build(): CardDatePickerDialog = CardDatePickerDialog(context, this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
