/*
 * Shows string tags in a flow layout, one TextView per tag. A tag is dark grey when its position
 * is in the no-data set and white otherwise. setNoDataPositions swaps that set and redraws every
 * tag.
 */
package com.ralrevo.app.adapter

import androidx.core.content.ContextCompat
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ralrevo.app.R

class FlowTagAdapter(private val mContext: Context) : BaseTagAdapter<TextView, String>(mContext) {
    private var noDataIndexs: List<Int> = mutableListOf()
    fun setNoDataPositions(ps: List<Int>) {
        noDataIndexs = ps
        notifyDataSetChanged();
    }

    override fun convert(textView: TextView, t: String?, position: Int) {
        if (noDataIndexs.contains(position)) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.darkGrey))
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }
        textView.text = t
    }

    override fun newViewHolder(convertView: View): TextView {
        // The TextView with id flowTips in adapter_flow_tips serves as the holder itself.
        return convertView.findViewById<View>(R.id.flowTips) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_flow_tips
    }
}
