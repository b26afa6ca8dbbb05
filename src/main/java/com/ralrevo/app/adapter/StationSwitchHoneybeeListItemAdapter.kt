/*
 * Shows one row per HoneybeeStatus with readings, names, last transfer time, online state and a
 * checkbox that is shown only when stationControl is true. The adapter owns honeybeeStatusList:
 * refresh swaps it for a copy, loadMore appends to it, and checkedList rewrites every isChecked
 * flag and then redraws through refresh. onBindViewHolder writes each checkbox change back into
 * its item's isChecked before telling the listener, so a selection survives scrolling and is shown
 * again on the next bind.
 */
package com.ralrevo.app.adapter

import androidx.core.content.ContextCompat
import dateutil.DateFormatter
import util.CollectionUtils
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.HoneybeeStatus

class StationSwitchHoneybeeListItemAdapter(
    private val mContext: Context,
    private val stationControl: Boolean,
    private var honeybeeStatusList: MutableList<HoneybeeStatus>,
) : RecyclerView.Adapter<StationSwitchHoneybeeListItemAdapter.ViewHolder>() {

    /**
     * Both the checkbox and the whole-row click report through this; while it is null, changes are
     * still stored in isChecked.
     */
    private var onItemClickListener: OnItemClickListener? = null

    companion object {
        private const val TAG = "StationSwitchHoneybeeListItemAdapter"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val honeybeeMacTV: TextView = itemView.findViewById<TextView>(R.id.honeybeeMacTV)!!

        val honeybeeValueTV: TextView = itemView.findViewById<TextView>(R.id.honeybeeValueTV)!!
        val honeybeeNameTV: TextView = itemView.findViewById<TextView>(R.id.honeybeeNameTV)!!

        val dateTV: TextView = itemView.findViewById<TextView>(R.id.dateTV)!!
        val timeTV: TextView = itemView.findViewById<TextView>(R.id.timeTV)!!
        val statusTV: TextView = itemView.findViewById<TextView>(R.id.statusTV)!!

        var smoothCheckBox: CheckBox = itemView.findViewById<CheckBox>(R.id.smoothCheckBox)!!
        var contentRelativeLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.contentRelativeLayout)!!

    }

    override fun getItemCount(): Int {
        return honeybeeStatusList.size
    }

    /**
     * Announces removal of all old rows, then insertion of the new ones from index 0; for example
     * 5 old rows and 3 new ones notify removal of 0..4 and insertion of 0..2.
     */
    fun refresh(list: List<HoneybeeStatus>) {
        //数组长度赋为0
        notifyItemRangeRemoved(0, this.honeybeeStatusList.size)
        // Reset first, so that when the CollectionUtils.isEmpty check is true the adapter holds zero rows,
        // matching the removal just announced.
        this.honeybeeStatusList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            this.honeybeeStatusList = ArrayList(list)
            notifyItemRangeInserted(0, list.size)
        }
    }


    /**
     * With 10 rows and 4 new items the size becomes 14, so the insertion is announced at 14 - 4 =
     * 10 with count 4.
     */
    fun loadMore(list: List<HoneybeeStatus>) {
        this.honeybeeStatusList.addAll(list)
        notifyItemRangeInserted(this.honeybeeStatusList.size - list.size, list.size)
    }

    /**
     * Flags are cleared first so only the given indexes end up checked, and an index outside the
     * list throws. refresh receives the adapter's own list object and builds its new copy from it,
     * so no rows are lost.
     */
    fun checkedList(list: List<Int>) {
        for (honeybeeStatus in honeybeeStatusList) {
            honeybeeStatus.isChecked = false
        }
        for (checkedIndex in list) {
            honeybeeStatusList[checkedIndex].isChecked = true
        }
        refresh(honeybeeStatusList)
    }

    interface OnItemClickListener {
        fun onCheckBoxCheckedChangeListener(view: View, position: Int, honeybeeStatus: Any, isChecked: Boolean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemHoneybeeStatus = honeybeeStatusList[position]
        holder.honeybeeMacTV.text = "${itemHoneybeeStatus.id ?: ""}"
        // Missing readings show as "--": power1 "350", involtage1 "32", incurrent1 "10" and
        // outvoltage "230" give "350W IN:32V 10A Out:230V".
        var power = itemHoneybeeStatus.power1 ?: "--"
        var inVoltage = itemHoneybeeStatus.involtage1 ?: "--"
        var inCurrent = itemHoneybeeStatus.incurrent1 ?: "--"
        var outVoltage = itemHoneybeeStatus.outvoltage ?: "--"
        holder.honeybeeValueTV.text =
            "${power}W" + " IN:${inVoltage}V " + "${inCurrent}A" + " Out:${outVoltage}V"

        holder.honeybeeNameTV.text = "${itemHoneybeeStatus.beehivemacid ?: ""} ${itemHoneybeeStatus.swarmmacid ?: ""} ${itemHoneybeeStatus.location ?: ""}"
        // Cleared first because holders are reused; without this, an item with no lasttranstime
        // would show another item's time.
        holder.dateTV.text = ""
        holder.timeTV.text = ""
        itemHoneybeeStatus.lasttranstime?.let {
            val dateTimeStr = DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss")
            // The pattern has one space, between date and time, so element 0 holds the date and
            // element 1 the time.
            val dateTimeStrArray = dateTimeStr.split(" ")
            holder.dateTV.text = dateTimeStrArray[0]
            holder.timeTV.text = dateTimeStrArray[1]
        }
        //设备状态 1为在线 0为离线
        itemHoneybeeStatus.onStatus?.run {
            // Only 0 counts as offline; any other number shows the online text and color.
            if (this.toInt() == 0) {
                holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.comm_changed_by_theme_offline))
                holder.statusTV.setText(mContext.getString(R.string.comm_offline))
            } else {
                holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.comm_changed_by_theme_online))
                holder.statusTV.setText(mContext.getString(R.string.comm_online))
            }
        }
        // Returning true consumes the long press, so the row click does not also toggle the
        // checkbox.
        holder.contentRelativeLayout.setOnLongClickListener { v: View? ->
            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("macId", """${itemHoneybeeStatus.beehivemacid ?: ""} ${itemHoneybeeStatus.swarmmacid ?: ""} ${itemHoneybeeStatus.id ?: ""}""")
            cmb.setPrimaryClip(clipData)
            Toast.makeText(mContext, R.string.comm_copy_to_clipboard_successfully, Toast.LENGTH_SHORT).show()
            true
        }

        holder.smoothCheckBox.visibility = if (!stationControl) View.GONE else View.VISIBLE
        // 回显选中的信息
        holder.smoothCheckBox.isChecked = itemHoneybeeStatus.isChecked
        holder.smoothCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CompoundButton, isChecked: Boolean) {
                // isPressed is true only while the checkbox itself is touched. A reused holder
                // still carries the previous bind's listener when isChecked is set above, and the
                // row click below also toggles the box; this guard keeps both from reporting here.
                if (checkBox.isPressed) {
                    itemHoneybeeStatus.isChecked = isChecked
                    onItemClickListener?.onCheckBoxCheckedChangeListener(checkBox, position, itemHoneybeeStatus, isChecked)
                }
            }
        })

        /**
         * 目的是为了实现带checkbox/checkbox上面文案可以点击的效果
         */
        holder.itemView.setOnClickListener { v: View? ->
            holder.smoothCheckBox.isChecked = !holder.smoothCheckBox.isChecked
            itemHoneybeeStatus.isChecked = holder.smoothCheckBox.isChecked
            onItemClickListener?.onCheckBoxCheckedChangeListener(v!!, position, itemHoneybeeStatus, holder.smoothCheckBox.isChecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_station_switch_honeybee_list_item_layout, parent, false)
        return ViewHolder(view)
    }


}
