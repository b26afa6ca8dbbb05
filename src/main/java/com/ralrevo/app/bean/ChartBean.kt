/*
 * Generic chart data: nullable labels and records of type T, plus a size.
 */
package com.ralrevo.app.bean

data class ChartBean<T>(var labels: List<String>? = null, var records: List<T>? = null, var size: Int = 0)
