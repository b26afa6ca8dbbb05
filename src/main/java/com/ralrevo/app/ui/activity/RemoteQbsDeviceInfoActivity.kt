/*
 * Shows one remote device's version fields, taken from an inverter status passed in the intent,
 * above a paged list of that device's alarm logs. A pull-to-refresh first asks the server to read
 * the device's history alarms. If that succeeds, it waits five seconds and then loads page 1.
 * Load-more fetches the next page only while currentPage is below totalPages. These two counters
 * are shared by the refresh listener, queryAlarms and the error handlers, and a failed load-more
 * rolls currentPage back.
 */
package com.ralrevo.app.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.QbsAlarmItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.QbsAlarmData
import com.ralrevo.app.bean.QueenbeeAlarmLog
import com.ralrevo.app.databinding.ActivityQbsDeviceInfoBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.LanguageUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import com.xuexiang.xui.utils.WidgetUtils

class RemoteQbsDeviceInfoActivity : BaseActivity() {

	private val binding: ActivityQbsDeviceInfoBinding by lazy {
		ActivityQbsDeviceInfoBinding.inflate(layoutInflater)
	}
	/**
	 * Empty when the extra is absent, which makes initView close the screen.
	 */
	private val deviceId by lazy {
		intent.getStringExtra("deviceId") ?: ""
	}
	/**
	 * Parsed by IntentDataHelper from a string extra; null also makes initView close the screen.
	 */
	private val inverterStatus: InverterStatus? by lazy {
		IntentDataHelper.getData<InverterStatus>(
			intent.getStringExtra("inverterStatus") ?: ""
		)
	}
	private val isChinese by lazy {
		LanguageUtil.isChinese(this)
	}
	private val alarmAdapter by lazy {
		QbsAlarmItemAdapter(this, ArrayList())
	}

	private var currentPage = 1
	/**
	 * Page count from the last successful response; while it stays 0, onLoadMore only finishes
	 * with no more data.
	 */
	private var totalPages = 0
	private val pageSize = 20

	private fun queryAlarms(isRefresh: Boolean) {
		AppRequest.getInstance().service
			.pageQueenbeeAlarmData(deviceId, currentPage, pageSize)
			.compose(ServiceRxSchedulers.compose(this, false))
			.subscribe(object : ServiceSubscriber<Page<QueenbeeAlarmLog>>(this@RemoteQbsDeviceInfoActivity, false) {
				override fun onHandleSuccess(page: Page<QueenbeeAlarmLog>?) {
					hideLoading()

					val pageData = page ?: Page()
					// A missing page count becomes 0; with pages = 3, load-more keeps running
					// until currentPage reaches 3.
					totalPages = (pageData.pages ?: 0L).toInt()
					val list = ArrayList<QbsAlarmData>()
					val rawList = pageData.records ?: emptyList()
					for (item in rawList) {
						list.add(
							QbsAlarmData(
								item.alarmCode ?: "",
								if (isChinese) item.alarmInfoZh ?: "" else item.alarmInfoEn ?: "",
								item.alarmTime
							)
						)
					}
					// A refresh replaces the list and clears any no-more-data state left by
					// earlier load-mores, while a load-more appends.
					if (isRefresh) {
						alarmAdapter.refresh(list)
						binding.refreshLayout.finishRefresh()
						binding.refreshLayout.resetNoMoreData()
					} else {
						alarmAdapter.loadMore(list)
						binding.refreshLayout.finishLoadMore()
					}
					if (alarmAdapter.itemCount == 0) {
						binding.statefulLayout.showEmpty()
					} else {
						binding.statefulLayout.showContent()
					}
					// Also applies right after a refresh, so with pages of 1 or 0 the footer is
					// disabled at once.
					if (currentPage >= totalPages) {
						binding.refreshLayout.setNoMoreData(true)
					}
				}

				override fun onError(e: Throwable) {
					finishRequestWithError(isRefresh)
					super.onError(e)
				}

				override fun onHandleError(s: String?) {
					finishRequestWithError(isRefresh)
					super.onHandleError(s)
				}
			})
	}

	private fun finishRequestWithError(isRefresh: Boolean) {
		hideLoading()
		if (isRefresh) {
			binding.refreshLayout.finishRefresh(false)
		} else {
			// Undoes the increment made in onLoadMore so the next load-more retries the same page;
			// for example, a failure at page 3 goes back to 2, and the value never drops below 1.
			currentPage = (currentPage - 1).coerceAtLeast(1)
			binding.refreshLayout.finishLoadMore(false)
		}
	}

	private fun requestAlarmUpload() {
		showLoading(15000)
		AppRequest.getInstance().service
			.readHistoryAlarms(listOf(deviceId))
			.compose(ServiceRxSchedulers.compose(this, false))
			.subscribe(object : ServiceSubscriber<Boolean>(this@RemoteQbsDeviceInfoActivity, false) {
				override fun onHandleSuccess(b: Boolean?) {
					if (b == true) {
						// The wait gives the server-side read time before page 1 is queried; the
						// loading shown at the start stays up until that query finishes.
						scope.launch {
							delay(5000.milliseconds)
							queryAlarms(true)
						}
					} else {
						// A false or null result ends the refresh as failed without querying, so
						// the list keeps its earlier rows.
						finishRefreshWithError()
					}
				}

				override fun onError(e: Throwable) {
					finishRefreshWithError()
					super.onError(e)
				}

				override fun onHandleError(s: String?) {
					finishRefreshWithError()
					super.onHandleError(s)
				}
			})
	}

	private fun finishRefreshWithError() {
		hideLoading()
		binding.refreshLayout.finishRefresh(false)
	}

	override fun bindView() {
		setContentView(binding.root)
		changeStatusBarBackground(R.color.bg_ffffff)
	}

	override fun initData() {
		super.initData()
		// Fires onRefresh, which starts the upload-then-query chain.
		binding.refreshLayout.autoRefresh()
	}

	override fun initListener() {
		super.initListener()
		binding.titleBar.setLeftClickListener {
			finish()
		}.setTypeface(pingfangMedium)
		binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onRefresh(refreshLayout: RefreshLayout) {
				// Reset before the upload so the later queryAlarms(true) and its no-more-data
				// check use page 1.
				currentPage = 1
				requestAlarmUpload()
			}

			override fun onLoadMore(refreshLayout: RefreshLayout) {
				if (currentPage < totalPages) {
					currentPage++
					queryAlarms(false)
				} else {
					binding.refreshLayout.finishLoadMoreWithNoMoreData()
				}
			}
		})
	}

	override fun initView() {
		super.initView()
		// Both values are needed for the header and the queries, so the screen closes before any
		// view is set up.
		if (deviceId.isBlank() || inverterStatus == null) {
			finish()
			return
		}
		binding.apply {
			snTextView.text = inverterStatus?.inverterId ?: "--"
			dspmTextView.text = inverterStatus?.dspMasterVersion ?: "--"
			dspsTextView.text = inverterStatus?.dspSubVersion ?: "--"
			armTextView.text = inverterStatus?.softwareVersion ?: "--"

			WidgetUtils.initRecyclerView(recyclerView)
			recyclerView.adapter = alarmAdapter

			refreshLayout.setEnableRefresh(true)
			refreshLayout.setEnableLoadMore(true)
		}
	}
}
