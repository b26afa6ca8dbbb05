/*
 * Drives a maintenance screen for one device reached over a NettyClient TCP connection: it shows
 * the device's MAC, version, time, time zone and network type, and sends shell-style text commands
 * or typed command objects when buttons are pressed. Each outgoing request takes a fresh sequence
 * from NettyClient.nextSequence(), stores the integer form of that sequence in a seq field, and
 * handleSoResult routes each reply first by its code and, for code 802A, by matching
 * soResult.sequence against those fields. Multi-step jobs (gateway scan, net type, Wi-Fi and IP
 * writes) are chains: each matched reply removes the finished command from a list and sends the
 * next one. initView must run before initData, because it fills beehiveBean and mLoadingDialog,
 * which the connection and its callbacks use. Results reach the user through mLoadingDialog,
 * toasts, dialogs or other activities.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import protocol.ByteReader
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.selmezo.blue.utils.WifiSupport
import com.selmezo.socket.consts.BeehiveContact
import com.selmezo.socket.NettyClient
import com.selmezo.socket.data.CommStrCMDData
import com.selmezo.socket.data.HoneybeePowerCMDData
import com.selmezo.socket.data.RebootCMDData
import com.selmezo.socket.data.ScanRS485CMDData
import com.selmezo.socket.model.BeehiveBean
import com.selmezo.socket.model.HoneybeeBean
import com.selmezo.socket.model.SoResult
import com.selmezo.socket.model.SwarmBean
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.DeviceWifi
import com.ralrevo.app.databinding.ActivityOperationBinding
import com.ralrevo.app.utils.IntentDataHelper
import bytes.subBytes
import bytes.decodeString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Keeps one connection to the device described by beehiveBean for the life of the screen. Most
 * button handlers do nothing while tcpClient is still null, so those controls act only after the
 * first NettyClient callback has stored the connected client.
 */
class OperationActivity : BaseActivity() {

    /**
     * Inflated lazily on first use. bindView passes its root to setContentView, and every later
     * view access goes through this same instance.
     */
    val viewBinding by lazy { ActivityOperationBinding.inflate(layoutInflater) }

    /**
     * Target device, read from the beehiveBean intent extra in initView. It stays null if the
     * extra is missing; in that case initData opens no connection and every macId-based check is
     * skipped.
     */
    private var beehiveBean: BeehiveBean? = null

    /**
     * Connected client, set by the first NettyClient callback. It is null until then, and every
     * send goes through tcpClient?., so a command issued earlier is dropped without notice.
     */
    private var tcpClient: NettyClient? = null

    // Holds the client from creation so it can be destroyed even before it connects.
    @Volatile
    private var pendingClient: NettyClient? = null

    /**
     * Per-address RS485 values parsed from addr.conf, one byte per digit. Null means the file has
     * not been read yet, which makes the next 8007 reply request it. An 800A reply with a zero
     * first byte resets this field to null.
     */
    private var rs485s: ByteArray? = null
    /**
     * Guards received8007Success so the one-minute clock coroutine starts only once, however many
     * 8007 replies arrive.
     */
    private var isClocking = false
    /**
     * True when the first four characters of the version string parse as a number above 2024. It
     * selects /configs rather than /etc when reading net.conf and nettype.conf back.
     */
    private var isNewVersion = false

    /**
     * Retry counters for the IP and Wi-Fi checks. Each is tested with a post-increment, so the
     * values 0 to 9 allow a retry and the eleventh mismatch reports failure. A counter is reset to
     * 0 only after a verified write.
     */
    private var setIpTimes = 0
    private var setWifiTimes = 0

    /**
     * RS485 addresses whose gatewayinfo file is still to be read. The swarm button fills this list
     * with the same addresses as rs485Is1List4Honeybee, and its head is removed after each
     * matching 802A reply.
     */
    var rs485Is1List4Swarm = mutableListOf<Byte>()
    /**
     * RS485 addresses whose gateway file is still to be read. This list is consumed only after
     * rs485Is1List4Swarm is empty, and its head byte is stored as the address of each HoneybeeBean
     * parsed from the current reply.
     */
    var rs485Is1List4Honeybee = mutableListOf<Byte>()
    /**
     * Each seq field holds the integer form of the last sequence sent for that request; -1 means
     * no such request has been sent. handleSoResult tests these fields in a fixed order, so the
     * first matching branch handles the reply.
     */
    private var seqScanSwarmAndHoneybee = -1
    private var seqResetServerUrl = -1
    /**
     * Results of one gateway scan. The swarm button clears both lists when it starts a new scan.
     */
    private val swarmList = mutableListOf<SwarmBean>()
    private val honeybeeList = mutableListOf<HoneybeeBean>()
    /**
     * First line of /root/mmu/time_zone. While it is empty, each RS485 reply triggers a time zone
     * read. Once it is set, later RS485 replies skip both the time zone read and the net type read
     * that follows it.
     */
    private var timeZoneStr = ""

    private var seqTimezone = -1
    private var seqPowerOn = -1
    private var seqPowerOff = -1
    private var seqPlcUnnet = -1
    private var seqGatewayRemove = -1
    private var seqWifiInfo = -1
    var seqReboot = -1
    private var seqConfigWifi = -1
    private var seqWriteConfigWifi = -1
    private var seqWriteIp = -1
    private var seqIpInfo = -1
    private var seqCatWifi = -1
    private var seqCatIp = -1
    private var seqCatNetType = -1
    private var seqWriteNetType = -1

    /**
     * Pending shell commands for the Wi-Fi, IP and net type chains. The head of each list is the
     * command in flight; it is removed when its reply arrives, and each start method clears and
     * refills its own list.
     */
    private val writeWifiCmd = mutableListOf<String>()
    private val writeIpCmd = mutableListOf<String>()
    private val writeNetTypeCmd = mutableListOf<String>()

