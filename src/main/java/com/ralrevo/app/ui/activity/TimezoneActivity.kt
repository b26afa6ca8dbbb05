/*
 * Shows time zones grouped under sticky UTC headers and returns the one the user taps to the
 * calling screen. getTimeZones runs on a background thread. It reads stored zones through the
 * database's timeZoneDao and fetches them from the server when none are stored or a reload is
 * asked for. Both paths build StickyItem rows in the same way and pass them to mAdapter.refresh.
 * initView creates mAdapter, and both initListener and getTimeZones use it.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.view.View
import com.ralrevo.app.R
import com.ralrevo.app.adapter.StickyListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.StickyItem
import com.ralrevo.app.databinding.ActivityTimezoneBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.adapter.recyclerview.sticky.StickyItemDecoration
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import util.CollectionUtils
import com.xuexiang.xui.utils.WidgetUtils

class TimezoneActivity : BaseActivity() {

    companion object {
        private const val TAG = "TimezoneActivity"
    }

    /**
     * Inflated on first access; bindView sets its root as the content view, and the title bar,
     * list and sticky container are all reached through it.
     */
    private val viewBinding: ActivityTimezoneBinding by lazy {
        ActivityTimezoneBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initView; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mAdapter: StickyListAdapter
    /**
     * Resolved lazily from the application context on first use, which here happens on the doAsync
     * worker thread.
     */
    internal val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()

        getTimeZones()
    }

    /**
     * With updateTimeZones the local table is cleared and the list always refetched, leaving the
     * old items on screen until the response arrives. Otherwise stored zones are shown first and
     * fetched only when none are stored.
     */
    private fun getTimeZones(updateTimeZones: Boolean = false) {
        doAsync {
            val dbTimeZones: List<GneTimezone>
            // Starts true for a reload; on the normal path it is replaced by whether the stored
            // table is empty.
            var isFetchTimeZone = updateTimeZones
            if (updateTimeZones) {
                // Because the table is cleared before the request, only the saveBatch after a
                // successful response refills it; if the request fails the table stays empty, so
                // the next normal load fetches again.
                database.timeZoneDao().clear()
            } else {
                dbTimeZones = database.timeZoneDao().getAll()
                isFetchTimeZone = CollectionUtils.isEmpty(dbTimeZones)
                val items = mutableListOf<StickyItem>()
                // Headers group only consecutive zones in the order getAll returns them: trimmed
                // utc values "UTC+8 ", " UTC+8", "UTC+9" give header UTC+8, two rows, header
                // UTC+9, one row. A zone whose utc is null differs from the current label each
                // time, so every such zone gets its own header titled "".
                var label: String? = ""
                // A header item is added whenever the trimmed UTC label changes
                dbTimeZones.forEach { timeZone ->
                    if (label != timeZone.utc?.trim()) {
                        label = timeZone.utc?.trim() ?: ""
                        items.add(
                            StickyItem().apply {
                                this.isHeadSticky = true
                                this.headTitle = label
                            }
                        )
                    }

                    items.add(
                        StickyItem().apply {
                            this.info = timeZone
                        }
                    )
                }

                // The list is built off the main thread and only the adapter update is posted to
                // it; when nothing is stored this refresh empties the list before the fetch
                // starts.
                uiThread { this@TimezoneActivity.mAdapter.refresh(items) }
            }
            if (isFetchTimeZone) {
                // 获取时区列表
                AppRequest.getInstance().service.getTimezone()
                    .compose(ServiceRxSchedulers.compose(this@TimezoneActivity))
                    .subscribe(object : ServiceSubscriber<List<GneTimezone>>(this@TimezoneActivity) {
                        override fun onHandleSuccess(newTimeZones: List<GneTimezone>?) {
                        val items = mutableListOf<StickyItem>()
                        // With a null body, items stays empty and the refresh below clears the
                        // list.
                        newTimeZones?.let {
                            // 保存到本地数据库中

                            doAsync { database.timeZoneDao().saveBatch(it) }
                            // 填充到StickyItem中
                            var label: String? = ""
                            it.forEach { timeZone ->
                                if (label != timeZone.utc?.trim()) {
                                    label = timeZone.utc?.trim() ?: ""
                                    items.add(
                                        StickyItem().apply {
                                            this.isHeadSticky = true
                                            this.headTitle = label
                                        }
                                    )
                                }

                                items.add(
                                    StickyItem().apply {
                                        this.info = timeZone
                                    }
                                )
                            }
                        }

                        this@TimezoneActivity.mAdapter.refresh(items)

                    }
                    })
            }
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.typeface = pingfangMedium
        viewBinding.titleBar
            .setLeftClickListener {
                finish()
            }
            .addAction(object : TitleBar.ImageAction(R.drawable.ic_arrow_reload) {
                override fun performAction(view: View) {
                    getTimeZones(true)
                }
            })

        // Header rows have no info and taps on them are ignored. A zone row is returned under the
        // "timezone" extra with "task" set to 0, and then the screen closes.
        this.mAdapter.setOnItemClickListener { _, item, _ ->
            item?.info?.let {
                val data = Intent()
                data.putExtra("task", 0)
                data.putExtra("timezone", it)
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()

        // The sticky container calls this with an adapter position; the item there is cast to
        // StickyItem and its headTitle is shown in the pinned title, or no_title when it is null.
        this.viewBinding.stickyContainer.setDataCallback {
            val item = this.mAdapter.getItem(it) as StickyItem
            this.viewBinding.titleItemLayout.titleTextView.text = item.headTitle ?: getString(R.string.no_title)
        }
        WidgetUtils.initRecyclerView(this.viewBinding.recyclerView, 0)
        val decor = StickyItemDecoration(this.viewBinding.stickyContainer, 1)
        this.viewBinding.recyclerView.addItemDecoration(decor)
        // initListener and getTimeZones both dereference mAdapter, so it has to be assigned here
        // before either of them runs.
        this.mAdapter = StickyListAdapter(this)
        this.viewBinding.recyclerView.adapter = this.mAdapter
    }
}
