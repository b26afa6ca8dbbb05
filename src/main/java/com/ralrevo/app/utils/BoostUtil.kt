/*
 * Splits each row's reported power into a part taken along a shared current-voltage curve and a
 * remaining powerBoost, and integrates boost series into energy. calPowerBoost scales inVoltage
 * and inCurrent by fixed factors and derives per-row curve values. It sums the per-row voltages
 * over a 300-point current grid and finds the highest peak of current times summed voltage. Each
 * row's boost is its power minus its own voltage at that current times the current.
 */
package com.ralrevo.app.utils

import android.util.Log
import com.ralrevo.app.bean.HoneybeeData
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round

@OptIn(ExperimentalStdlibApi::class)
object BoostUtil {
    private const val VOLTAGE_FACTOR = 0.83f
    private const val CURRENT_FACTOR = 0.947f

    /**
     * This is a trapezoid step weighted by 5/60. Powers 120 then 60 give (60+120)/2*5/60 = 7.5. A
     * first sample with no predecessor gives half a step, 120*5/60/2 = 5. Only the current power
     * is clamped at 0.
     */
    private fun calEnergy(power: Float, lastPower: Float?): Float {
        val power = max(0f, power)
        return if (lastPower != null) ((power + lastPower) / 2 * (5f / 60)) else (power * (5f / 60) / 2)
    }

    private fun calculateRs(v1Reference: Float, v1: Float, i1: Float): Float {
        // calPowerBoost passes the scaled voltage, the raw voltage and the raw current. For
        // example, inVoltage 83 and inCurrent 10 give (100-83)/10 = 1.7, and zero current yields
        // 0.
        return if (i1 == 0f) 0f else (v1Reference - v1) / i1
    }

    private fun calculateN(a: Float, m: Float, alpha: Float): Float {
        // As called here, a is the raw current and m the scaled one, so a/m is 0.947 whenever m is
        // non-zero.
        return if (m == 0f) 0f else ln(2f - 2f.pow(alpha)) / ln(a / m)
    }

    private fun calculateAlpha(
        v: Float,
        i: Float,
        iPv: Float,
        rs: Float,
        v1Reference: Float
    ): Float {
        return if (v1Reference == 0f) 0f else (v * (1 + rs * iPv / v1Reference) + rs * (i - iPv)) / v1Reference
    }

    private fun calculateV(iPv: Float, m: Float, a: Float, rs: Float, n: Float): Float {
        // Returns 0 when m or a is 0 or when the grid current iPv exceeds a, so grid points above
        // a row's scaled current add nothing for that row.
        return if (m == 0f || a == 0f || iPv > a) 0f else (m * ln(2f - (iPv / a)
            .pow(n)) / ln(2.0).toFloat() - (iPv - a) * rs) / (rs * a / m + 1
            )
    }

    private fun linspace(start: Float, end: Float, points: Int): FloatArray {
        // Spacing is even and both ends are included: 300 points over 0..2.99 step by 0.01.
        return FloatArray(points) { i -> start + i * ((end - start) / (points - 1)) }
    }

    private fun findPvExtremaIndexArray(PV: FloatArray): MutableList<Int> {
        val increasing: MutableList<Int> = mutableListOf<Int>()
        val deltaPV = FloatArray(PV.size)
        for (i in 1..<PV.size) deltaPV[i] = PV[i] - PV[i - 1]
        var deltaMin: Float = deltaPV[0]
        for (i in 1..<PV.size) deltaMin = min(deltaMin, deltaPV[i])
        var eps = 1.toDouble()
        // Collects strict local peaks whose difference from each neighbour exceeds eps*deltaMin.
        // While none is found, it halves eps and rescans until eps falls to 1e-8. The indices come
        // out in ascending order.
        while (increasing.isEmpty() && eps > 1e-8) {
            for (i in 1..<PV.size - 1) if (PV[i] > PV[i - 1] && PV[i] > PV[i + 1] && abs(
                    PV[i] - PV[i - 1]
                ) > eps * deltaMin && abs(PV[i] - PV[i + 1]) > eps * deltaMin
            ) {
                increasing.add(i)
            }
            eps *= 0.5 // 如果eps比较小，那么增长耗时就会很长
        }
        if (increasing.isNotEmpty()) {
            increasing.sort()
        }
        return increasing
    }

