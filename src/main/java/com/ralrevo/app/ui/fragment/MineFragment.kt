package com.ralrevo.app.ui.fragment

import A6.f_2
import I8.doAsync
import I8.uiThread
import J8.a_2
import T2.d_2
import com.google.gson.Gson
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.StationCount
import com.ralrevo.app.databinding.FragmentMineBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.MqttClient
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.AboutActivity
import com.ralrevo.app.ui.activity.DeviveBlueActivity
import com.ralrevo.app.ui.activity.FeedbackActivity
import com.ralrevo.app.ui.activity.HelpActivity
import com.ralrevo.app.ui.activity.LoginActivity
import com.ralrevo.app.ui.activity.PasswordActivity
import com.ralrevo.app.ui.activity.ScannerActivity
import com.ralrevo.app.ui.activity.SelfinfoActivity
import com.ralrevo.app.ui.activity.ShareAppActivity
import com.ralrevo.app.ui.activity.ShareStationActivity
import com.ralrevo.app.ui.activity.SplashActivity
import com.ralrevo.app.ui.activity.TechnicalSupportActivity
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.LoginBeanUtil
import com.ralrevo.app.utils.SpUtil
import f.i_2
import o8.Dispatchers
import o8.delay
import o8.launch
import o8.withContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Polls the cache on a background thread with sleeps shrinking by 311 ms: 2000, 1689, 1378, 1067,
 * 756, 445 and 134, which is seven tries and about 7.5 s in all. A stored 0 ends the wait at once,
 * because only a negative value means nothing has been stored yet.
 */
class MineFragment : BaseFragment() {

