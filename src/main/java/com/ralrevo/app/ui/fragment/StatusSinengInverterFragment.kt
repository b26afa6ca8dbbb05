/*
 * Shows a station's inverter status list in a pull-to-refresh RecyclerView. The first fetch starts
 * through the refresh layout's listener, which calls searchStatus after a 100 ms delay.
 * searchStatus requests the statuses for stationId in the background and, on the UI thread, ends
 * the refresh and switches the stateful layout between its empty and content states. Tapping a row
 * opens SinengInverterStatusActivity with that row's item.
 */
package com.ralrevo.app.ui.fragment

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralrevo.app.adapter.SinengInverterStatusListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.SinengInverterStatus
import com.ralrevo.app.databinding.FragmentStatusQueebeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SinengInverterStatusActivity
import com.ralrevo.app.utils.IntentDataHelper

/**
 * stationId defaults to empty and is passed unchanged to the status request.
 */
class StatusSinengInverterFragment(private val stationId: String = ""): BaseFragment() {

    lateinit var viewBinding: FragmentStatusQueebeeBinding

    /**
     * The cast is made lazily, on first use in searchStatus, and fails if the host activity is not
     * a BaseActivity.
     */
    private val mActivity by lazy { activity as BaseActivity }

    var sinengInverterStatusList: MutableList<SinengInverterStatus> = ArrayList()

    /**
     * Starts empty and receives rows only through refresh calls in searchStatus.
     */
    val sinengInverterStatusListAdapter by lazy {
        SinengInverterStatusListAdapter(
            requireContext(),
            ArrayList()
        )
    }


    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        return FragmentStatusQueebeeBinding.inflate(inflater, container, false).apply {
            // Every other method reads viewBinding, so it has to be assigned here before any of
            // them touches a view.
            viewBinding = this
        }.root
    }

    override fun initData() {

        super.initData()

        // Starts the first load through the refresh listener instead of calling searchStatus
        // directly, so the refresh indicator is shown.
        viewBinding.refreshLayout.autoRefresh()
    }

    override fun initListener() {

        super.initListener()

        viewBinding.refreshLayout.setOnRefreshListener { refreshLayout ->

            refreshLayout.layout.postDelayed({
                searchStatus()
            }, 100)
            // Ends the indicator after 15 seconds even if no response arrives; a successful
            // response ends it earlier.
            refreshLayout.layout.postDelayed({

                refreshLayout.finishRefresh()

            }, 15 * 1000)
        }

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        sinengInverterStatusListAdapter.setOnItemClickListener(object : SinengInverterStatusListAdapter.OnItemClickListener{

            override fun onItemClick(
                view: View,
                position: Int,
                sinengInverterStatus: Any
            ) {

                // The clicked item is cast to SinengInverterStatus and stored through
                // IntentDataHelper under the key "sinengInverterStatus".
                AnkoInternals.internalStartActivity(this@StatusSinengInverterFragment.requireActivity(), SinengInverterStatusActivity::class.java,
                    arrayOf("sinengInverterStatus" to IntentDataHelper.putData(sinengInverterStatus as SinengInverterStatus))
                )
            }
        })
    }

    override fun initView() {

        super.initView()

        WidgetUtils.initRecyclerView(viewBinding.recyclerView)

        viewBinding.recyclerView.adapter = sinengInverterStatusListAdapter
    }

    private fun searchStatus() {

        doAsync {

            AppRequest.getInstance().service.getSinengInverterStatus(stationId)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(object : ServiceSubscriber<List<SinengInverterStatus>>(mActivity, false){

                    override fun onHandleSuccess(list: List<SinengInverterStatus>?) {

                        // Views may only be changed on the main thread, so this result handling is
                        // moved there.
                        uiThread {

                            viewBinding.refreshLayout.finishRefresh()

                            // A null list and an empty list both show the empty state without
                            // refreshing the adapter, so the rows from an earlier load remain in
                            // it.
                            if (list != null) {
                                if (list.isEmpty()) {
                                    viewBinding.statefulLayout.showEmpty()
                                }
                                else {
                                    viewBinding.statefulLayout.showContent()

                                    // Keeps the latest non-empty result; the cast requires the
                                    // returned list to be a MutableList.
                                    sinengInverterStatusList = list as MutableList<SinengInverterStatus>

                                    sinengInverterStatusListAdapter.refresh(sinengInverterStatusList)
                                }

                            } else {
                                viewBinding.statefulLayout.showEmpty()
                            }
                        }
                    }
                })
        }
    }

    companion object {
        private const val TAG = "StatusSinengInverterFragment"
    }
}
