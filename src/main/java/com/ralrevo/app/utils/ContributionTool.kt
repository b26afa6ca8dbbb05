/*
 * Converts an energy figure into CO2 reduced, coal saved and trees replaced using fixed
 * multipliers. The mass results switch from "kg" to "t" once the rounded kilogram value reaches
 * 1000.
 */
package com.ralrevo.app.utils

import format.NumberFormatter

object ContributionTool {

    sealed class UnitResult {
        data class WithUnit(val value: Double, val unit: String) : UnitResult()
    }

    // 处理 CO2 减排的格式化结果
    fun calReduceCo2(energyBoost: Double) : UnitResult {
        val reduce = NumberFormatter.round(0.997 * energyBoost, 2)
        // energyBoost 2000 gives 1994, which is at least 1000, so the result is 1.994 after
        // rounding, with unit "t".
        return if (reduce < 1000) {
            UnitResult.WithUnit(reduce, "kg")
        } else {
            val t = NumberFormatter.round(reduce / 1000, 2)  // 使用 Double 类型
            UnitResult.WithUnit(t, "t")
        }
    }

    // 处理节省煤炭的格式化结果
    fun calSaveCoal(energyBoost: Double): UnitResult {
        val save = NumberFormatter.round(0.4 * energyBoost, 2)
        return if (save < 1000) {
            UnitResult.WithUnit(save, "kg")
        } else {
            val t = NumberFormatter.round(save / 1000, 2)  // 使用 Double 类型
            UnitResult.WithUnit(t, "t")
        }
    }

    // 替代树木计算
    fun calTreeCount(energyBoost: Double): Int {
        // energyBoost 100 gives 27.27, which is returned as a count of 27.
        val tree = NumberFormatter.round(0.2727 * energyBoost, 0)  // 这里使用整数精度
        return tree.toInt()  // 返回 Int 类型
    }

}