    private var countClickTime: Long = 0
    private var shareCount = 0
    private var showBadge: k7.a_2? = null
    private lateinit var viewBinding: FragmentMineBinding

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    private val requestDataLauncher =
        registerForActivityResult(i_2()) { result ->
            if (result.b() == Activity.RESULT_OK) {
                result.a()?.let {
                    val codes = it.getStringExtra("codes")
                    Log.e(TAG, "requestDataLauncher: $codes")
                    if (codes != null) {
                        // Only codes containing "selmeZo-" reach the confirmation dialog. Any other
                        // scan result shows a toast.
                        if (codes.contains("selmeZo-")) {
                            f_2.f_3(requireContext())
                                .m(2131230955)
                                .G(2131951976)
                                .f(2131952506)
                                .B(2131951972)
                                .x(2131951971)
                                .A { _, _ ->
                                    qrCodeLogin(codes)
                                }
                                .F()
                        } else {
                            xToasts(2131952507, 3)
                        }
                    }
                }

            }
        }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentMineBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    private fun count(showLoading: Boolean = true) {
        doAsync {
            AppRequest.getInstance().getService()
                .countStation()
                .c(ServiceRxSchedulers.compose(mActivity, showLoading))
                .m(object : ServiceSubscriber<StationCount>(mActivity, showLoading) {
                    // The isAdded check keeps requireContext() from throwing once the fragment is
                    // detached.
                    override fun onHandleSuccess(count: StationCount?) {
                        count?.let {
                            if (isAdded) {
                                // getStationCount reads this key, so the broadcast below only
                                // works after this write.
                                SpUtil.getInstance().put("arlruibxiybr", Gson().toJson(it))
                                val intent = Intent("action_station_count_received")
                                runCatching {
                                    requireContext().sendBroadcast(intent)
                                }.onFailure {
                                    it.printStackTrace()
                                }
                            }
                        }
                    }
                })
        }
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "action_station_count_received" -> {
                        getStationCount()
                    }

                    "action_invitee_count_received" -> {
                        getInviteeCount()
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        LoginBeanUtil.loginBean?.let {
            viewBinding.usernameTextView.text = it.username
        }
        getStationCount()
        getInviteeCount()
    }

    fun getInviteeCount() {
        doAsync {
            // query invitee count from cache
            var inviteeCount =
                SpUtil.getInstance().getInt("inviteecount", -1)
            // If no value obtained, keep polling with ever shorter waits
            var waitTime = 2000L
            while (inviteeCount < 0 && waitTime > 0) {
                Thread.sleep(waitTime)
                waitTime -= 311
                inviteeCount =
                    SpUtil.getInstance().getInt("inviteecount", -1)
            }

            // Zero and the -1 left after polling both land in the else branch, which hides any
            // badge already shown.
            if (inviteeCount > 0) {
                Log.e(TAG, "getInviteeCount: $inviteeCount")
                shareCount = inviteeCount
                // A new badge is built on every positive count. The else branch can only hide the
                // last one stored in showBadge.
                showBadge = k7.c_2(mActivity)
                showBadge?.let {
                    it.b(viewBinding.shareSuperTextView.rightTextView)
                    it.a(Gravity.END or Gravity.CENTER_VERTICAL)
                    it.g(9f, true)
                    it.d(shareCount)
                }
            } else {
                shareCount = 0
                showBadge?.e(true)
            }
        }
    }

    /**
     * Polls with sleeps shrinking by 283 ms, from 4000 down to 38. That is fifteen tries and about
     * 30.3 s before it gives up on the cache.
     */
    fun getStationCount() {
        doAsync {
            // query station count from cache
            var stationCount =
                SpUtil.getInstance().getString("arlruibxiybr", null)
            // If no value obtained, keep polling with ever shorter waits
            var waitTime = 4000L
            while (stationCount == null && waitTime > 0) {
                Thread.sleep(waitTime)
                waitTime -= 283
                stationCount =
                    SpUtil.getInstance().getString("arlruibxiybr", null)
            }
            // Gson returns null for a null string, and runCatching absorbs malformed JSON. Both
            // fall through to count(false).
            runCatching {
                Gson().fromJson(stationCount, StationCount::class.java)
            }.getOrNull()?.also {
                uiThread {
                    viewBinding.stationNumTextView.text = "${it.total}"
                }
                return@doAsync
            }
            // Fetches from the server without a loading view. On success, count() stores the JSON
            // and broadcasts, which runs getStationCount again, and this time the cache is
            // present.
            count(false)
        }
    }

    /**
     * Writes murmur and qrCode onto the shared login bean itself before sending it, so they stay
     * on it afterwards.
     */
    private fun qrCodeLogin(url: String) {
        LoginBeanUtil.loginBean?.let { loginBean ->
            loginBean.murmur = "qrCode_web:${d_2.a.h()}"
            loginBean.qrCode = url
            doAsync {
                AppRequest.getInstance().getService()
                    .qrCodeLogin(loginBean)
                    .c(ServiceRxSchedulers.compose(mActivity, true))
                    .m(object : ServiceSubscriber<Boolean>(mActivity, true) {
                        override fun onHandleSuccess(b: Boolean?) {
                            b?.let {
                                if (it) {
                                    xToasts(2131952393, 1)
                                }
                            }
                        }
                    })
            }
        }
    }

    private fun logout() {
        doAsync {
            AppRequest.getInstance().getService()
                .logout()
                .c(ServiceRxSchedulers.compose(mActivity))
                .m(object : ServiceSubscriber<Any?>(mActivity) {
                    // Error and success both run doLogout, so the local session ends even when the
                    // server call fails.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        doLogout()
                    }

                    override fun onHandleSuccess(o: Any?) {
                        doLogout()
                    }

                    private fun doLogout() {
                        val loginBean = LoginBeanUtil.loginBean
                        if (loginBean != null) {
                            // Clears only the token and assigns the bean back through
                            // LoginBeanUtil. The username and topic are kept.
                            loginBean.token = null
                            LoginBeanUtil.loginBean = loginBean
                            if (MqttClient.MQTT_CONNECT) {
                                MqttClient.getInstance().apply {
                                    unsubscribe(String.format("selmezoTopic/%s/#", loginBean.topic))
                                    disconnect()
                                }
                            }
                        }
                        // Drops the cached station count so the next login fetches it again.
                        SpUtil.getInstance().remove("arlruibxiybr")
                        uiThread {
                            a_2.c(mActivity, LoginActivity::class.java, arrayOf())
                            mActivity.finish()
                        }
                    }
                })
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.logoutTextView.setOnClickListener {
            f_2.f_3(requireContext())
                .m(2131230956)
                .G(2131951978)
                .f(2131952272)
                .B(2131951972)
                .x(2131951971)
                .A { _, _ -> logout() }
                .F()
        }

        viewBinding.editMineInfoLinearLayout.setOnClickListener {
            a_2.c(requireActivity(), SelfinfoActivity::class.java, arrayOf())
        }

        viewBinding.modifyPasswordSuperTextView.S {
            a_2.c(requireActivity(), PasswordActivity::class.java, arrayOf())
        }

        viewBinding.shareAppSuperTextView.S {
            a_2.c(requireActivity(), ShareAppActivity::class.java, arrayOf())
        }

        // Writes 0 and then broadcasts, so getInviteeCount reads 0 and clears the badge.
        viewBinding.shareSuperTextView.S {
            SpUtil.getInstance().put(
                "inviteecount",
                0
            )
            requireContext().sendBroadcast(Intent("action_invitee_count_received"))
            a_2.c(
                requireActivity(),
                ShareStationActivity::class.java,
                arrayOf("shareCount" to shareCount)
            )
        }

        viewBinding.helpSuperTextView.S {
            a_2.c(requireActivity(), HelpActivity::class.java, arrayOf())
        }

        viewBinding.aboutSuperTextView.S {
            a_2.c(requireActivity(), AboutActivity::class.java, arrayOf())
        }

        viewBinding.technicalSupportSuperTextView.S {
            a_2.c(requireActivity(), TechnicalSupportActivity::class.java, arrayOf())
        }

        viewBinding.deviceSetWifiSuperTextView.S {
            a_2.c(requireActivity(), DeviveBlueActivity::class.java, arrayOf())
        }

        viewBinding.scanLoginSuperTextView.S {
            val intent = Intent(mActivity, ScannerActivity::class.java)
            requestDataLauncher.a(intent)
        }

        viewBinding.languageSetSuperTextView.S {
            // The which index passed to LanguageUtil.setLanguage is the position in this list,
            // starting with the first getString entry. Reordering these items changes which
            // language each index selects.
            z6.a_2.b_2(requireContext())
                .q(getString(2131952174))
                .h(getString(2131952025))
                .h("简体中文")
                .h("English")
                .h("Čeština")
                .h("Français")
                .h("日本語")
                .h("แบบไทย")
                .h("Português")
                .h("Tiếng Việt")
                .h("Українська")
                .o(true)
                .p { dialog: z6.a_2?, view: View?, which: Int, textContent: String? ->
                    SpUtil.getInstance().put(
                        "restore_tab_after_language_change",
                        4
                    )
                    dialog?.dismiss()
                    mActivity.showLoading()
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            delay(150)
                            LanguageUtil.setLanguage(requireContext(), which)
                            // From Android 13 the code only waits 2 s and hides loading. Older
                            // versions show a dialog that restarts the app through SplashActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                delay(2000L)
                                withContext(Dispatchers.Main) {
                                    mActivity.hideLoading()
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    mActivity.hideLoading()
                                    f_2.f_3(requireContext())
                                        .m(2131230954)
                                        .H(getString(2131951977))
                                        .h(getString(2131952175))
                                        .A {
                                                _, _ ->
                                            a_2.c(mActivity, SplashActivity::class.java, arrayOf())
                                            mActivity.finish()
                                        }
                                        .B(2131951972)
                                        .x(2131951971)
                                        .F()
                                }
                            }
                        }
                    }

                }
                .i()
                .show()
        }

        viewBinding.feedbackSuperTextView.setOnClickListener {
            a_2.c(requireActivity(), FeedbackActivity::class.java, arrayOf())
        }

        // A second tap within one second refreshes the station count
        viewBinding.stationCountLinearLayout.setOnClickListener {
            if (System.currentTimeMillis() - countClickTime > 1000) {
                countClickTime = System.currentTimeMillis()
                return@setOnClickListener
            }
            count()
        }

        val filter = IntentFilter()
        filter.addAction("action_station_count_received")
        filter.addAction("action_invitee_count_received")
        // Android 13 and later require an export flag when registering a receiver. Without it,
        // registerReceiver throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                dataReceiver,
                filter, Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun loadData() {
        super.loadData()
    }

    companion object {
        private const val TAG = "MineFragment"
    }
}
