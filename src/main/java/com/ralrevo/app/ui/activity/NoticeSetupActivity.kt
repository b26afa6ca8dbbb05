/*
 * Lets the user set the email address used for notices and turn notices on or off for each
 * station. initData starts two independent requests: one fills the email field from the logged-in
 * user, the other fetches stations 100 per page and chains follow-up requests until every reported
 * page is loaded. A switch change sends setNotice. A false result, server error or exception flips
 * the station's flag back and redraws its row. Saving checks a non-blank email against a pattern,
 * writes it into the cached user and posts that user, so it does nothing until the user lookup has
 * succeeded.
 */
package com.ralrevo.app.ui.activity

import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.adapter.NoticeStationAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationUser
import com.ralrevo.app.databinding.ActivityNoticeSetupBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.LoginBeanUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils

class NoticeSetupActivity : BaseActivity() {

    companion object {
        private const val TAG = "NoticeSetupActivity"
    }

    private val viewBinding by lazy { ActivityNoticeSetupBinding.inflate(layoutInflater) }
    var stationUser: StationUser? = null
    var stationList: MutableList<Station> = mutableListOf()
    /**
     * Built on first access with the list held at that moment; later pages reach it only through
     * refresh and loadMore.
     */
    private val noticeStationAdapter by lazy { NoticeStationAdapter(this, stationList) }
    /**
     * One-based index of the last requested page; it is advanced only by loadMoreStations.
     */
    var current = 1
    private var size = 100
    /**
     * Total page count reported by the server; it stays 0 until the first page arrives.
     */
    var pages: Long = 0

    override fun bindView() {
        setContentView(viewBinding.root)
        viewBinding.stationRecyclerView.apply {
            WidgetUtils.initRecyclerView(this)
            adapter = noticeStationAdapter
        }
    }