    /**
     * Sequence of the addr.conf read sent from the 8007 handler. Its reply fills rs485s and
     * continues the start-up chain.
     */
    private var seqRS485 = -1
    private var seqScanRS485 = -1
    /**
     * Network settings from WifiFormActivity. The object is replaced only when the result carries
     * a DeviceWifi, and its netType is also updated from nettype.conf. Whether SSID and mac are
     * empty strings decides which chain steps run.
     */
    private var deviceWifi = DeviceWifi()

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    /**
     * Builds the NettyClient on a background thread through doAsync. The six callbacks passed in
     * do the following, in order: store the connected client and call startSendingBaseInfo; report
     * an init failure and close the screen; show a non-cancelable error dialog that closes the
     * screen; route each SoResult to handleSoResult; schedule a 30-second dismissal of a showing
     * loading dialog; report a failure while dismissing that dialog.
     */
    override fun initData() {
        super.initData()
        // Nothing connects when beehiveBean is null, so initView must have read the extra before
        // this method runs.
        beehiveBean?.let { beehiveBean ->
            doAsync {
                pendingClient = NettyClient(
                    beehiveBean.ip,
                    beehiveBean.port,
                    { tcpClient ->
                        this@OperationActivity.tcpClient = tcpClient
                        xToasts(messageRes = R.string.text_init_success, Toast.LENGTH_LONG)
                        scope.launch {
                            startSendingBaseInfo(tcpClient)
                        }
                        // runCatching discards any exception from showing the dialog, so this
                        // callback does not throw from here.
                        uiThread {
                            runCatching {
                                showLoading()
                            }
                        }
                    },
                    {
                        uiThread {
                            xToasts(messageRes = R.string.text_init_fail_retry, Toast.LENGTH_SHORT)
                            finish()
                        }
                    },
                    {
                        uiThread { activity ->
                            runCatching {
                                MaterialDialog.Builder(activity).iconRes(2131230953).title(2131951975).content(2131952876)
                                    .positiveText(R.string.text_confirm)
                                    .onPositive { dialog, _ ->
                                        uiThread {
                                            runCatching {
                                                dialog.dismiss()
                                            }
                                        }
                                        finish()
                                    }
                                    .cancelable(false).show()
                            }
                        }
                    },
                    { result ->
                        handleSoResult(this@doAsync, result)
                    },
                    {
                        // isShowing is checked when the callback runs, and the dismissal happens
                        // 30 seconds later. The late dismissal still runs through runCatching, so
                        // any exception it raises is discarded.
                        if (mLoadingDialog.isShowing) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                uiThread {
                                    runCatching {
                                        mLoadingDialog.dismiss()
                                    }
                                }
                            }, 30000)
                        }
                    },
                    {
                        uiThread {
                            runCatching {
                                xToasts(messageRes = R.string.text_init_fail, Toast.LENGTH_SHORT)
                                mLoadingDialog.dismiss()
                            }
                        }
                    }
                )
                // Covers onDestroy running while the constructor above was still executing. At
                // that moment onDestroy found no client to destroy, so the new client is destroyed
                // here instead.
                if (isDestroyed) pendingClient?.destroy()
            }
        }
    }

    lateinit var mLoadingDialog: LoadingDialog
    /**
     * Touches the dialog directly, so callers reach it through uiThread.
     */
    private fun showLoading() {
        mLoadingDialog.updateMessage(getString(R.string.text_operating))
        mLoadingDialog.show()
    }

    /**
     * View work is posted through runAsync.uiThread. Codes 8013, 800A, 8008 and 8009 treat a zero
     * first data byte as success, 8007 carries the device information string, and 802A carries
     * text output read from byte 3 onward and matched by sequence. Any other code is ignored.
     */
    private fun handleSoResult(
        runAsync: AnkoAsyncContext<OperationActivity>,
        soResult: SoResult
    ) {
        when (soResult.code) {
            "8013" -> {
                // A zero first byte is success, but the screen closes five seconds later in every
                // case.
                if (soResult.dataArray[0].toInt() == 0) {
                    xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
                    // The phone's Wi-Fi link is dropped only when the device's ip equals
                    // BeehiveContact.beehiveIp(). From Android 10 (Q) onward
                    // WifiSupport.afterDisConnectByP2p is used; before that, disconnectWifi.
                    if (beehiveBean?.ip == BeehiveContact.beehiveIp()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            WifiSupport.afterDisConnectByP2p(this@OperationActivity, null)
                        } else {
                            WifiSupport.disconnectWifi(this@OperationActivity)
                        }
                    }
                }
                scope.launch {
                    delay(5000)
                    finish()
                }
            }

            "800A" -> {
                if (soResult.dataArray[0].toInt() == 0) {
                    xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
                    // Clearing rs485s makes the next 8007 reply read addr.conf again.
                    rs485s = null
                }
                runAsync.uiThread {
                    dismissLoading()
                }
            }

            "8007" -> {
                // addr.conf is requested only while rs485s is still null. The device fields are
                // parsed on the UI thread after this send has been issued.
                val data = soResult.dataArray
                tcpClient?.let { client ->
                    if (rs485s == null) {
                        runAsync.uiThread {
                            showRs485Loading()
                        }
                        val sequence = NettyClient.nextSequence()
                        seqRS485 = ByteReader.readInt(sequence)
                        Log.e(TAG, "rs485 addr: cat /root/mmu/addr.conf")
                        client.sendMessage(CommStrCMDData(cmd = "cat /root/mmu/addr.conf", sequence = sequence))
                    }
                }
                runAsync.uiThread {
                    received8007Success(data)
                }
            }

            "8008", "8009" -> {
                if (soResult.dataArray[0].toInt() == 0) {
                    xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
                }
                runAsync.uiThread {
                    dismissLoading()
                }
            }

            "802A" -> {
                val size = soResult.dataArray.size
                // Gateway scan step. While the swarm list still has addresses, the reply is a
                // gatewayinfo file; after that, it is a gateway file for the honeybee head
                // address.
                if (seqScanSwarmAndHoneybee == soResult.sequence) {
                    if (size > 3) {
                        // The text starts at byte 3. It is trimmed, every slash is removed, and
                        // the result is split into lines.
                        val text =
                            soResult.dataArray.decodeString(3, size - 3, "ascii")
                        val ss = text.trim().replace("/", "").split("\n")
                        if (rs485Is1List4Swarm.isNotEmpty()) {
                            if (ss.size == 8) {
                                if (Pattern.compile("^[-+]?\\d+$").matcher(ss[5]).matches()) {
                                    val format = String.format("%08X", ss[5].toLong() and 0xFFFFFFFFL)
                                    swarmList.add(
                                        SwarmBean(
                                            ss[0],
                                            ss[1],
                                            ss[3],
                                            ss[4],
                                            format,
                                            ss[7]
                                        )
                                    )
                                }
                            }
                        } else if (rs485Is1List4Honeybee.isNotEmpty()) {
                            // Every eight-character line is taken as a macId. A macId already in
                            // honeybeeList is skipped, so the first address that reported it is
                            // the one kept.
                            val byte = rs485Is1List4Honeybee[0]
                            for (str in ss) {
                                if (str.length == 8) {
                                    var has = false
                                    for (honeybeeBean in honeybeeList) {
                                        if (honeybeeBean.macId == str) {
                                            has = true
                                            break
                                        }
                                    }
                                    if (!has) {
                                        honeybeeList.add(HoneybeeBean(str, byte.toInt()))
                                    }
                                }
                            }
                        }
                    }
                    // Advances the scan: drop the finished address and request the next one. When
                    // the swarm list runs out, the first gateway file for the honeybee head is
                    // requested here, and that head is removed only after the reply for that file
                    // arrives.
                    if (rs485Is1List4Swarm.isNotEmpty()) {
                        rs485Is1List4Swarm.removeAt(0)
                        tcpClient?.let { client ->
                            if (rs485Is1List4Swarm.isNotEmpty()) {
                                val sequence = NettyClient.nextSequence()
                                seqScanSwarmAndHoneybee = ByteReader.readInt(sequence)
                                client.sendMessage(
                                    CommStrCMDData(
                                        cmd = String.format(
                                            Locale.getDefault(),
                                            "cat /tmp/gatewayinfo%d.txt",
                                            rs485Is1List4Swarm[0]
                                        ), sequence = sequence
                                    )
                                )
                            } else {
                                val sequence = NettyClient.nextSequence()
                                seqScanSwarmAndHoneybee = ByteReader.readInt(sequence)
                                client.sendMessage(
                                    CommStrCMDData(
                                        cmd = String.format(
                                            Locale.getDefault(),
                                            "cat /root/mmu/gateway%d.txt",
                                            rs485Is1List4Honeybee[0]
                                        ), sequence = sequence
                                    )
                                )
                            }
                        }
                    } else if (rs485Is1List4Honeybee.isNotEmpty()) {
                        rs485Is1List4Honeybee.removeAt(0)
                        tcpClient?.let { client ->
                            if (rs485Is1List4Honeybee.isNotEmpty()) {
                                val sequence = NettyClient.nextSequence()
                                seqScanSwarmAndHoneybee = ByteReader.readInt(sequence)
                                client.sendMessage(
                                    CommStrCMDData(
                                        cmd = String.format(
                                            Locale.getDefault(),
                                            "cat /root/mmu/gateway%d.txt",
                                            rs485Is1List4Honeybee[0]
                                        ), sequence = sequence
                                    )
                                )
                            }
                        }
                    }
                    // Both lists being empty means the last file has been handled. With addresses
                    // 2 and 3 the order is gatewayinfo2, gatewayinfo3, gateway2, gateway3, then
                    // the list screen.
                    if (rs485Is1List4Swarm.isEmpty() && rs485Is1List4Honeybee.isEmpty()) {
                        runAsync.uiThread {
                            showSwarmList()
                        }
                    }
                } else if (seqPlcUnnet == soResult.sequence) {
                    // For a PLC disconnect, the reboot is sent only when the command output
                    // contains the given success text. Otherwise nothing follows here and the
                    // loading dialog stays open.
                    if (size > 3 && soResult.dataArray.decodeString(3, size - 3, "ascii").contains("Timer thread create succeed")) {
                        scope.launch {
                            tcpClient?.let { client ->
                                val sequence = NettyClient.nextSequence()
                                seqReboot = ByteReader.readInt(sequence)
                                client.sendMessage(RebootCMDData(sequence))
                                mLoadingDialog.updateMessage(getString(2131952942))
                            }
                        }
                    }
                } else if (seqGatewayRemove == soResult.sequence) {
                    // A zero in the first byte of dataArray.subBytes(2, 1) means the gateway files were
                    // removed.
                    if (soResult.dataArray.subBytes(2, 1)[0].toInt() == 0) {
                        runAsync.uiThread {
                            rebootAfterRemove()
                        }
                    }
                } else if (seqTimezone == soResult.sequence) {
                    // Keeps only the text before the first newline. The net type read below is
                    // sent even when the reply carries no text.
                    if (size > 3) {
                        timeZoneStr = soResult.dataArray.decodeString(3, size - 3, "ascii")
                        if (timeZoneStr.contains("\n")) {
                            timeZoneStr = timeZoneStr.substring(0, timeZoneStr.indexOf("\n"))
                        }
                        runAsync.uiThread {
                            timeZoneText()
                        }
                    }
                    // Next step of the start-up chain: read nettype.conf from /configs or from
                    // /etc, depending on isNewVersion.
                    val sequence = NettyClient.nextSequence()
                    seqCatNetType = ByteReader.readInt(sequence)
                    tcpClient?.let { client ->
                        val cmd = if (isNewVersion) {
                            "cat /configs/nettype.conf"
                        } else {
                            "cat /etc/nettype.conf"
                        }
                        client.sendMessage(CommStrCMDData(cmd = cmd, sequence = sequence))
                    }
                } else if (seqPowerOn == soResult.sequence || seqPowerOff == soResult.sequence) {
                    // Replies to both power commands are matched here, but the dialog is dismissed
                    // only when the output starts with poweroff.
                    val show = soResult.dataArray.decodeString(3, size - 3, "ascii").startsWith("poweroff")
                    if (show) {
                        runAsync.uiThread {
                            showPowerOff()
                        }
                    }
                } else if (seqConfigWifi == soResult.sequence) {
                    // After the sed edit, the file is read back to check that the new values are
                    // in it.
                    val sequence = NettyClient.nextSequence()
                    seqWifiInfo = ByteReader.readInt(sequence)
                    Log.e(TAG, "view wifi info cmd: cat /etc/wpa_supplicant.conf")
                    tcpClient?.apply {
                        sendMessage(CommStrCMDData(cmd = "cat /etc/wpa_supplicant.conf", sequence = sequence))
                    }
                } else if (seqWifiInfo == soResult.sequence) {
                    // Success needs both the quoted ssid line and the quoted psk line to match
                    // deviceWifi's values exactly as entered.
                    val onSuccess = if (soResult.dataArray.size > 3) {
                        val body = soResult.dataArray.decodeString(3, soResult.dataArray.size - 3, "ascii")
                        Log.e(TAG, "catWifi onSuccess")
                        body.contains("ssid=\"${deviceWifi.SSID}\"") &&
                                body.contains("psk=\"${deviceWifi.password}\"")
                    } else {
                        false
                    }
                    // On success, the IP chain runs only when a MAC was given; otherwise the
                    // result dialog is shown.
                    if (onSuccess) {
                        setWifiTimes = 0
                        if ("" != deviceWifi.mac) {
                            tcpClient?.apply {
                                startWriteIpCmdList(this)
                            }
                        } else {
                            runAsync.uiThread {
                                showWifiSuccess(runAsync)
                            }
                        }
                    } else {
                        // A mismatch rewrites the whole file and repeats the sed and the check, at
                        // most ten times.
                        if (setWifiTimes++ < 10) {
                            tcpClient?.apply {
                                startWriteWifiCmdList(this)
                            }
                        } else {
                            runAsync.uiThread {
                                mLoadingDialog.dismiss()
                                showWifiFailed()
                            }
                        }
                    }
                } else if (seqWriteConfigWifi == soResult.sequence) {
                    // The head command has finished. Once every file write is done, the sed below
                    // replaces the quoted ssid and psk values with deviceWifi's.
                    writeWifiCmd.removeAt(0)
                    val sequence = NettyClient.nextSequence()
                    if (writeWifiCmd.isEmpty()) {
                        seqConfigWifi = ByteReader.readInt(sequence)
                        // escapeForSed doubles backslashes first, so the backslashes it then adds
                        // before slashes and ampersands are not doubled again; a&b/c becomes
                        // a\&b\/c. A single quote is closed, escaped and reopened for the shell. A
                        // null SSID or password becomes the text null through toString.
                        val cmd = String.format(
                            "sed -i 's/ssid=\".*\"/ssid=\"%s\"/g;s/psk=\".*\"/psk=\"%s\"/g' /etc/wpa_supplicant.conf&&sync",
                            escapeForSed(deviceWifi.SSID),
                            escapeForSed(deviceWifi.password)
                        )
                        Log.e(TAG, "config wifi cmd")
                        tcpClient?.apply {
                            sendMessage(CommStrCMDData(cmd = cmd, sequence = sequence))
                        }
                    } else {
                        seqWriteConfigWifi = ByteReader.readInt(sequence)
                        Log.e(TAG, "write wifi cmd: ${writeWifiCmd[0]}")
                        tcpClient?.apply {
                            sendMessage(
                                CommStrCMDData(
                                    cmd = writeWifiCmd[0],
                                    sequence = sequence
                                )
                            )
                        }
                    }
                } else if (seqWriteIp == soResult.sequence) {
                    // Same head-removal pattern as the Wi-Fi writes. After the last write,
                    // net.conf is read back only from the path isNewVersion selects, although both
                    // paths were written.
                    writeIpCmd.removeAt(0)
                    val sequence = NettyClient.nextSequence()
                    if (writeIpCmd.isEmpty()) {
                        seqIpInfo = ByteReader.readInt(sequence)
                        val cmd = if (isNewVersion) {
                            "cat /configs/net.conf"
                        } else {
                            "cat /etc/net.conf"
                        }
                        Log.e(TAG, "cat ip cmd: $cmd")
                        tcpClient?.apply {
                            sendMessage(CommStrCMDData(cmd = cmd, sequence = sequence))
                        }
                    } else {
                        seqWriteIp = ByteReader.readInt(sequence)
                        Log.e(TAG, "write ip cmd: ${writeIpCmd[0]}")
                        tcpClient?.apply {
                            sendMessage(CommStrCMDData(cmd = writeIpCmd[0], sequence = sequence))
                        }
                    }
                } else if (seqIpInfo == soResult.sequence) {
                    // All four key=value lines must appear as written. DHCP is compared as the
                    // decimal text of the integer.
                    val onSuccess = if (soResult.dataArray.size > 3) {
                        val body = soResult.dataArray.decodeString(3, soResult.dataArray.size - 3, "ascii")
                        Log.e(TAG, "catIp onSuccess: $body")
                        body.contains("IPADDR=${deviceWifi.ip}")
                                && body.contains("NETMASK=${deviceWifi.netmask}")
                                && body.contains("GATEWAY=${deviceWifi.gateway}")
                                && body.contains("DHCP=${deviceWifi.dhcp}")
                    } else {
                        false
                    }
                    if (onSuccess) {
                        setIpTimes = 0
                        runAsync.uiThread {
                            showIpSuccess(runAsync)
                        }
                    } else {
                        if (setIpTimes++ < 10) {
                            tcpClient?.apply {
                                startWriteIpCmdList(this)
                            }
                        } else {
                            runAsync.uiThread {
                                mLoadingDialog.dismiss()
                                showIpFailed()
                            }
                        }
                    }
                } else if (seqRS485 == soResult.sequence) {
                    // Each byte from index 3 onward, except newline (10), is turned from an ASCII
                    // digit into its value by subtracting 48. For example, the text 0110 followed
                    // by a newline gives 0, 1, 1, 0.
                    val data = soResult.dataArray
                    if (data.size > 3) {
                        val rs485s = mutableListOf<Byte>()
                        for (i in 3 until data.size) {
                            val charCode = data[i].toInt()
                            if (charCode != 10) {
                                rs485s.add((charCode - 48).toByte())
                            }
                        }
                        this.rs485s = rs485s.toByteArray()
                    }
                    runAsync.uiThread {
                        showRs485Done()
                    }
                    // Continues start-up by reading the time zone, unless it has already been
                    // read.
                    tcpClient?.apply {
                        if (timeZoneStr.isEmpty()) {
                            val sequence = NettyClient.nextSequence()
                            seqTimezone = ByteReader.readInt(sequence)
                            sendMessage(CommStrCMDData(cmd = "cat /root/mmu/time_zone", sequence = sequence))
                        }
                    }
                } else if (seqCatWifi == soResult.sequence || seqCatIp == soResult.sequence) {
                    // Output with more than one non-blank character opens TextActivity through
                    // IntentDataHelper. Shorter or missing output shows the failure dialog.
                    runAsync.uiThread {
                        showCatDone()
                    }
                    val body = if (soResult.dataArray.size > 3) {
                        soResult.dataArray.decodeString(3, soResult.dataArray.size - 3, "ascii").also {
                            Log.e(TAG, "cat wifi or Ip onSuccess")
                        }
                    } else {
                        null
                    }
                    if (body != null && body.trim().length > 1) {
                        startActivity<TextActivity>("key" to IntentDataHelper.putData(body))
                    } else {
                        runAsync.uiThread {
                            showCatFailed()
                        }
                    }
                } else if (seqCatNetType == soResult.sequence) {
                    if (soResult.dataArray.size > 3) {
                        val body = soResult.dataArray.decodeString(3, soResult.dataArray.size - 3, "ascii")
                        Log.e(TAG, "cat nettype onSuccess: $body")
                        // Takes the text after the first = on the first line that starts with
                        // NETTYPE=. A missing or non-numeric value leaves netType unchanged.
                        val s = body.lines().firstOrNull { it.startsWith("NETTYPE=") }
                            ?.substringAfter("=")
                        val valueOf = (s ?: "").toIntOrNull()
                        valueOf?.apply {
                            deviceWifi.netType = this
                            // For net type 1 the ip text gets a (Wired) suffix. The text is
                            // checked for the suffix first, so it is added only once. The text is
                            // read here and written through uiThread.
                            if (deviceWifi.netType == 1) {
                                val text = viewBinding.ipTextView.text
                                if (!text.contains("(Wired)")) {
                                    runAsync.uiThread {
                                        viewBinding.ipTextView.text = "$text(Wired)"
                                    }
                                }
                            }
                        }
                    }
                } else if (seqWriteNetType == soResult.sequence) {
                    // After both nettype.conf writes: with an SSID, go to the Wi-Fi sed step;
                    // otherwise, with a MAC, go to the IP writes; otherwise, show the result. The
                    // fresh sequence is used only by the first and last of these paths.
                    writeNetTypeCmd.removeAt(0)
                    val sequence = NettyClient.nextSequence()
                    if (writeNetTypeCmd.isEmpty()) {
                        if ("" != deviceWifi.SSID) {
                            tcpClient?.apply {
                                seqConfigWifi = ByteReader.readInt(sequence)
                                val cmd = String.format(
                                    "sed -i 's/ssid=\".*\"/ssid=\"%s\"/g;s/psk=\".*\"/psk=\"%s\"/g' /etc/wpa_supplicant.conf&&sync",
                                    escapeForSed(deviceWifi.SSID),
                                    escapeForSed(deviceWifi.password)
                                )
                                Log.e(TAG, "config wifi cmd")
                                sendMessage(CommStrCMDData(cmd = cmd, sequence = sequence))
                            }
                        } else if ("" != deviceWifi.mac) {
                            tcpClient?.apply {
                                startWriteIpCmdList(this)
                            }
                        } else {
                            runAsync.uiThread {
                                showNetTypeDone(sequence, runAsync)
                            }
                        }
                    } else {
                        seqWriteNetType = ByteReader.readInt(sequence)
                        Log.e(TAG, "write net type cmd: ${writeNetTypeCmd[0]}")
                        tcpClient?.apply {
                            sendMessage(
                                CommStrCMDData(
                                    cmd = writeNetTypeCmd[0],
                                    sequence = sequence
                                )
                            )
                        }
                    }
                } else if (seqResetServerUrl == soResult.sequence) {
                    // Closes the loading dialog and shows the done toast once the server list
                    // write has replied.
                    runAsync.uiThread {
                        showResetDone()
                    }
                }
            }
        }
    }

    private fun showRs485Loading() {
        mLoadingDialog.updateMessage(getString(2131952574))
    }

    private fun dismissLoading() {
        mLoadingDialog.dismiss()
    }

    /**
     * If no PLC command was sent in this screen, a successful gateway removal reboots the device
     * at once. Otherwise the reboot waits for the PLC output checked in handleSoResult.
     */
    private fun rebootAfterRemove() {
        xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
        if (seqPlcUnnet == -1) {
            tcpClient?.let { client ->
                val sequence = NettyClient.nextSequence()
                seqReboot = ByteReader.readInt(sequence)
                client.sendMessage(RebootCMDData(sequence))
                mLoadingDialog.updateMessage(getString(2131952942))
            }
        }
    }

    private fun timeZoneText() {
        viewBinding.timeZoneTextView.text = timeZoneStr
    }

    /**
     * Opens SwarmHoneybeeListActivity only when at least one SwarmBean was parsed; honeybees alone
     * lead to the empty-result toast. The isplc extra uses the same macId prefix test as initView.
     */
    private fun showSwarmList() {
        mLoadingDialog.dismiss()
        if (swarmList.isNotEmpty()) {
            beehiveBean?.let { beehiveBean ->
                startActivity<SwarmHoneybeeListActivity>(
                    "swarmList" to Gson().toJson(swarmList),
                    "honeybeeList" to IntentDataHelper.putData(honeybeeList),
                    "ip" to beehiveBean.ip,
                    "port" to beehiveBean.port,
                    "isplc" to beehiveBean.macId.startsWith("95")
                )
            }
        } else {
            xToasts(messageRes = 2131952002, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Confirming sends a reboot with a new sequence and shows the loading dialog again. Cancelling
     * only closes the dialog.
     */
    private fun showWifiSuccess(runAsync: AnkoAsyncContext<OperationActivity>) {
        mLoadingDialog.dismiss()
        MaterialDialog.Builder(this).iconRes(2131230954).title(2131951977)
            .content(
                getString(2131952544).replace(
                    "XXX",
                    "NETTYPE:" + (if (deviceWifi.netType == 1) "Wired" else "Auto") + ", SSID:" +
                            deviceWifi.SSID + ", PSW:" + deviceWifi.password
                )
            )
            .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
            .onPositive { _, _ ->
                val sequence = NettyClient.nextSequence()
                seqReboot = ByteReader.readInt(sequence)
                tcpClient?.sendMessage(RebootCMDData(sequence))
                runAsync.uiThread {
                    mLoadingDialog.updateMessage(getString(2131951869))
                    mLoadingDialog.show()
                }
            }
            .cancelable(false).show()
    }

    private fun showWifiFailed() {
        MaterialDialog.Builder(this).iconRes(2131230953).title(2131951975).content(getString(2131952543))
            .positiveText(R.string.text_confirm).cancelable(false).show()
    }

    /**
     * Builds the summary from what was sent. SSID and password appear only when an SSID was given,
     * and the DHCP and address fields only when a MAC was given. A dhcp of 0 is shown as Static
     * and any other value as Auto.
     */
    private fun showIpSuccess(runAsync: AnkoAsyncContext<OperationActivity>) {
        mLoadingDialog.dismiss()
        var info = "NETTYPE:" + (if (deviceWifi.netType == 1) "Wired" else "Auto")
        if (deviceWifi.SSID != "") {
            info = info + ", SSID:" + deviceWifi.SSID + ", PSW:" + deviceWifi.password
        }
        val content = if (deviceWifi.mac != "") {
            info + ", DHCP:" + (if (deviceWifi.dhcp == 0) "Static" else "Auto") + ", IP:" + deviceWifi.ip +
                    ", NETMASK:" + deviceWifi.netmask + ", GATEWAY:" + deviceWifi.gateway
        } else {
            info
        }
        MaterialDialog.Builder(this).iconRes(2131230954).title(2131951977)
            .content(getString(2131952544).replace("XXX", content))
            .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
            .onPositive { _, _ ->
                val sequence = NettyClient.nextSequence()
                seqReboot = ByteReader.readInt(sequence)
                tcpClient?.sendMessage(RebootCMDData(sequence))
                runAsync.uiThread {
                    mLoadingDialog.updateMessage(getString(2131951869))
                    mLoadingDialog.show()
                }
            }
            .cancelable(false).show()
    }

    private fun showIpFailed() {
        MaterialDialog.Builder(this).iconRes(2131230953).title(2131951975).content(getString(2131952608))
            .positiveText(R.string.text_confirm).cancelable(false).show()
    }

    private fun showRs485Done() {
        mLoadingDialog.dismiss()
    }

    /**
     * Only the net type is summarised here. On confirm, the reboot reuses the sequence passed in
     * from the net type step instead of calling nextSequence.
     */
    private fun showNetTypeDone(sequence: ByteArray, runAsync: AnkoAsyncContext<OperationActivity>) {
        mLoadingDialog.dismiss()
        MaterialDialog.Builder(this).iconRes(2131230954).title(2131951977)
            .content(
                getString(2131952544).replace(
                    "XXX",
                    "NETTYPE:" + (if (deviceWifi.netType == 1) "Wired" else "Auto")
                )
            )
            .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
            .onPositive { _, _ ->
                seqReboot = ByteReader.readInt(sequence)
                tcpClient?.sendMessage(RebootCMDData(sequence))
                runAsync.uiThread {
                    mLoadingDialog.updateMessage(getString(2131951869))
                    mLoadingDialog.show()
                }
            }
            .cancelable(false).show()
    }

    private fun showResetDone() {
        mLoadingDialog.dismiss()
        xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
    }

    private fun showCatDone() {
        mLoadingDialog.dismiss()
    }

    private fun showCatFailed() {
        MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(getString(2131951885))
            .positiveText(R.string.text_confirm)
            .onPositive { dialog, _ ->
                dialog.dismiss()
            }
            .cancelable(false).show()
    }

    private fun showPowerOff() {
        mLoadingDialog.dismiss()
        xToasts(messageRes = R.string.text_done_wait5seconds, Toast.LENGTH_LONG)
    }

    /**
     * Parses the 8007 payload from byte 1 up to the first zero byte as &-separated KEY=VALUE
     * pairs. Only MAC, VER and TIME are used, and a pair without exactly one = is ignored. A
     * version starting with 2025 sets isNewVersion; one starting with 2024 clears it.
     */
    private fun received8007Success(hexArray: ByteArray) {
        val dataList = mutableListOf<Byte>()
        val bytes = hexArray.subBytes(1, hexArray.size - 1)
        for (b in bytes) {
            if (b == 0x0.toByte()) {
                break
            }
            dataList.add(b)
        }
        val array = String(
            dataList.toByteArray()
        ).split("&")
        for (kv in array) {
            val ss = kv.split("=")
            if (ss.size == 2) {
                when (ss[0]) {
                    "MAC" -> viewBinding.macTextView.text = ss[1]
                    "VER" -> {
                        viewBinding.verTextView.text = ss[1]
                        // A version string shorter than four characters leaves isNewVersion as it
                        // was.
                        if (ss[1].length > 3) {
                            val year = ss[1].substring(0, 4).toIntOrNull()
                            isNewVersion = year != null && year > 2024
                        }
                    }

                    "TIME" -> viewBinding.timeTextView.text = ss[1]
                }
            }
        }
        // Starts one coroutine that, every 60 seconds, parses the shown time as yyyy-MM-dd
        // HH:mm:ss and writes it back one minute later, so 10:00:00 becomes 10:01:00. Text that
        // does not parse is left as it is, because runCatching discards the error. The loop checks
        // clockBool only after each delay.
        if (!isClocking) {
            isClocking = true
            scope.launch {
                withContext(Dispatchers.IO) {
                    while (clockBool) {
                        delay(60_000)
                        withContext(Dispatchers.Main) {
                            runCatching {
                                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                val time = format.parse("${viewBinding.timeTextView.text}")
                                if (time != null) {
                                    viewBinding.timeTextView.text = format.format(Date(time.time + 60_000))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set to false in onDestroy to end the clock loop.
     */
    internal var clockBool = true

    /** Hands the connected client to the screen: every button acts through tcpClient. */
    internal fun updateFromClient(activity: OperationActivity, client: NettyClient?) {
        // Sets the field on the activity passed in, which need not be the receiver.
        activity.tcpClient = client
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. A restart flag of 1 closes this screen. Otherwise the
     * DeviceWifi extra replaces deviceWifi and the net type chain starts, which may go on to the
     * Wi-Fi and IP chains.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    if (intent.getIntExtra("restart", 0) == 1) {
                        finish()
                    } else {
                        // Android 13 and later use the typed getParcelableExtra overload; earlier
                        // versions use the untyped one.
                        val dw: DeviceWifi? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra("lsdyfrbovreogo", DeviceWifi::class.java)
                        } else {
                            intent.getParcelableExtra<DeviceWifi>("lsdyfrbovreogo")
                        }
                        dw?.let { deviceWifi = dw }
                        Log.d(TAG, "deviceWifi: $deviceWifi")
                        // Without a connected client, nothing is sent and no loading dialog
                        // appears.
                        doAsync {
                            tcpClient?.apply {
                                uiThread {
                                    showNetTypeLoading()
                                }
                                startWriteNetType(this)
                            }
                        }
                    }
                }
            }

        }

    private fun showNetTypeLoading() {
        mLoadingDialog.updateMessage(getString(2131952941))
        mLoadingDialog.show()
    }

    // Escapes a value for the replacement part of a single-quoted sed script
    private fun escapeForSed(value: String?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("/", "\\/")
            .replace("&", "\\&")
            .replace("'", "'\\''")

    // Escapes a value for a double-quoted argument of echo -e
    private fun escapeForEcho(value: String?): String =
        value.toString()
            .replace("\\", "\\\\\\\\")
            .replace("\"", "\\\"")
            .replace("\$", "\\\$")
            .replace("`", "\\`")

    /**
     * Writes net.conf in /etc and in /configs with three commands each: the first creates or
     * truncates the file with >, and the next two append with >>. escapeForEcho turns one
     * backslash into four, because the double-quoted shell string halves them and echo -e halves
     * them again: a\b is sent as a\\\\b and written as a\b.
     */
    private fun startWriteIpCmdList(client: NettyClient) {
        val ip = escapeForEcho(deviceWifi.ip)
        val netmask = escapeForEcho(deviceWifi.netmask)
        val gateway = escapeForEcho(deviceWifi.gateway)
        val mac = escapeForEcho(deviceWifi.mac)
        writeIpCmd.clear()
        writeIpCmd.addAll(
            listOf(
                String.format("touch /etc/net.conf;echo -e \"IPADDR=%s\" > /etc/net.conf&&sync", ip),
                String.format("echo -e \"NETMASK=%s\nGATEWAY=%s\" >> /etc/net.conf&&sync", netmask, gateway),
                String.format(Locale.getDefault(), "echo -e \"MAC=%s\nDHCP=%d\" >> /etc/net.conf&&sync", mac, deviceWifi.dhcp),
                String.format("touch /configs/net.conf;echo -e \"IPADDR=%s\" > /configs/net.conf&&sync", ip),
                String.format("echo -e \"NETMASK=%s\nGATEWAY=%s\" >> /configs/net.conf&&sync", netmask, gateway),
                String.format(Locale.getDefault(), "echo -e \"MAC=%s\nDHCP=%d\" >> /configs/net.conf&&sync", mac, deviceWifi.dhcp)
            )
        )
        // Sends only the head command. handleSoResult sends the rest as each reply matching
        // seqWriteIp arrives.
        val sequence = NettyClient.nextSequence()
        seqWriteIp = ByteReader.readInt(sequence)
        Log.e(TAG, "write ip cmd: ${writeIpCmd[0]}")
        client.sendMessage(CommStrCMDData(cmd = writeIpCmd[0], sequence = sequence))
    }

    /**
     * Two commands write CDMAUSE=0 and NETTYPE to nettype.conf in /etc and in /configs, each
     * truncating its file with >. The chain continues in handleSoResult.
     */
    private fun startWriteNetType(client: NettyClient) {
        writeNetTypeCmd.clear()
        writeNetTypeCmd.addAll(
            listOf(
                String.format(Locale.getDefault(), "touch /etc/nettype.conf;echo -e \"CDMAUSE=0\nNETTYPE=%d\" > /etc/nettype.conf&&sync", deviceWifi.netType),
                String.format(Locale.getDefault(), "touch /configs/nettype.conf;echo -e \"CDMAUSE=0\nNETTYPE=%d\" > /configs/nettype.conf&&sync", deviceWifi.netType)
            )
        )
        val sequence = NettyClient.nextSequence()
        seqWriteNetType = ByteReader.readInt(sequence)
        Log.e(TAG, "write net type cmd: ${writeNetTypeCmd[0]}")
        client.sendMessage(CommStrCMDData(cmd = writeNetTypeCmd[0], sequence = sequence))
    }

    /**
     * Rewrites wpa_supplicant.conf in three steps: a truncating write of the control lines, then
     * two appends that form one network block. The sed sent after the last step replaces the
     * quoted ssid and psk values with deviceWifi's.
     */
    private fun startWriteWifiCmdList(client: NettyClient) {
        writeWifiCmd.clear()
        writeWifiCmd.addAll(
            listOf(
                "touch /etc/wpa_supplicant.conf;echo -e \"ctrl_interface=/var/run/wpa_supplicant\nap_scan=1\" > /etc/wpa_supplicant.conf&&sync",
                "echo -e \"network={\n\tssid=\\\"gne-s\\\"\n\tscan_ssid=1\n\tkey_mgmt=WPA-PSK\n\tproto=RSN\" >> /etc/wpa_supplicant.conf&&sync",
                "echo -e \"\tpairwise=CCMP TKIP\n\tgroup=CCMP TKIP\n\tpsk=\\\"1234512345\\\"\n}\" >> /etc/wpa_supplicant.conf&&sync",
            )
        )
        val sequence = NettyClient.nextSequence()
        seqWriteConfigWifi = ByteReader.readInt(sequence)
        Log.e(TAG, "write wifi cmd: ${writeWifiCmd[0]}")
        client.sendMessage(CommStrCMDData(cmd = writeWifiCmd[0], sequence = sequence))
    }

    /**
     * Most buttons ask for confirmation in a dialog, store a fresh sequence in the matching seq
     * field, send one command and show the loading dialog. The replies are handled in
     * handleSoResult.
     */
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar
            .setLeftClickListener {
                finish()
            }
            .setTypeface(pingfangMedium)
        // Each RS485 slot whose value is 1 is queried, and its address is the index plus one. For
        // example, values 0, 1, 1, 0 give addresses 2 and 3, which are added to both lists.
        viewBinding.swarmHoneybeeButton.setOnClickListener {
            scope.launch {
                mLoadingDialog.show()
            }
            swarmList.clear()
            honeybeeList.clear()
            rs485Is1List4Swarm.clear()
            rs485Is1List4Honeybee.clear()
            rs485s?.let { rs485s ->
                for (i in rs485s.indices) {
                    if (rs485s[i].toInt() == 1) {
                        val address = (i + 1).toByte()
                        rs485Is1List4Swarm.add(address)
                        rs485Is1List4Honeybee.add(address)
                    }
                }
            }
            // The first request is sent here, and the rest follow from handleSoResult. The
            // 30-second timer only closes the dialog; it does not stop the scan.
            if (rs485Is1List4Swarm.isNotEmpty()) {
                tcpClient?.let { client ->
                    val sequence = NettyClient.nextSequence()
                    seqScanSwarmAndHoneybee = ByteReader.readInt(sequence)
                    client.sendMessage(
                        CommStrCMDData(
                            cmd = String.format(
                                Locale.getDefault(),
                                "cat /tmp/gatewayinfo%d.txt",
                                rs485Is1List4Swarm[0]
                            ),
                            sequence = sequence
                        )
                    )
                    scope.launch {
                        delay(30_000)
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                    }
                }
            } else {
                // When no slot is marked 1, or addr.conf has not been read yet, the scan ends at
                // once with the empty-result toast.
                scope.launch {
                    mLoadingDialog.dismiss()
                    xToasts(messageRes = 2131952002, Toast.LENGTH_SHORT)
                }
            }
        }
        // Overwrites /configs/server_list.txt with one fixed line. The reply is matched by
        // seqResetServerUrl.
        viewBinding.resetServerUrlButton.setOnClickListener {
            tcpClient?.let { client ->
                MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(2131952542)
                    .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
                    .onPositive { _, _ ->
                        val sequence = NettyClient.nextSequence()
                        seqResetServerUrl = ByteReader.readInt(sequence)
                        client.sendMessage(
                            CommStrCMDData(
                                cmd = "touch /configs/server_list.txt;echo -e \"platform.example:9100\" > /configs/server_list.txt&&sync",
                                sequence = sequence
                            )
                        )
                        mLoadingDialog.updateMessage(getString(2131952541))
                        mLoadingDialog.show()
                    }
                    .cancelable(false).show()
            }
        }

        viewBinding.scanRs485Button.setOnClickListener {
            tcpClient?.let { client ->
                MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(2131952889)
                    .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
                    .onPositive { _, _ ->
                        val sequence = NettyClient.nextSequence()
                        seqScanRS485 = ByteReader.readInt(sequence)
                        client.sendMessage(ScanRS485CMDData(sequence))
                        mLoadingDialog.updateMessage(getString(2131951872))
                        mLoadingDialog.show()
                    }
                    .cancelable(false).show()
            }
        }

        // The gateway files are always removed. For a macId starting with 95, a plc_get command
        // follows, and its output, rather than the removal reply, decides the reboot.
        viewBinding.disconnectPLCButton.setOnClickListener {
            tcpClient?.let { client ->
                MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(2131952885)
                    .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
                    .onPositive { _, _ ->
                        beehiveBean?.let { beehiveBean ->
                            val sequence = NettyClient.nextSequence()
                            seqGatewayRemove = ByteReader.readInt(sequence)
                            client.sendMessage(
                                CommStrCMDData(
                                    cmd = "rm -rf /root/mmu/gateway*.txt",
                                    sequence = sequence
                                )
                            )
                            if (beehiveBean.macId.startsWith("95")) {
                                val plcSequence = NettyClient.nextSequence()
                                seqPlcUnnet = ByteReader.readInt(plcSequence)
                                client.sendMessage(
                                    CommStrCMDData(
                                        cmd = "plc_get dis 0xff",
                                        sequence = plcSequence
                                    )
                                )
                            }
                            mLoadingDialog.updateMessage(getString(2131951628))
                            mLoadingDialog.show()
                        }
                    }
                    .cancelable(false).show()
            }
        }

        // The on and off handlers send the same two arguments and differ only in the trailing
        // false.
        viewBinding.turnOnButton.setOnClickListener {
            tcpClient?.let { client ->
                MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(2131952895)
                    .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
                    .onPositive { _, _ ->
                        val sequence = NettyClient.nextSequence()
                        seqPowerOn = ByteReader.readInt(sequence)
                        client.sendMessage(HoneybeePowerCMDData("FFFFFFFF", "FF", sequence))
                        mLoadingDialog.updateMessage(getString(2131952925))
                        mLoadingDialog.show()
                    }
                    .cancelable(false).show()
            }
        }

        viewBinding.turnOffButton.setOnClickListener {
            tcpClient?.let { client ->
                MaterialDialog.Builder(this).iconRes(2131230956).title(2131951978).content(2131952894)
                    .positiveText(R.string.text_confirm).negativeText(R.string.text_cancel)
                    .onPositive { _, _ ->
                        val sequence = NettyClient.nextSequence()
                        seqPowerOff = ByteReader.readInt(sequence)
                        client.sendMessage(HoneybeePowerCMDData("FFFFFFFF", "FF", sequence, false))
                        mLoadingDialog.updateMessage(getString(2131952924))
                        mLoadingDialog.show()
                    }
                    .cancelable(false).show()
            }
        }

        // Opens WifiFormActivity with the current net type; the result arrives in
        // requestDataLauncher.
        viewBinding.wifiButton.setOnClickListener {
            val intent = Intent(this, WifiFormActivity::class.java)
            intent.putExtra("reset", true)
            intent.putExtra("NETTYPE", deviceWifi.netType)
            requestDataLauncher.launch(intent)
        }
        viewBinding.rebootButton.setOnClickListener {
            tcpClient?.let { client ->
                scope.launch {
                    val sequence = NettyClient.nextSequence()
                    seqReboot = ByteReader.readInt(sequence)
                    client.sendMessage(RebootCMDData(sequence))
                    mLoadingDialog.updateMessage(getString(2131951869))
                    mLoadingDialog.show()
                }
            }
        }

        // Reads the file without asking for confirmation. The reply opens TextActivity or shows
        // the failure dialog.
        viewBinding.catWifiButton.setOnClickListener {
            tcpClient?.let { client ->
                val sequence = NettyClient.nextSequence()
                seqCatWifi = ByteReader.readInt(sequence)
                client.sendMessage(CommStrCMDData(cmd = "cat /etc/wpa_supplicant.conf", sequence = sequence))
                scope.launch {
                    mLoadingDialog.show()
                }
            }
        }

        viewBinding.catIpButton.setOnClickListener {
            tcpClient?.let { client ->
                val sequence = NettyClient.nextSequence()
                seqCatIp = ByteReader.readInt(sequence)
                // Picks the same net.conf path that the IP write check reads back.
                val cmd = if (isNewVersion) "cat /configs/net.conf" else "cat /etc/net.conf"
                client.sendMessage(CommStrCMDData(cmd = cmd, sequence = sequence))
                scope.launch {
                    mLoadingDialog.show()
                }
            }
        }
    }


    /**
     * Creates mLoadingDialog and reads beehiveBean; both must exist before initData runs and
     * before any connection callback fires.
     */
    override fun initView() {
        super.initView()
        mLoadingDialog = WidgetUtils.getLoadingDialog(this@OperationActivity).setIconScale(0.4f)
            .setLoadingSpeed(8)
        beehiveBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("beehiveBean", BeehiveBean::class.java)
        } else {
            intent.getParcelableExtra<BeehiveBean>("beehiveBean")
        }
        beehiveBean?.let { beehiveBean ->
            viewBinding.macTextView.text = beehiveBean.macId
            viewBinding.ipTextView.text = "${beehiveBean.ip}:${beehiveBean.port}"
            // A macId starting with 95 selects the first name and icon. The same test sets the
            // isplc list extra and adds the plc_get step on disconnect.
            if (beehiveBean.macId.startsWith("95")) {
                viewBinding.nameTextView.text = getString(2131951842)
                viewBinding.radiusImageView.setImageResource(R.drawable.ic_beehive_1)
            } else {
                viewBinding.nameTextView.text = getString(2131951843)
                viewBinding.radiusImageView.setImageResource(R.drawable.ic_beehive_2)
            }
        }
    }



    /**
     * Destroys whichever client exists, preferring pendingClient over tcpClient, then stops the
     * clock loop.
     */
    override fun onDestroy() {
        (pendingClient ?: tcpClient)?.apply {
            destroy()
        }
        clockBool = false
        super.onDestroy()
    }

    companion object {
        private const val TAG = "OperationActivity"
    }
}
