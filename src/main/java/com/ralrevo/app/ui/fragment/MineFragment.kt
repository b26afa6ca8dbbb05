/*
 * Shows the signed-in user's account page: the username, a station total, an invitee badge, and
 * menu rows that open other screens, scan a code to log in, log out or switch the app language.
 * Both counts are read from SpUtil on a background thread, polling for a while when the value is
 * absent. count() fetches the station total from the server, stores it as JSON and broadcasts an
 * action. dataReceiver hears that broadcast, and the one sent by the share row, and re-reads the
 * cache. The receiver is registered in initListener and removed in onDestroyView, and the same
 * instance is used both times.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.internals.AnkoInternals
import app.util.StringUtils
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
import androidx.activity.result.contract.ActivityResultContracts
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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

class MineFragment : BaseFragment() {

    /**
     * Time of the tap that opened the current one-second window on the station count row; 0 until
     * the first tap.
     */
    private var countClickTime: Long = 0
    /**
     * Invitee count last shown on the badge. It is passed to ShareStationActivity as "shareCount"
     * and set back to 0 when no positive count is read.
     */
    private var shareCount = 0
    /**
     * Null until getInviteeCount first reads a positive count; hide() is only reached through this
     * reference.
     */
    private var showBadge: Badge? = null
    private lateinit var viewBinding: FragmentMineBinding

    /**
     * The cast runs on first use, so the host must be a BaseActivity by the time any method
     * touches mActivity.
     */
    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the fragment is started. It receives ScannerActivity's result, read from the "codes" extra.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val codes = it.getStringExtra("codes")
                    Log.e(TAG, "requestDataLauncher: $codes")
                    if (codes != null) {
                        // Only codes containing "selmeZo-" reach the confirmation dialog. Any other
                        // scan result shows a toast.
                        if (codes.contains("selmeZo-")) {
                            // Asks for confirmation first; only the positive button sends the
                            // scanned text to qrCodeLogin as its url.
                            MaterialDialog.Builder(requireContext())
                                .iconRes(2131230955)
                                .title(2131951976)
                                .content(2131952506)
                                .positiveText(2131951972)
                                .negativeText(2131951971)
                                .onPositive { _, _ ->
                                    qrCodeLogin(codes)
                                }
                                .show()
                        } else {
                            xToasts(2131952507, 3)
                        }
                    }
                }

            }
        }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching to the container. Every other method uses the lateinit
        // viewBinding, so they can only run after this one.
        viewBinding = FragmentMineBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * showLoading goes to both the scheduler compose and the subscriber. A null result or a
     * detached fragment stores nothing and broadcasts nothing.
     */
    private fun count(showLoading: Boolean = true) {
        doAsync {
            AppRequest.getInstance().getService()
                .countStation()
                .compose(ServiceRxSchedulers.compose(mActivity, showLoading))
                .subscribe(object : ServiceSubscriber<StationCount>(mActivity, showLoading) {
                    override fun onHandleSuccess(count: StationCount?) {
                        count?.let {
                            if (isAdded) {
                                // Writes the key that getStationCount reads, so the re-read
                                // triggered by the broadcast below finds a value.
                                SpUtil.getInstance().put("arlruibxiybr", Gson().toJson(it))
                                val intent = Intent("action_station_count_received")
                                // If requireContext or sendBroadcast throws, the error is printed
                                // instead of propagating into the subscriber.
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
        // Both actions only re-read cached values. Actions not in the filter fall through the when
        // and do nothing.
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

        // With no login bean the username text stays as laid out; the counts are still loaded.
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
            // Waits are 2000, 1689, 1378, 1067, 756, 445 and 134 ms. The next value, -177, ends
            // the loop, so there are at most seven sleeps, about 7.5 s in total, before giving up
            // with -1.
            while (inviteeCount < 0 && waitTime > 0) {
                Thread.sleep(waitTime)
                waitTime -= 311
                inviteeCount =
                    SpUtil.getInstance().getInt("inviteecount", -1)
            }

            // Zero and the -1 left after polling both land in the else branch, which hides any
            // badge already shown. The badge changes the screen, so on the main thread: a view
            // changed from this thread leaves the window waiting for a layout that never comes.
            // A page closed meanwhile touches no view and no activity.
            uiThread {
                if (!isAdded) return@uiThread
                if (inviteeCount > 0) {
                    Log.e(TAG, "getInviteeCount: $inviteeCount")
                    shareCount = inviteeCount
                    // A new QBadgeView is bound to the share row's right text each time a positive
                    // count arrives; shareCount keeps the number shown.
                    showBadge = QBadgeView(mActivity)
                    showBadge?.let {
                        it.bindTarget(viewBinding.shareSuperTextView.rightTextView)
                        it.setBadgeGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                        it.setBadgeTextSize(9f, true)
                        it.setBadgeNumber(shareCount)
                    }
                } else {
                    shareCount = 0
                    showBadge?.hide(true)
                }
            }
        }
    }

    fun getStationCount() {
        doAsync {
            // query station count from cache
            var stationCount =
                SpUtil.getInstance().getString("arlruibxiybr", null)
            // If no value obtained, keep polling with ever shorter waits
            var waitTime = 4000L
            // Waits run from 4000 ms down by 283 to 38 ms, so there are at most fifteen sleeps,
            // about 30.3 s in total, before the value is taken as missing.
            while (stationCount == null && waitTime > 0) {
                Thread.sleep(waitTime)
                waitTime -= 283
                stationCount =
                    SpUtil.getInstance().getString("arlruibxiybr", null)
            }
            // A value still missing after polling, or JSON that fails to parse, yields null here
            // and skips the block, so control falls to the fetch below.
            runCatching {
                Gson().fromJson(stationCount, StationCount::class.java)
            }.getOrNull()?.also {
                uiThread { _ ->
                    if (isAdded) viewBinding.stationNumTextView.text = "${it.total}"
                }
                // A parsed count ends the task here, so no server request is made.
                return@doAsync
            }
            // Fetches from the server without a loading view. On success, count() stores the JSON
            // and broadcasts, which runs getStationCount again, and this time the cache is
            // present. A screen closed meanwhile fetches nothing.
            if (isAdded) count(false)
        }
    }

    private fun qrCodeLogin(url: String) {
        // Without a login bean nothing is sent. Otherwise the shared bean itself is changed:
        // murmur and qrCode keep these values after the call.
        LoginBeanUtil.loginBean?.let { loginBean ->
            loginBean.murmur = "qrCode_web:${StringUtils.randomUuid()}"
            loginBean.qrCode = url
            doAsync {
                AppRequest.getInstance().getService()
                    .qrCodeLogin(loginBean)
                    .compose(ServiceRxSchedulers.compose(mActivity, true))
                    .subscribe(object : ServiceSubscriber<Boolean>(mActivity, true) {
                        // Only a true result shows a toast; false or null shows nothing from here.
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
        // Both the success and the error path run doLogout, so the local session is cleared even
        // when the server call fails.
        doAsync {
            AppRequest.getInstance().getService()
                .logout()
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceSubscriber<Any>(mActivity) {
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
                            // The token is cleared and the bean is assigned back through
                            // LoginBeanUtil's setter.
                            loginBean.token = null
                            LoginBeanUtil.loginBean = loginBean
                            // Leaves every topic under the user's topic prefix and disconnects,
                            // but only while the MQTT_CONNECT flag is set.
                            if (MqttClient.MQTT_CONNECT) {
                                MqttClient.getInstance().apply {
                                    unsubscribe(String.format("selmezoTopic/%s/#", loginBean.topic))
                                    disconnect()
                                }
                            }
                        }
                        // Removes the cached station count, so the next account has to fetch it
                        // again.
                        SpUtil.getInstance().remove("arlruibxiybr")
                        uiThread {
                            // Opens the login screen and then finishes the host activity.
                            AnkoInternals.internalStartActivity(mActivity, LoginActivity::class.java, arrayOf())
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
            MaterialDialog.Builder(requireContext())
                .iconRes(2131230956)
                .title(2131951978)
                .content(2131952272)
                .positiveText(2131951972)
                .negativeText(2131951971)
                .onPositive { _, _ -> logout() }
                .show()
        }

        viewBinding.editMineInfoLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), SelfinfoActivity::class.java, arrayOf())
        }

        viewBinding.modifyPasswordSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), PasswordActivity::class.java, arrayOf())
        }

        viewBinding.shareAppSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), ShareAppActivity::class.java, arrayOf())
        }

        // The cached invitee count is set to 0 and broadcast, so getInviteeCount later takes the
        // else branch and hides the badge. The intent below is built at once with shareCount's
        // value from before that reset: a badge showing 5 opens the screen with 5.
        viewBinding.shareSuperTextView.setOnSuperTextViewClickListener {
            SpUtil.getInstance().put(
                "inviteecount",
                0
            )
            requireContext().sendBroadcast(Intent("action_invitee_count_received"))
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ShareStationActivity::class.java,
                arrayOf("shareCount" to shareCount)
            )
        }

        viewBinding.helpSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), HelpActivity::class.java, arrayOf())
        }

        viewBinding.aboutSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), AboutActivity::class.java, arrayOf())
        }

        viewBinding.technicalSupportSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), TechnicalSupportActivity::class.java, arrayOf())
        }

        viewBinding.deviceSetWifiSuperTextView.setOnSuperTextViewClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), DeviveBlueActivity::class.java, arrayOf())
        }

        viewBinding.scanLoginSuperTextView.setOnSuperTextViewClickListener {
            val intent = Intent(mActivity, ScannerActivity::class.java)
            requestDataLauncher.launch(intent)
        }

        // The tapped position `which` goes straight to LanguageUtil.setLanguage. Position 0 is a
        // string resource, and the rest are language names in their own scripts.
        viewBinding.languageSetSuperTextView.setOnSuperTextViewClickListener {
            BottomSheet.BottomListSheetBuilder(requireContext())
                .setTitle(getString(2131952174))
                .addItem(getString(2131952025))
                .addItem("简体中文")
                .addItem("English")
                .addItem("Čeština")
                .addItem("Français")
                .addItem("日本語")
                .addItem("แบบไทย")
                .addItem("Português")
                .addItem("Tiếng Việt")
                .addItem("Українська")
                .setIsCenter(true)
                .setOnSheetItemClickListener { dialog: BottomSheet?, view: View?, which: Int, textContent: String? ->
                    SpUtil.getInstance().put(
                        "restore_tab_after_language_change",
                        4
                    )
                    dialog?.dismiss()
                    mActivity.showLoading()
                    // The loading view is shown first, then the language is set after a 150 ms
                    // delay.
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            delay(150)
                            LanguageUtil.setLanguage(requireContext(), which)
                            // On API 33 and later the loading view is simply hidden after 2 s.
                            // Older versions get a dialog whose positive button restarts from
                            // SplashActivity and finishes this activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                delay(2000L)
                                withContext(Dispatchers.Main) {
                                    mActivity.hideLoading()
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    mActivity.hideLoading()
                                    MaterialDialog.Builder(requireContext())
                                        .iconRes(2131230954)
                                        .title(getString(2131951977))
                                        .content(getString(2131952175))
                                        .onPositive {
                                                _, _ ->
                                            AnkoInternals.internalStartActivity(mActivity, SplashActivity::class.java, arrayOf())
                                            mActivity.finish()
                                        }
                                        .positiveText(2131951972)
                                        .negativeText(2131951971)
                                        .show()
                                }
                            }
                        }
                    }

                }
                .build()
                .show()
        }

        viewBinding.feedbackSuperTextView.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity::class.java, arrayOf())
        }

        // A second tap within one second refreshes the station count
        viewBinding.stationCountLinearLayout.setOnClickListener {
            // Example: with countClickTime at 0, a tap at t=5000 records 5000 and returns. A tap
            // at 5600 (600 ms later) calls count(). countClickTime is left alone, so a tap at 5900
            // also refreshes, while a tap at 6200 (1200 ms) starts a new window.
            if (System.currentTimeMillis() - countClickTime > 1000) {
                countClickTime = System.currentTimeMillis()
                return@setOnClickListener
            }
            count()
        }

        val filter = IntentFilter()
        filter.addAction("action_station_count_received")
        filter.addAction("action_invitee_count_received")
        // From API 33 a registration needs an exported or not-exported flag; older versions use
        // the two-argument call.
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

    override fun onDestroyView() {
        // unregisterReceiver throws for a receiver that is not registered, so a view destroyed
        // before initListener ran still reaches super.
        runCatching {
            requireContext().unregisterReceiver(dataReceiver)
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Tag used for every Log.e call in this class.
         */
        private const val TAG = "MineFragment"
    }
}
