/*
 * Shows honeybee devices grouped by swarm in scrollable tabs, built from JSON extras in the
 * launching Intent, and sends text commands over a TCP client to remove a gateway file, change a
 * swarm's channel or reboot. initData builds the client on a background thread and reads ip and
 * port, so initView must already have set them (ip is lateinit). Replies arrive in the received
 * callback and are matched to requests by reply code and by the sequence numbers stored when each
 * command was sent. Fragments start requests through reloadHoneybeeList and changeChannel and hear
 * of success through currentFragment.
 */
package com.ralrevo.app.ui.activity

import adapter.TabPagerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import bytes.decodeString
import bytes.subBytes
import protocol.ByteReader
import com.afollestad.materialdialogs.MaterialDialog
import com.selmezo.blue.utils.WifiSupport
import com.selmezo.socket.NettyClient
import com.selmezo.socket.data.CommStrCMDData
import com.selmezo.socket.data.RebootCMDData
import com.selmezo.socket.model.HoneybeeBean
import com.selmezo.socket.model.SwarmBean
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivitySwarmHoneybeeListBinding
import com.ralrevo.app.ui.fragment.SwarmHoneybeeListFragment
import com.ralrevo.app.utils.IntentDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.xuexiang.xui.widget.dialog.LoadingDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils
import com.selmezo.socket.consts.BeehiveContact

class SwarmHoneybeeListActivity : BaseActivity() {
    private val viewBinding by lazy { ActivitySwarmHoneybeeListBinding.inflate(layoutInflater) }

    /**
     * Assigned in initView; the client callbacks show, update and dismiss it from other threads
     * via uiThread or Dispatchers.Main.
     */
    lateinit var mLoadingDialog: LoadingDialog
    private var swarmList = listOf<SwarmBean>()
    private var honeybeeList = listOf<HoneybeeBean>()
    private var isplc = false
    private lateinit var ip: String
    /**
     * Default used when the Intent carries no "port" extra.
     */
    private var port = 5001

    /**
     * Set only by the client's success callback, so reloadHoneybeeList and changeChannel do
     * nothing until the connection is up.
     */
    private var tcpClient: NettyClient? = null

    // Holds the client from creation so it can be destroyed even before it connects.
    @Volatile
    private var pendingClient: NettyClient? = null

    // Fragment과의 통신을 위한 필드
    private var currentFragment: SwarmHoneybeeListFragment? = null
    /**
     * Each stays -1 until its command is sent, then holds that request's sequence as an Int so the
     * "802A" branch can tell replies apart.
     */
    private var seqGatewayRemove = -1
    private var seqReboot = -1
    private var seqEditChannel = -1


    val isPlc: Boolean get() = isplc

    companion object {
        private const val TAG = "SwarmHoneybeeListActivity"
    }


