/*
 * Shows a paged, pull-to-refresh list of inverter status records for one station, fetched from the
 * remote service one page at a time. A refresh resets current to 1 and replaces the list, while
 * load-more advances current only while it is below pages and appends the results. The fields
 * current, pages and queenbeeStatusList hold the paging state shared by the refresh listener and
 * searchStatus. The response handler reads current to decide whether to end a refresh or a
 * load-more. Tapping a row opens a data screen, or, when stationControl is set, a two-item menu
 * that can also open remote settings.
 */
package com.ralrevo.app.ui.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.WidgetUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.uiThread

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralrevo.app.R
import com.ralrevo.app.adapter.QueenbeeStatusListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentStatusQueebeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.QueenbeeDataActivity
import com.ralrevo.app.ui.activity.RemoteInverterSettingMainActivity
import com.ralrevo.app.utils.IntentDataHelper

class StatusQueenbeeFragment(private val stationId: String = "", private val stationControl: Boolean = false) : BaseFragment() {
    /**
     * 总页数
     */
    private var pages: Long = 0

    /**
     * 总行数
     */
    private var total: Long = 0

    /**
     * Casts the host lazily, so the fragment must sit in a BaseActivity; it serves as context for
     * the request scheduler, the subscriber and the toasts.
     */
    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }
    private lateinit var viewBinding: FragmentStatusQueebeeBinding

    /**
     * 巢箱状态列表
     */
    private var queenbeeStatusList: MutableList<InverterStatus> = mutableListOf()

    /**
     * 巢箱状态列表适配器
     */
    private val queenbeeStatusListAdapter by lazy {
        // Starts empty; rows arrive only through refresh and loadMore in searchStatus.
        QueenbeeStatusListAdapter(requireContext(), mutableListOf())
    }


    /**
     * 当前页数
     */
    private var current = 1

    /**
     * 每页行数
     */
    private var size = 20


    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStatusQueebeeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // The first load runs through the onRefresh listener, which sets current to 1 before
        // querying.
        viewBinding.refreshLayout.autoRefresh()
    }

    private fun searchStatus() {
        doAsync {
            AppRequest.getInstance().service.queryInverters(current, size, stationId)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .doOnError {
                    // A failed later page rolls current back, so the next load-more asks for the
                    // same page again; if page 3 fails, current returns to 2.
                    if (current == 1) {
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        current--
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }
                .subscribe(object : ServiceSubscriber<Page<InverterStatus>>(mActivity, false) {
                    public override fun onHandleSuccess(t: Page<InverterStatus>?) {
                        uiThread {
                            // A null body only stops the spinner and leaves the rows as they are.
                            if (t == null) {
                                if (current == 1) viewBinding.refreshLayout.finishRefresh() else viewBinding.refreshLayout.finishLoadMore()
                            }
                            t?.let {
                                // Missing counts become 0, which makes every later load-more stop
                                // at the current < pages check.
                                pages = t.pages ?: 0L
                                total = t.total ?: 0L
                                // Page 1 replaces all rows and may switch to the empty state;
                                // later pages append and never show it.
                                if (current == 1) {
                                    if (t.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showEmpty()
                                    } else {
                                        viewBinding.statefulLayout.showContent()
                                        // The field now refers to the response's own records list,
                                        // and later pages are added into that list.
                                        queenbeeStatusList = (t.records as MutableList<InverterStatus>)
                                        queenbeeStatusListAdapter.refresh(queenbeeStatusList)
                                    }
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {
                                    // An empty later page shows a toast and keeps the rows already
                                    // loaded.
                                    if (t.records.isNullOrEmpty()) {
                                        mActivity.xToasts(R.string.data_none, 3)
                                    } else {
                                        //有数据
                                        viewBinding.statefulLayout.showContent()
                                        val list = (t.records as MutableList<InverterStatus>)
                                        // Keeps the field in step with the adapter's appended
                                        // rows.
                                        queenbeeStatusList.addAll(list)
                                        queenbeeStatusListAdapter.loadMore(list)
                                    }
                                    viewBinding.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                })
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Waits 100 ms before deciding whether to fetch.
                refreshLayout.layout.postDelayed({
                    // With pages = 3 and current = 2, this fetches page 3; at current = 3 no
                    // request is made, and the toast is shown and the spinner ended.
                    if (current < pages) {
                        current++
                        searchStatus()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.data_none, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // Reset before the query so the reply is handled as a first page that replaces
                    // the rows.
                    current = 1
                    searchStatus()
                }, 100)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        queenbeeStatusListAdapter.setOnItemClickListener(object :
            QueenbeeStatusListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, pos: Int, data: Any) {
                val status = data as InverterStatus
                // With control rights, menu item 0 behaves like the plain tap below and item 1
                // opens remote settings.
                if (stationControl) {
                    MaterialDialog.Builder(requireContext())
                        .items(listOf(getString(R.string.menu_dialog_status), getString(R.string.menu_dialog_ctrl)))
                        .itemsCallback { _dialog: MaterialDialog, v: View?, which: Int, text: CharSequence? ->
                            when (which) {
                                0 -> {
                                    // The record is handed over through IntentDataHelper under the
                                    // key inverterStatus.
                                    startActivity<QueenbeeDataActivity>(
                                        "inverterStatus" to IntentDataHelper.putData(status)
                                    )
                                }
                                1 -> {
                                    // A null or blank inverter id leaves the menu's second choice
                                    // doing nothing; autoDismiss still closes the dialog.
                                    val deviceId =
                                        if (status.inverterId?.isBlank() == true) null else status.inverterId
                                    if (deviceId == null) return@itemsCallback
                                    startActivity<RemoteInverterSettingMainActivity>(
                                        "deviceId" to deviceId,
                                        "stationId" to stationId,
                                        "inverterStatus" to IntentDataHelper.putData(status)
                                    )
                                }
                            }
                        }
                        .cancelable(true)
                        .autoDismiss(true)
                        .show()
                } else {
                    startActivity<QueenbeeDataActivity>(
                        "inverterStatus" to IntentDataHelper.putData(status)
                    )
                }

            }
        })
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        // Attaches the single adapter instance that searchStatus fills.
        viewBinding.recyclerView.adapter = queenbeeStatusListAdapter
    }

    companion object {
        private const val TAG = "StatusQueenbeeFragment"
    }

}
