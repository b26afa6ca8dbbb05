/*
 * Shows an MPAndroidChart marker centred above the touched point, with the entry's y value and,
 * when labels are given, the label picked by the entry's x.
 */
package com.ralrevo.app.view

import android.content.Context
import android.widget.TextView
import com.ralrevo.app.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class CustomMarkerView(context: Context, layoutResource: Int,private val xLabels: List<String>? = null) : MarkerView(context, layoutResource) {

    private var tvContent: TextView = findViewById<TextView>(R.id.tvContent)!!

    /**
     * Entry x is truncated to an Int to index xLabels, so x 2.7 reads xLabels[2]; the text is set
     * before the parent refresh runs.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (xLabels != null) {
            tvContent.text = "${xLabels[e!!.x.toInt()]}: ${e.y}"
        } else {
            tvContent.text = "${e!!.y}"
        }
        super.refreshContent(e, highlight)
    }
    override fun getOffset(): MPPointF {
        // 设置偏移量使 MarkerView 显示在触摸点正上方
        return MPPointF(-(width / 2f), (-height).toFloat())
    }
}
