package com.ralrevo.app.bean

import android.graphics.RectF

/**
 * 画布图片
 */
data class CanvasImage(var id: Int? = null, var xAxis: Float = 0f, var yAxis: Float = 0f
                       , var width: Float = 0F, var height: Float = 0F, var angle: Int = 0
                       , var label: String? = null, var location: String? = null, var imageType: Int? = null
                       , var inverterId: Int? = null, var groupId: Int? = null, var resourceType: Int? = null
                       , var rectF: RectF? = null, var isDoubleSide: Boolean? = null
                       , var data: Any? = null, var data1: Any? = null, var data2: Any? = null)