    override fun bindView() {
        setContentView(this.viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // The client is built off the main thread; received and send callbacks may also run off
        // it, hence the switches to the UI thread below.
        doAsync {
            pendingClient = NettyClient(
                ip = ip,
                port = port,
                success = {
                    tcpClient = it
                },
                failed = {
                },
                multipleFailed = {
                },
                received = {
                    when (it.code) {
                        "8013" -> {
                            // A first data byte of 0 counts as success; the restart sequence below
                            // runs for every "8013" reply either way.
                            if (it.dataArray[0] == 0x00.toByte()) {
                                xToasts(R.string.tip_receve_data_suc, 1)
                                // Only when connected to the beehive's own address is the direct
                                // link dropped: Android Q and later use the P2P disconnect, older
                                // versions disconnect Wi-Fi.
                                if (ip == BeehiveContact.beehiveIp()) {// P2P
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        WifiSupport.afterDisConnectByP2p(this@SwarmHoneybeeListActivity, null)
                                    } else {
                                        WifiSupport.disconnectWifi(this@SwarmHoneybeeListActivity)
                                    }
                                }
                            }
                            scope.launch {
                                withContext(Dispatchers.Main) {
                                    mLoadingDialog.updateMessage(getString(R.string.loading_retry_connect_tip))
                                }
                                // After 8 seconds the activity finishes with RESULT_OK and extra
                                // restart=1, telling the caller to reconnect.
                                delay(8 * 1000)
                                withContext(Dispatchers.Main) {
                                    mLoadingDialog.dismiss()
                                    val intent = Intent().also {
                                        it.putExtra("restart", 1)
                                    }
                                    setResult(Activity.RESULT_OK, intent)
                                    this@SwarmHoneybeeListActivity.finish()
                                }
                            }
                        }

                        "802A" -> {
                            when (it.sequence) {
                                seqGatewayRemove -> {// gateway 삭제 응답
                                    // The status byte is taken with subBytes(2, 1); only status 0
                                    // is handled, and any other value leaves the dialog to the
                                    // sendSuccess timer.
                                    val mbyte = it.dataArray.subBytes(2, 1)
                                    when (mbyte[0].toInt()) {
                                        0 -> {
                                            uiThread({
                                                mLoadingDialog.dismiss()
                                                xToasts(R.string.tip_receve_data_suc, 1)

                                                // Fragment에 성공 알림 전달
                                                currentFragment?.successReloadHoneybeeList()

                                                // Reboot 대화상자 표시
                                                MaterialDialog.Builder(this@SwarmHoneybeeListActivity).iconRes(R.drawable.ic_dialog_info).content(R.string.more_dialog_sant_reboot).positiveText(R.string.app_exit_ok).negativeText(R.string.app_exit_no).neutralText(R.string.app_exit_no_tomorrow).onPositive { _, _ ->
                                                    tcpClient?.let { client ->
                                                        val seq = NettyClient.nextSequence()
                                                        // The reboot request gets its own sequence; the
                                                        // loading dialog is shown again while it runs.
                                                        seqReboot = ByteReader.readInt(seq)
                                                        client.sendMessage(RebootCMDData(seq))
                                                        mLoadingDialog.updateMessage(getString(R.string.more_dialog_upadte_validating_rebooting))
                                                        mLoadingDialog.show()
                                                    }
                                                }.cancelable(false).show()
                                            })
                                        }
                                    }
                                }
                                seqEditChannel -> {
                                    // Text replies carry ASCII after a three-byte prefix; success
                                    // is recognised by the phrase "receve ok".
                                    val mData = it.dataArray.decodeString(3, it.dataArray.size - 3, "ascii")
                                    Log.e(TAG, "EditChannel result: $mData")
                                    if (mData.contains("receve ok")) {
                                        uiThread({
                                            mLoadingDialog.dismiss()
                                            xToasts(R.string.text_dialog_success, 1)

                                            // 응답의 par[1] 값을 16진수 채널로 해석
                                            val chan = mData.substringAfter("par[1]=").substringBefore(("\n"))
                                            val chanId = chan.toInt(16)
                                            // Success needs the confirmed channel to equal the one
                                            // requested; resetting to -1 stops a later reply from
                                            // matching the same request.
                                            if (chanId == newChannel) {
                                                newChannel = -1
                                                // Fragment에 성공 알림 전달
                                                currentFragment?.successEditChannel(chanId.toString())
                                            } else {
                                                xToasts(R.string.upgrade_fail_title, 0)
                                            }
                                        })
                                    } else {
                                        xToasts(R.string.upgrade_fail_title, 0)
                                    }
                                }
                            }

                        }
                    }
                },
                sendSuccess = {
                    if (mLoadingDialog.isShowing) {
                        // While the dialog is showing, a successful send closes it after 30
                        // seconds at most; runCatching absorbs errors if the window is already
                        // gone.
                        scope.launch {
                            delay(1000 * 30)// 30초 후 로딩 닫기
                            withContext(Dispatchers.Main) {
                                kotlin.runCatching {
                                    mLoadingDialog.dismiss()
                                }
                            }
                        }
                    }
                },
                sendFailed = {
                    uiThread({
                        // runCatching keeps a failure in the toast or dismiss from escaping the
                        // callback.
                        kotlin.runCatching {
                            xToasts(R.string.tip_connect_failure, 0)
                            mLoadingDialog.dismiss()
                        }
                    })
                })
            // If the activity was destroyed while the client was being built, onDestroy may have
            // found no client, so it is destroyed here instead.
            if (isDestroyed) pendingClient?.destroy()
        }
    }

