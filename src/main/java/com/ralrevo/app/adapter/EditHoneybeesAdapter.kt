/*
 * Lists PVpanel rows for editing and lets the user pick each row's input mode and module type,
 * remove a honeybee, or ask for it to be replaced. A honeybee with inputId 2 takes two
 * neighbouring rows, output 1 then output 2, labelled mac_1 and mac_2. Changing its mode adds the
 * second row or drops it, and removal drops both. Each edit is made on panelList, and the whole
 * list is then passed to the OnItemChangeListener set through setOnSelectChangeListener.
 * moduleList supplies the module choices and is matched to rows by pvModuleTypeId.
 */
package com.ralrevo.app.adapter

import app.util.StringUtils
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import util.CollectionUtils
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.PVpanel
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class EditHoneybeesAdapter(private val mContext: Context) : RecyclerView.Adapter<EditHoneybeesAdapter.ViewHolder>() {
    companion object {
        private const val TAG = "EditHoneybeesAdapter"
    }

    private var panelList: MutableList<PVpanel> = mutableListOf()
    private var moduleList: MutableList<PVModuleType> = mutableListOf()
    private var onItemChangeListener: OnItemChangeListener? = null
    /**
     * Loaded on first use; picker index i stands for inputId i + 1.
     */
    private val inputModes by lazy { mContext.resources.getStringArray(R.array.input_mode) }
    fun loadMore(list: List<PVpanel>) {
        this.panelList.addAll(list)
        // Inserted rows start at the old size: e.g. 5 rows plus 2 gives an insert of 2 at index 5.
        notifyItemRangeInserted(this.panelList.size - list.size, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_honeybees, parent, false));
    }

    override fun getItemCount(): Int {
        return panelList.size
    }

    /**
     * @description 刷新蜂机
     *
     */
    fun setPanelList(list: List<PVpanel>) {
        // The old count is read before clear, because clear sets size to 0 and the removal notice
        // needs the number of rows that were shown. A non-empty list is copied in, and an empty
        // one leaves the adapter empty.
        val itemCount = this.panelList.size
        this.panelList.clear()
        notifyItemRangeRemoved(0, itemCount)
        if (!CollectionUtils.isEmpty(list)) {
            this.panelList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun setModuleList(list: List<PVModuleType>) {
        // No notify is sent, so only rows bound after this call show names from the new list.
        this.moduleList = list.toMutableList()
    }

    fun addOne(bean: PVpanel) {
        panelList.add(bean)
        notifyItemInserted(panelList.size - 1)
    }

    fun remove(position: Int) {
        panelList.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one are rebound, so their click handlers, which hold the position
        // taken at bind time, point at their new index.
        notifyItemRangeChanged(position, panelList.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = panelList[position]
        holder.honeybeeMacTV.text = StringUtils.orDefault(bean.location + " - " + bean.label)
        // Maps the 1-based inputId to a picker index and falls back to 0 when it is out of range.
        // E.g. inputId 2 gives index 1, and inputId 0 gives 0.
        val inputModePos = if ((bean.inputId.toInt() > 0) and (bean.inputId.toInt() <= inputModes.size)) bean.inputId.toInt() - 1 else 0
        holder.inputModeTV.setCenterString(inputModes[inputModePos])
        if (bean.inputId.toInt() == 2 && bean.honeybeeOutput.toInt() == 2) {//是双路蜜蜂的第二路蜂机，就隐藏输入方式选择
            Log.e("EditHoneybeesAdapter", "onBindViewHolder: ${bean.label}")
            holder.inputModeTV.visibility = View.GONE
            holder.replaceHoneybeeIV.visibility = View.GONE
            holder.removeHoneybeeIV.visibility = View.GONE
        } else {
            // Visibility is reset here because holders are reused. Without it, controls hidden for
            // a second-output row would stay hidden after the holder is bound to another row.
            holder.inputModeTV.visibility = View.VISIBLE
            holder.replaceHoneybeeIV.visibility = View.VISIBLE
            holder.removeHoneybeeIV.visibility = View.VISIBLE
        }
        // Linear search for the first module whose id matches. With no match the text is empty and
        // the picker opens on the first entry.
        var moduleTypePos = 0
        var moduleType: PVModuleType? = null
        for ((pos, value) in moduleList.withIndex()) {
            if (bean.pvModuleTypeId == value.id) {
                moduleTypePos = pos
                moduleType = value
                break
            }
        }
        holder.moduleTV.setCenterString(if (moduleType != null) moduleType.manufacturer + " " + moduleType.modulePower + "W" else "")
        holder.inputModeTV.setOnClickListener {
            val inputModeDialog = OptionsPickerBuilder(mContext) { _, options1, _, _ ->
                holder.inputModeTV.setCenterString(inputModes[options1])
                // The new mode goes into a copy, so changeHoneybeeInputMode can still compare it
                // with the row's current inputId. twoOutPutFlag is set equal to the new inputId.
                val outPutMode = bean.copy()
                outPutMode.inputId = options1 + 1
                outPutMode.twoOutPutFlag = outPutMode.inputId
                Log.e("EditHoneybeesAdapter", "onBindViewHolder: ${bean.inputId}")
                Log.e("EditHoneybeesAdapter", "onBindViewHolder: ${outPutMode.inputId}")
                changeHoneybeeInputMode(position, outPutMode)
                onItemChangeListener?.onItemChangeListener(panelList)
                false
            }.setTitleText(mContext.getString(R.string.mode)).setSubmitText(mContext.getString(R.string.okui)).setCancelText(mContext.getString(R.string.cancel)).setSelectOptions(inputModePos).build<String>()
            inputModeDialog.setPicker(inputModes.toList())
            inputModeDialog.show()
        }
        holder.moduleTV.setOnClickListener {
            val moduleDialog = OptionsPickerBuilder(mContext) { _, options1, _, _ ->
                val pvModuleType = moduleList[options1]
                holder.moduleTV.setCenterString(pvModuleType.manufacturer + " " + pvModuleType.modulePower + "W")
                // Unlike the input mode, the module is written into the row's bean in place.
                // options1 indexes moduleList directly because the picker labels are built from it
                // in the same order.
                bean.pvModule = pvModuleType
                bean.pvModuleTypeId = pvModuleType.id
                Log.e("EditHoneybeesAdapter", "onBindViewHolder: bean=${bean}")
                Log.e("EditHoneybeesAdapter", "onBindViewHolder: panlList=${panelList}")
                onItemChangeListener?.onItemChangeListener(panelList)
                false
            }.setTitleText(mContext.getString(R.string.module)).setSubmitText(mContext.getString(R.string.okui)).setCancelText(mContext.getString(R.string.cancel)).setSelectOptions(moduleTypePos).build<String>()
            val moduleStrList = mutableListOf<String>()
            moduleList.forEach {
                moduleStrList.add(it.manufacturer + " " + it.modulePower + "W")
            }
            moduleDialog.setPicker(moduleStrList)
            moduleDialog.show()
        }
        holder.removeHoneybeeIV.setOnClickListener {
            var position = position
            // For the second output of a dual honeybee, removal starts one row up at its first
            // output. Each remove shifts the next row into the same index, so inputId removals
            // there drop all of the device's rows. E.g. with rows [A_1, A_2, B], a tap on A_1
            // removes A_1 and then A_2, leaving [B].
            if (bean.inputId.toInt() == 2 && bean.honeybeeOutput.toInt() == 2) {//是双路蜜蜂的第二路蜂机，就隐藏输入方式选择
                position--
            }
            for (i in 1..bean.inputId) {
                remove(position)
            }
            onItemChangeListener?.onItemChangeListener(panelList)
        }
        holder.replaceHoneybeeIV.setOnClickListener {
            // Passes the row's bean to the listener.
            onItemChangeListener?.onReplaceHoneybee(bean)
        }
    }

    /**
     * Renames each row whose honeybeeMac equals originalId. Dual-input rows get newId plus their
     * output number, e.g. "X" with output 2 becomes "X_2", and single rows get newId alone. The
     * listener is told once afterwards, even when no row matched.
     */
    fun replaceHoneybeeId(originalId: String, newId: String) {
        panelList.forEachIndexed { index, pvpanel ->
            if (pvpanel.honeybeeMac == originalId) {
                pvpanel.honeybeeMac = newId
                pvpanel.label = if (pvpanel.inputId.toInt() == 2) "$newId" + "_${pvpanel.honeybeeOutput}" else newId.toString()
                notifyItemChanged(index)
            }
        }
        onItemChangeListener?.onItemChangeListener(panelList)
    }

    /**
     * @description 更改输入方式
     *
     */
    private fun changeHoneybeeInputMode(position: Int, gridPanel: PVpanel) {
        val bean = panelList[position]
        Log.e("EditHoneybeesAdapter", "changeHoneybeeInputMode: " + bean.inputId)
        Log.e("EditHoneybeesAdapter", "changeHoneybeeInputMode: " + gridPanel.inputId)
        // Does nothing unless the chosen mode differs from the row's current one. An inputId other
        // than 1 or 2 changes no rows but still refreshes the range.
        if (bean.inputId != gridPanel.inputId) {
            when (gridPanel.inputId) {
                1 -> {//如果是原来是两路接受改成单路就删除后面那一路，仅留Panel1的数据
                    gridPanel.label = gridPanel.honeybeeMac;
                    panelList[position] = gridPanel
                    // The following row is dropped only when it has the same honeybeeMac, so a
                    // neighbouring device's row is kept.
                    if (panelList[position + 1].honeybeeMac == gridPanel.honeybeeMac) {
                        remove(position + 1)
                    }
                }
                2 -> {//如果是从单路接收切换成双路，则添加新的一路
                    // The copy is taken before output and label are set on gridPanel, so the new
                    // row shares the module data and then gets output 2. E.g. mac AB gives rows
                    // AB_1 and AB_2.
                    val newOutPutBean: PVpanel = gridPanel.copy()//模块信息一样
                    gridPanel.honeybeeOutput = 1;// panelID用来接收区分哪一路
                    gridPanel.label = "${gridPanel.honeybeeMac}_1"//显示名在末尾视情况添加数字
                    newOutPutBean.honeybeeOutput = 2
                    newOutPutBean.label = "${gridPanel.honeybeeMac}_2"
                    panelList[position] = gridPanel
                    panelList.add(position + 1, newOutPutBean)
                    notifyItemInserted(position + 1)
                }
            }
            // Rows from this one to the end are refreshed so they rebind with current
            // labels and positions.
            notifyItemRangeChanged(position, panelList.size - position)
        }
    }

    fun setOnSelectChangeListener(onItemChangeListener: OnItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener
    }

    interface OnItemChangeListener {
        /**
         * Receives the adapter's own panelList rather than a copy, so changes made to it alter the
         * rows directly.
         */
        fun onItemChangeListener(newPanels: List<PVpanel>)
        fun onReplaceHoneybee(bean: PVpanel)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is asserted non-null, so adapter_edit_honeybees must contain all five ids or
         * creating a holder throws.
         */
        val honeybeeMacTV = itemView.findViewById<TextView>(R.id.honeybeeMacTV)!!
        val moduleTV = itemView.findViewById<SuperTextView>(R.id.moduleTV)!!
        val inputModeTV = itemView.findViewById<SuperTextView>(R.id.inputModeTV)!!
        val replaceHoneybeeIV = itemView.findViewById<ImageView>(R.id.replaceHoneybeeIV)!!
        val removeHoneybeeIV = itemView.findViewById<ImageView>(R.id.removeHoneybeeIV)!!
    }
}
