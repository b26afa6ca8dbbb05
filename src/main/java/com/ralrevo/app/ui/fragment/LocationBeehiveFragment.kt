/*
 * Lists beehives found on the local network by a UDP broadcast and opens OperationActivity for the
 * one the user picks. A pull to refresh, or Wi-Fi being switched off or on, calls autoRefresh(),
 * and the refresh listener then calls scanBeehives() after a delay. The first scan builds one
 * NettyUDP on a background thread, using the phone's own IP; later scans reuse it and broadcast
 * again. Each reply text is parsed into a BeehiveBean, added to beehiveList and passed to the
 * adapter, and "done" ends the scan. The destroyed flag, read and written under the fragment's
 * lock, makes a socket that is created after onDestroy get destroyed instead of stored.
 */
package com.ralrevo.app.ui.fragment

import android.net.wifi.WifiManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmezo.blue.utils.WifiSupport
import com.selmezo.socket.NettyUDP
import com.selmezo.socket.consts.BeehiveContact
import com.selmezo.socket.model.BeehiveBean
import com.ralrevo.app.adapter.BeehiveListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.databinding.FragmentLocationBeehiveBinding
import com.ralrevo.app.ui.activity.OperationActivity
import com.ralrevo.app.utils.WifiSwitchInterface
import com.ralrevo.app.utils.WifiSwitchPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.uiThread
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.WidgetUtils

class LocationBeehiveFragment : BaseFragment(), WifiSwitchInterface {

    companion object {
        private const val TAG = "LocBeehiveFragment"
    }

    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private lateinit var viewBinding: FragmentLocationBeehiveBinding

    private lateinit var wifiSwitchPresenter: WifiSwitchPresenter
    /**
     * Set only by the creation callback while the page is still alive; once it is non-null, scans
     * skip creation and broadcast again.
     */
    private var udpNetty: NettyUDP? = null
    /**
     * Written from a socket callback thread and read on the main thread; while true it blocks a
     * second creation, because udpNetty is still null.
     */
    @Volatile
    private var udpStarting = false
    /**
     * Only read or written inside synchronized(this), so the creation callback and onDestroy agree
     * on which of them destroys the socket.
     */
    private var destroyed = false

    private val mBeehiveListAdapter: BeehiveListAdapter by lazy {
        BeehiveListAdapter(
            requireContext(),
            ArrayList<BeehiveBean>()
        )
    }

    /**
     * Item clicks index into this list, and each scan replaces it with a new one that the message
     * callback then fills.
     */
    private var beehiveList = mutableListOf<BeehiveBean>()

    private fun scanBeehives() {

        // Reset on both paths, so every scan starts empty; the adapter is not refreshed here, so
        // old rows stay until the first reply arrives.
        beehiveList = mutableListOf()
        if (udpNetty == null && !udpStarting) {
            udpStarting = true
            val hostIp = WifiSupport.getIpAddress(requireContext())
            Log.e(TAG, "scanBeehives: $hostIp")
            val localHost = NettyUDP.ip2IntConvert(hostIp.toString())
            doAsync {

                NettyUDP(localHost, BeehiveContact.UDP_PORT, {
                    // Checking and storing under one lock means a socket finished after onDestroy
                    // is destroyed below, and one finished before it is seen and destroyed by
                    // onDestroy.
                    val keep = synchronized(this@LocationBeehiveFragment) {
                        if (!destroyed) udpNetty = it
                        !destroyed
                    }
                    if (!keep) it.destroy()
                }, {
                    // Clearing the flag lets the next refresh try to create the socket again, and
                    // the error view's retry calls autoRefresh(), which scans again.
                    udpStarting = false
                    uiThread {
                        viewBinding.statefulLayout.showError { viewBinding.refreshLayout.autoRefresh() }
                        viewBinding.refreshLayout.finishRefresh()
                    }
                }, { msg ->
                    uiThread {
                        // A page closed meanwhile touches no view and no activity.
                        if (!isAdded) return@uiThread
                        // "done" ends a scan, and every other message is taken as one beehive
                        // reply.
                        if (msg == "done") {
                            if (beehiveList.isEmpty()) {
                                viewBinding.statefulLayout.showEmpty()
                            } else if (beehiveList.size == 1 && beehiveList[0].ip == BeehiveContact.beehiveIp()) {
                                // A single beehive at the default address is opened directly
                                startActivity<OperationActivity>("beehiveBean" to beehiveList[0])
                            }
                            viewBinding.refreshLayout.finishRefresh()
                        } else {
                            viewBinding.statefulLayout.showContent()

                            // Duplicate replies are not merged, so a beehive that answers twice
                            // shows as two rows.
                            beehiveList.add(
                                msg.str2Bean()
                            )
                            mBeehiveListAdapter.refresh(beehiveList)
                            Log.e(TAG, "scanBeehives beehive size: ${beehiveList.size}")
                        }
                    }
                }).doBroadcast()
            }
            // The new socket's broadcast already runs on the background thread, so the reuse
            // broadcast below is skipped.
            return
        }
        // If creation is still pending, udpNetty is null and this does nothing.
        udpNetty?.doBroadcast()
    }

