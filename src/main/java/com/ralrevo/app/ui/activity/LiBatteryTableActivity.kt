/*
 * Shows a paged, pull-to-refresh list of the battery log records stored locally for one device,
 * reading them through the database's liBatteryDataLogDao. initView takes the device from the
 * launching intent, trims that device's stored records to maxLogCount on the IO dispatcher, and
 * attaches the adapter. initListener wires refresh and load-more to getQbData, then calls
 * autoRefresh to trigger the first load. getQbData and the broadcast receiver share current,
 * pages, total and liBatteryDataLogList. The receiver registered in initListener is unregistered
 * in onDestroy.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.gson.Gson
import com.ralrevo.app.R
import com.xuexiang.xui.utils.WidgetUtils
import com.ralrevo.app.adapter.LiBatteryItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityLiBatteryTableBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.model.LiBatteryDataLog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiBatteryTableActivity : BaseActivity() {
    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
    }

    val viewBinding: ActivityLiBatteryTableBinding by lazy {
        ActivityLiBatteryTableBinding.inflate(layoutInflater);
    }

    val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(applicationContext)
    }
    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * Comes from the launching intent; its macId is a string that must parse as a Long, or no
     * records are trimmed or loaded.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    /**
     * pages is 0 until getQbData has counted the rows, so load-more does nothing before the first
     * refresh completes.
     */
    var pages: Int = 0
    var total: Int = 0

    var liBatteryDataLogList: MutableList<LiBatteryDataLog> = mutableListOf()
    val liBatteryDataLogAdapter: LiBatteryItemAdapter by lazy {
        LiBatteryItemAdapter(this, mutableListOf())
    }

    /**
     * current is a 1-based page index; size is the number of rows per page.
     */
    var current = 1
    var size = 20
    val maxLogCount = 1000

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.aboutBackground)
        bluetoothQueenbee =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothQueenbee>("bluetoothQueenbee")
            }
        // The numeric device id (the inner it) is passed as the key to every DAO call below.
        bluetoothQueenbee?.macId?.let {
            it.toLongOrNull()?.let {
                scope.launch {
                    withContext(Dispatchers.IO) {
                        // Keep at most maxLogCount entries: drop everything older than the entry at that offset
                        total = database.liBatteryDataLogDao().count(it)
                        // The count is checked only here, when the screen opens, so records that
                        // arrive later are not trimmed until the next visit.
                        if (total > maxLogCount){
                            // The arguments follow the (id, size, offset) order used in getQbData,
                            // so this reads one row at offset maxLogCount; with total 1050 that is
                            // the row at offset 1000.
                            val liBatteryDataLogList = database.liBatteryDataLogDao().getPage(it,1,maxLogCount)
                            if (liBatteryDataLogList != null){
                                if (liBatteryDataLogList.isNotEmpty()){
                                    // A row with no transTime skips the deletion.
                                    liBatteryDataLogList[0].transTime?.let { transTime ->
                                        database.liBatteryDataLogDao().deleteExpiredData(it, transTime.time)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = liBatteryDataLogAdapter

    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Both callbacks wait 500 ms on the layout's handler before loading.
                refreshLayout.layout.postDelayed({
                    // With total 45 and size 20, pages is 3, so load-more fetches pages 2 and 3
                    // and then only stops the loading indicator.
                    if (current < pages) {
                        current++
                        bluetoothQueenbee?.macId?.let {
                            getQbData(it)
                        }
                    } else {
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 500)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // A refresh always restarts from page 1, which replaces the list rather than
                    // appending.
                    current = 1
                    bluetoothQueenbee?.macId?.let {
                        getQbData(it)
                    }
                }, 500)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
        // Calls onRefresh, which makes the first getQbData call.
        viewBinding.refreshLayout.autoRefresh()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 an explicit export flag is passed; older versions use the two-argument
            // overload.
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"), RECEIVER_EXPORTED)
        } else {
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"))
        }
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "qb_data_0001" -> {
                        // The id arrives as a Long with default 0 and is compared as text, so a
                        // stored macId of "0123" never matches 123.
                        val macId = it.getLongExtra("data", 0L)
                        if (macId.toString() == bluetoothQueenbee?.macId) {
                                current = 1
                                getQbData(macId.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the rows, derives pages, then fetches the page at current; the loading indicator is
     * finished for whichever gesture started the load.
     */
    private fun getQbData(macId: String) {
        macId.toLongOrNull()?.let {
            scope.launch {
                withContext(Dispatchers.IO) {
                    total = database.liBatteryDataLogDao().count(it)
                    if (total > 0) {
                        withContext(Dispatchers.Main) {
                            viewBinding.statefulLayout.showContent()
                        }
                        // Ceiling division: total 45 and size 20 give 2 + 1 = 3.
                        pages = total/size + if (total%size>0){1}else{0}
                        if (current <= pages){
                            // The offset skips earlier pages; for page 3 it is 40, returning the
                            // last 5 of 45 rows.
                            val liBatteryDataLogList = database.liBatteryDataLogDao().getPage(it,size,(current-1)*size)
                            if (liBatteryDataLogList != null){
                                // Page 1 replaces both the stored list and the adapter contents;
                                // later pages are appended to both.
                                if (current == 1){
                                    this@LiBatteryTableActivity.liBatteryDataLogList.clear()
                                    this@LiBatteryTableActivity.liBatteryDataLogList.addAll(liBatteryDataLogList)
                                    withContext(Dispatchers.Main) {
                                        liBatteryDataLogAdapter.refresh(this@LiBatteryTableActivity.liBatteryDataLogList)
                                        viewBinding.refreshLayout.finishRefresh()
                                    }
                                }else{
                                    this@LiBatteryTableActivity.liBatteryDataLogList.addAll(liBatteryDataLogList)
                                    withContext(Dispatchers.Main) {
                                        // Only the newly fetched page is handed to the adapter,
                                        // since it already holds the earlier rows.
                                        liBatteryDataLogAdapter.loadMore(liBatteryDataLogList)
                                        viewBinding.refreshLayout.finishLoadMore()
                                    }
                                }
                            }
                        }
                    } else {
                        // With no rows the list is cleared and the empty state shown, finishing
                        // refresh on page 1 and load-more otherwise.
                        withContext(Dispatchers.Main) {
                            liBatteryDataLogList.clear()
                            liBatteryDataLogAdapter.refresh(liBatteryDataLogList)
                            if (current == 1) {
                                viewBinding.refreshLayout.finishRefresh()
                            } else {
                                viewBinding.refreshLayout.finishLoadMore()
                            }
                            viewBinding.statefulLayout.showEmpty()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener.
        unregisterReceiver(dataReceiver)
    }

    companion object {
        private const val TAG = "LiBatteryTableActivity"
    }
}