    override fun initListener() {
        viewBinding.titleBar.setLeftClickListener {
            this@SwarmHoneybeeListActivity.finish()
        }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()

        mLoadingDialog = WidgetUtils.getLoadingDialog(this).setIconScale(0.4f).setLoadingSpeed(8)

        // TypeToken keeps the generic List<SwarmBean> type so Gson can build SwarmBean elements.
        val swarmType = object : TypeToken<List<SwarmBean>>() {}.type

        val swarms = intent.getStringExtra("swarmList")
        val honeybees = intent.getStringExtra("honeybeeList")

        swarmList = Gson().fromJson<List<SwarmBean>>(swarms, swarmType)

        (IntentDataHelper.getData(honeybees ?: "") as List<HoneybeeBean>?)?.let {
            honeybeeList = it
        }

        // A missing "ip" extra becomes the text "null", because toString on a null String? returns
        // "null".
        ip = intent.getStringExtra("ip").toString()
        port = intent.getIntExtra("port", port)
        // Exposed read-only through isPlc.
        isplc = intent.getBooleanExtra("isplc", false)

        viewBinding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        val adapter = TabPagerAdapter(supportFragmentManager)
        // One tab per swarm, each holding only that swarm's honeybees.
        for (it in swarmList) {
            val list = mutableListOf<HoneybeeBean>()
            for (honeybee in honeybeeList) {
                // A honeybee belongs to a swarm when its rs485 equals the swarm address converted
                // with toInt(), e.g. address 3 collects honeybees with rs485 3.
                if (honeybee.rs485 == it.address.toInt()) list.add(honeybee)
            }
            // Tab titles are the honeybee label followed by the swarm MAC in parentheses.
            adapter.addFragment(SwarmHoneybeeListFragment(it, list), getString(R.string.text_honeybee)+"(${it.mac})")
        }
        viewBinding.viewPager.adapter = adapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
    }

    /**
     * The pending client is preferred because it is set as soon as the client is created, even
     * before the connection succeeds.
     */
    override fun onDestroy() {
        (pendingClient ?: tcpClient)?.destroy()
        super.onDestroy()
    }

    @SuppressLint("LongLogTag")
    fun reloadHoneybeeList(rs: String, fragment: SwarmHoneybeeListFragment) {
        tcpClient?.let { client ->
            // Fragment 참조 저장
            currentFragment = fragment

            // readInt turns the sequence into an Int, stored so the "802A" reply can be matched to
            // this request.
            val seq = NettyClient.nextSequence()
            seqGatewayRemove = ByteReader.readInt(seq)
            // The "*" is replaced by rs, e.g. rs "2" gives "rm -rf /root/mmu/gateway2.txt".
            val cmd = "rm -rf /root/mmu/gateway*.txt".replace("*", rs)
            mLoadingDialog.updateMessage(getString(2131952534))
            mLoadingDialog.show()
            client.sendMessage(CommStrCMDData(cmd, seq))
        }
    }

    @SuppressLint("LongLogTag")
    fun changeChannel(address: Int, newChannel: Int, fragment: SwarmHoneybeeListFragment) {
        tcpClient?.let { client ->
            // Fragment 참조
            this.newChannel = newChannel
            // The fragment is stored so the reply handler can report success to the fragment that
            // asked.
            currentFragment = fragment

            val seq = NettyClient.nextSequence()
            seqEditChannel = ByteReader.readInt(seq)

            // The address is printed as two hex digits and the channel as eight, e.g. address 5
            // and channel 26 give "upgradeswarm -s 0x05 0x01 0x0000001A".
            val cmd = String.format("upgradeswarm -s 0x%02X 0x01 0x%08X", address, newChannel)
            mLoadingDialog.updateMessage(getString(2131952545))
            mLoadingDialog.show()
            client.sendMessage(CommStrCMDData(cmd, seq))
        }
    }

    /**
     * The channel awaiting confirmation, or -1 when no channel change is pending.
     */
    private var newChannel: Int = -1

}