    private fun String.str2Bean(): BeehiveBean {
        val beehiveBean = BeehiveBean()
        val items = this.split("&")
        items.forEach {
            val elements = it.split("=")
            if (elements.size < 2) return@forEach
            when {
                "IPADDR" == elements[0] -> beehiveBean.ip = elements[1]
                "PORT" == elements[0] -> elements[1].toIntOrNull()?.let { port -> beehiveBean.port = port }
                "MAC" == elements[0] -> beehiveBean.macId = elements[1]
            }
        }
        return beehiveBean
    }

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        viewBinding =
            FragmentLocationBeehiveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more only does a delayed finishLoadMore() call on the layout; it never fetches.
                refreshLayout.layout.postDelayed({ refreshLayout.finishLoadMore() }, 1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull to refresh rescans after one second, if the page is still added.
                refreshLayout.layout.postDelayed({ if (isAdded) scanBeehives() }, 1000)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        mBeehiveListAdapter.setOnItemClickListener(object :
            BeehiveListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, o: Any) {
                // The adapter can still show rows from the last scan after beehiveList is reset,
                // so positions past its end are ignored.
                if (beehiveList.size > position) {
                    val beehiveBean = beehiveList[position]
                    startActivity<OperationActivity>("beehiveBean" to beehiveBean)
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        wifiSwitchPresenter = WifiSwitchPresenter(requireContext(), this)
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = mBeehiveListAdapter
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onDestroy() {
        // The flag is set under the lock before destroying, so a creation callback that runs later
        // sees it and destroys its own socket.
        synchronized(this) { destroyed = true }
        udpNetty?.destroy()
        super.onDestroy()
    }

    override fun wifiListChange() {
    }

    override fun wifiSwitchState(state: Int) {
        // Only DISABLED and ENABLED act; the other states are only logged.
        when (state) {
            WifiManager.WIFI_STATE_DISABLING -> Log.e(
                TAG,
                "WIFI_STATE_DISABLING: $state"
            ) //0
            // Wi-Fi going off and coming on both make the same autoRefresh() call on the refresh layout.
            WifiManager.WIFI_STATE_DISABLED -> {
                Log.e(TAG, "WIFI_STATE_DISABLED: $state")
                viewBinding.refreshLayout.autoRefresh()
            } //1
            WifiManager.WIFI_STATE_ENABLING -> Log.e(TAG, "WIFI_STATE_ENABLING: $state") //2
            WifiManager.WIFI_STATE_ENABLED -> {
                Log.e(
                    TAG,
                    "WIFI_STATE_ENABLED: $state"
                )
                viewBinding.refreshLayout.autoRefresh()
            }  //3
            WifiManager.WIFI_STATE_UNKNOWN -> Log.e(
                TAG,
                "WIFI_STATE_UNKNOWN: $state"
            ) //4
        }
    }
}