    private fun findMaxPVExtremaIndex(PV: FloatArray): Int {
        val increasingArray: MutableList<Int> = findPvExtremaIndexArray(PV)
        if (increasingArray.isEmpty()) return -1 // 函数没有满足条件极值点，函数为递增函数
        var maxIndex = increasingArray[0]
        // The strict comparison keeps the earliest index among equal peaks.
        for (idx in increasingArray) if (PV[maxIndex] < PV[idx]) maxIndex = idx
        return maxIndex
    }

    private fun calculatePVCurve(I: FloatArray, V: FloatArray): FloatArray {
        val pvResult = FloatArray(V.size) // 创建一个新数组来存储结果
        for (i in V.indices) {
            pvResult[i] = I[i] * V[i]
        }
        return pvResult
    }

    fun calPowerBoost(array: List<HoneybeeData>) {
        val data = array.asIterable()
        val size = data.count()
        // maxOf throws on an empty list, so array needs at least one row; this largest scaled
        // current sets the top of the grid.
        val m = data.maxOf { it.inCurrent!! / CURRENT_FACTOR }
        val PV: FloatArray
        val i = linspace(0f, m, 300) // 选定近似的点数越多，更加拟合正确值
        PV = FloatArray(i.size)
        val iIndexArray = Array(i.size) { FloatArray(size) }
        for (idx in i.indices) {
            val iIndex = i[idx]
            val v1Array = FloatArray(size)
            var v1 = 0f
            for ((index, row) in data.withIndex()) {
                // A row that throws, for example through a null inVoltage or inCurrent, is logged.
                // It keeps 0 in v1Array and adds nothing to the summed voltage at this grid point.
                try {
                    val v1Reference = row!!.inVoltage!! / VOLTAGE_FACTOR
                    val i1 = row!!.inCurrent!! / CURRENT_FACTOR

                    val rs = calculateRs(v1Reference, row.inVoltage!!, row.inCurrent!!)
                    val alpha = calculateAlpha(row.inVoltage!!, row.inCurrent!!, i1, rs, v1Reference)
                    val n = calculateN(row.inCurrent!!, i1, alpha)
                    val i1Index = calculateV(iIndex, v1Reference, i1, rs, n)
                    v1 += i1Index
                    v1Array[index] = i1Index
                }catch (t: Throwable){
                    Log.e("BoostUtil", "calPowerBoost: $index $size")
                    Log.e("BoostUtil", t.message.toString())
                }
            }
            PV[idx] = v1
            iIndexArray[idx] = v1Array
        }
        val pv = calculatePVCurve(i, PV)
        val maxIndex = findMaxPVExtremaIndex(pv)
        if (maxIndex == -1){
            data.forEach {
                it.powerBoost = 0.0f
            }
        }else {
            val iMax = i[maxIndex]
            val v1arrayButterfly = iIndexArray[maxIndex]
            v1arrayButterfly.forEachIndexed { index, fl ->
                val battery = fl * iMax
                // This loop has no catch, so every row needs a non-null power.
                var power = array[index].power!! - battery
                // Rounds to two decimals: 12.347 becomes 1234.7, rounds to 1235 and gives 12.35.
                power = round(power * 100) / 100f
                if (power < 0) {
                    power = 0f
                } else if (power / array[index].power!! < 0.01) {
                    power = 0f
                }
                array[index].powerBoost = power

            }
        }
    }

    fun calEnergyBoost(powerBoosts: List<Float>): Float{
        var energy = 0f
        powerBoosts.indices.forEach {
            energy += if (it == 0){  // 第一个没有前一个功率值
                calEnergy(powerBoosts[it], null)
            }else {
                calEnergy(powerBoosts[it], powerBoosts[it - 1])
            }
        }
        // The sum is rounded to two decimals; the series [120, 60] gives 5 + 7.5 = 12.5.
        energy = round(energy.times(100.0f)) / 100f
        return energy
    }
}
