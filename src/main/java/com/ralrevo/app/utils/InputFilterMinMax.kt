/*
 * Limits a text field to non-negative numbers no larger than max, optionally integers only. filter
 * rebuilds the text the edit would produce, checks it against the pattern and parses it, accepting
 * only values in 0..max. Android keeps the edit when filter returns null and drops it when filter
 * returns "".
 */
package com.ralrevo.app.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class InputFilterMinMax(private val max: Double, private val isInteger: Boolean = false) : InputFilter {
    private val pattern: Pattern = if (isInteger) {
        // 仅允许输入非负整数
        Pattern.compile("^\\d*$")
    } else {
        // 允许输入非负整数和小数
        Pattern.compile("^\\d*\\.?\\d*$")
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            // 获取最终输入框中的内容，包括当前输入
            val input = dest.toString().substring(0, dstart) +
                    source.toString().substring(start, end) +
                    dest.toString().substring(dend)

            if (input.isEmpty()) return null  // 允许输入空内容（例如删除字符）

            // 如果输入内容不匹配正则表达式，则拒绝输入
            if (!pattern.matcher(input).matches()) return ""

            // 将当前输入内容解析为 Double
            val inputValue = input.toDouble()

            // 允许输入范围是 0 到 max
            if (isInRange(0.0, max, inputValue)) {
                // Both bounds are inclusive: with max 100, "100" is kept and "100.5" is dropped.
                return null  // 允许输入
            }
        } catch (e: NumberFormatException) {
            // 解析失败，拒绝输入
        }
        return ""  // 拒绝输入
    }

    // 判断输入是否在合法范围内
    private fun isInRange(a: Double, b: Double, c: Double): Boolean {
        return c in a..b
    }
}
