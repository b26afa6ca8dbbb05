/*
 * Shows one swarm's MAC, version, RS485 address, RF channel and honeybee count, with its honeybees
 * in a two-column grid. It also offers dialogs to change the channel or reload the list. Both
 * dialogs call into the hosting SwarmHoneybeeListActivity and pass this fragment along.
 * successEditChannel and successReloadHoneybeeList update the shared swarmBean, honeybeeList and
 * views. bindView must run before anything else that touches the lateinit viewBinding.
 */
package com.ralrevo.app.ui.fragment

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmezo.socket.model.HoneybeeBean
import com.selmezo.socket.model.SwarmBean
import com.ralrevo.app.R
import com.ralrevo.app.adapter.HoneybeeFlexboxAdapter
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.databinding.FragmentSwarmHoneybeeListBinding
import com.ralrevo.app.ui.activity.SwarmHoneybeeListActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils

/**
 * honeybeeList is handed to the adapter by reference, so clearing it here also empties what the
 * grid shows.
 */
class SwarmHoneybeeListFragment(private val swarmBean: SwarmBean, private val honeybeeList: MutableList<HoneybeeBean>) : BaseFragment() {
    private lateinit var viewBinding: FragmentSwarmHoneybeeListBinding

    companion object{
        private const val TAG = "SwarmHoneybeeListFragment" //這行告訴Kotlin，定義了一個名為 TAG 的常量/物件
    }

    /**
     * Stores the new channel on swarmBean and displays it, without checking its range.
     */
    fun successEditChannel(nChannel: String) {
        swarmBean.rfChannel = nChannel
        viewBinding.channelTextView.text = swarmBean.rfChannel
    }

    /**
     * Clears the shared list in place and attaches a fresh adapter, so the grid shows empty and
     * the count reads 0.
     */
    fun successReloadHoneybeeList() {
        viewBinding.honeybeeCountTextView.text = "0"
        honeybeeList.clear()
        viewBinding.recyclerView.adapter = HoneybeeFlexboxAdapter(honeybeeList)
    }

    override fun bindView(inflater: LayoutInflater, parent: ViewGroup?): View {
        viewBinding =
            FragmentSwarmHoneybeeListBinding.inflate(inflater, parent, false)
        return viewBinding.root
    }

    override fun initListener() {
        viewBinding.editChannelButton.setOnClickListener {
            val myActivity = activity ?: return@setOnClickListener
            val listActivity = myActivity as SwarmHoneybeeListActivity
            // The upper bound depends on the activity's isPlc flag, and the same number is
            // appended to both the hint and the range error text.
            val maxChannel = if (listActivity.isPlc) 51 else 96
            MaterialDialog.Builder(myActivity)
                .iconRes(R.mipmap.ic_launcher)
                .title(R.string.app_name)
                .content(R.string.editChannelMsg)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input(getString(R.string.editChannelHint) + maxChannel, swarmBean.rfChannel, false) { _, _ ->
                }
                .inputRange(1, 2)
                .positiveText(R.string.positive)
                .negativeText(R.string.negative)
                .onPositive { dialog, _ ->
                    val inputEditText = dialog.inputEditText
                    // parseInt throws NumberFormatException if the text is not a plain integer.
                    val data = Integer.parseInt(inputEditText!!.text.toString())
                    // The range 0 through maxChannel is inclusive. For example, with isPlc set, 51
                    // passes, while 52 shows the toast and skips the channel change.
                    if (data !in (0..maxChannel)) {
                        xToasts(getString(R.string.inputRangeError) + maxChannel, 0)
                        return@onPositive
                    }
                    // swarmBean.address must be numeric here or parseInt throws, whereas the
                    // reload below passes it as a string.
                    listActivity.changeChannel(
                        Integer.parseInt(swarmBean.address),
                        data,
                        this
                    )
                    dialog.dismiss()
                }
                .onNegative({ dialog, _ -> dialog.dismiss() })
                .canceledOnTouchOutside(true)
                .cancelable(false)
                .show()
        }

        viewBinding.refreshHoneybeeButton.setOnClickListener {
            val myActivity = activity ?: return@setOnClickListener
            // Confirming only asks the activity to reload; the list and count change only in
            // successReloadHoneybeeList.
            MaterialDialog.Builder(myActivity)
                .iconRes(R.mipmap.deletealert)
                .title(R.string.app_name)
                .content(R.string.reloadMessage)
                .positiveText(R.string.positive)
                .negativeText(R.string.negative)
                .onPositive { _, _ -> (myActivity as SwarmHoneybeeListActivity).reloadHoneybeeList(swarmBean.address,this) }
                .canceledOnTouchOutside(false)
                .show()
        }
    }

    override fun initView() {
        super.initView()
        viewBinding.macTextView.text = swarmBean.mac
        viewBinding.verTextView.text = swarmBean.version
        viewBinding.rs485TextView.text = swarmBean.address
        viewBinding.channelTextView.text = swarmBean.rfChannel
        // The count reflects the list size when the view is built.
        viewBinding.honeybeeCountTextView.text = honeybeeList.size.toString()
        // Two columns with zero spacing, since 0 dp converts to 0 px.
        WidgetUtils.initGridRecyclerView(
            viewBinding.recyclerView,
            2,
            DensityUtils.dp2px(
                requireContext(),
                0f
            )
        )
        viewBinding.recyclerView.adapter = HoneybeeFlexboxAdapter(honeybeeList)
    }
}