    override fun initData() {
        super.initData()
        loadUserInfo()
        loadStationList()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(this.getPingfangMedium())

        viewBinding.saveEmailTextView.setOnClickListener {
            saveMsgEmail()
        }

        noticeStationAdapter.setOnNoticeSwitchListener(object : NoticeStationAdapter.OnNoticeSwitchListener {
            override fun onNoticeSwitchChanged(station: Station?, receiveNotice: Boolean) {
                // A null station or id ignores the toggle and sends no request.
                val stationId = station?.id ?: return

                doAsync {
                    AppRequest.getInstance().service.setNotice(stationId, receiveNotice)
                        .compose(ServiceRxSchedulers.compose(this@NoticeSetupActivity, false))
                        .subscribe(object : ServiceSubscriber<Boolean>(this@NoticeSetupActivity, false) {
                            override fun onHandleSuccess(t: Boolean?) {
                                // Only an explicit true counts as saved; false or null falls
                                // through to the revert branch.
                                if (t == true) {
                                    this@NoticeSetupActivity.xToasts(R.string.save_successfully, 1)
                                } else {
                                    // 保存失败，恢复开关状态
                                    station.receiveNotice = !receiveNotice
                                    // indexOf gives -1 when the station is no longer in
                                    // stationList, and then no row is redrawn even though the flag
                                    // was reset.
                                    val position = stationList.indexOf(station)
                                    if (position >= 0) {
                                        noticeStationAdapter.notifyItemChanged(position)
                                    }
                                }
                            }

                            // A server-reported failure reverts the switch the same way a false
                            // result does.
                            override fun onHandleError(errMsg: String?) {
                                super.onHandleError(errMsg)
                                // 请求失败，恢复开关状态
                                station.receiveNotice = !receiveNotice
                                val position = stationList.indexOf(station)
                                if (position >= 0) {
                                    noticeStationAdapter.notifyItemChanged(position)
                                }
                            }

                            // A transport or parsing exception also reverts the switch, so the row
                            // shows the value before the tap.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                // 请求异常，恢复开关状态
                                station.receiveNotice = !receiveNotice
                                val position = stationList.indexOf(station)
                                if (position >= 0) {
                                    noticeStationAdapter.notifyItemChanged(position)
                                }
                            }
                        })
                }
            }
        })
    }

    private fun loadUserInfo() {
        // Without a logged-in user or username, stationUser stays null and saveMsgEmail later
        // returns without saving.
        val loginBean = LoginBeanUtil.getLoginBean() ?: return
        val username = loginBean.username ?: return

        doAsync {
            AppRequest.getInstance().service.getUserByUsername(username)
                .compose(ServiceRxSchedulers.compose(this@NoticeSetupActivity))
                .subscribe(object : ServiceSubscriber<StationUser>(this@NoticeSetupActivity) {

                    override fun onHandleSuccess(user: StationUser?) {
                        uiThread {
                            if (user != null) {
                                stationUser = user
                                val email = if (StringUtils.isNotBlank(user.msgEmail)) {
                                    user.msgEmail
                                } else {
                                    user.email
                                }
                                viewBinding.msgEmailTextView.setCenterEditValue(email)
                            }
                        }
                    }
                })
        }
    }

    private fun loadStationList() {
        doAsync {
            AppRequest.getInstance().service.queryStationList(current, size, "")
                .compose(ServiceRxSchedulers.compose(this@NoticeSetupActivity, false))
                .subscribe(object : ServiceSubscriber<Page<Station>>(this@NoticeSetupActivity, false) {
                    override fun onHandleSuccess(page: Page<Station>?) {
                        uiThread {
                            if (page != null) {
                                // A null page count becomes 0, so only the first page is shown.
                                pages = page.pages ?: 0L
                                if (page.records != null) {
                                    if (page.records!!.isNotEmpty()) {
                                        // The list is replaced only by a non-empty first page;
                                        // empty or missing records keep the old list and stop
                                        // paging.
                                        stationList = page.records as MutableList<Station>
                                        noticeStationAdapter.refresh(stationList)
                                        // For example, with pages 3, page 1 triggers
                                        // loadMoreStations for page 2, then page 3, where current
                                        // < pages fails and the chain ends.
                                        if (current < pages) {
                                            loadMoreStations()
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        }
    }

    private fun loadMoreStations() {
        // Incremented before the request so each recursive call asks for the next page.
        current += 1
        doAsync {
            AppRequest.getInstance().service.queryStationList(current, size, "")
                .compose(ServiceRxSchedulers.compose(this@NoticeSetupActivity, false))
                .subscribe(object : ServiceSubscriber<Page<Station>>(this@NoticeSetupActivity, false) {
                    override fun onHandleSuccess(page: Page<Station>?) {
                        uiThread {
                            // An empty or missing page ends the chain even while current is still
                            // below pages.
                            if (page != null && page.records != null && page.records!!.isNotEmpty()) {
                                val records = page.records as MutableList<Station>
                                // Records go to both the activity's list and the adapter, because
                                // each holds its own reference.
                                stationList.addAll(records)
                                noticeStationAdapter.loadMore(records)
                                if (current < pages) {
                                    loadMoreStations()
                                }
                            }
                        }
                    }
                })
        }
    }

    private fun saveMsgEmail() {
        // Nothing is saved until loadUserInfo has stored the user.
        val user = stationUser ?: return
        val email = viewBinding.msgEmailTextView.getCenterEditValue()

        // A blank value skips validation and is saved as is, which clears the notice email.
        if (StringUtils.isNotBlank(email)) {
            val emailPattern = "^[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}$"
            // The ^ and $ anchors make containsMatchIn test the whole string, not a substring.
            if (!Regex(emailPattern).containsMatchIn(email!!)) {
                xToasts(R.string.emailErrorTip, 0)
                // Moves focus back to the field so the user can correct the address.
                viewBinding.msgEmailTextView.centerEditText?.let { getFocus(it) }
                return
            }
        }

        // Set on the cached user before the request, so the posted object carries the new value.
        user.msgEmail = email

        doAsync {
            AppRequest.getInstance().service.saveStationUser(user)
                .compose(ServiceRxSchedulers.compose(this@NoticeSetupActivity))
                .subscribe(object : ServiceSubscriber<Any>(this@NoticeSetupActivity) {
                    override fun onHandleSuccess(it: Any?) {
                        xToasts(R.string.save_successfully, 1)
                    }
                })
        }
    }
}
