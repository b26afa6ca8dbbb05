/*
 * Collects the WiFi name and password for a device and returns them, together with a net type and
 * any static IP settings, to the screen that opened it. Two modes come from the "reset" extra:
 * reset mode shows the static IP and net type controls, while normal mode hides them and prefills
 * the fields from the JSON that the last save stored. The network picker and the static IP screen
 * both report back through one result launcher, which tells their results apart by the "staticIP"
 * flag. The deviceWifi field carries the net type, is replaced by the static IP result, and
 * finally receives the SSID and password in saveWifiConfig, which stores it and returns it.
 */
package com.ralrevo.app.ui.activity

import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.DeviceWifi
import com.ralrevo.app.databinding.ActivityWifiFormBinding
import com.ralrevo.app.utils.SpUtil
import app.util.StringUtils

class WifiFormActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityWifiFormBinding.inflate(layoutInflater) }
    /**
     * This object is handed to StaticIpActivity, replaced by that screen's result, and finally
     * saved and returned. Its netType is set in initView before the user can change anything.
     */
    private var deviceWifi = DeviceWifi()
    /**
     * Read in initView. When true, saving skips both the wired-type confirmation and the
     * empty-name check.
     */
    private var reset = false

    /**
     * Shared by the picker buttons and the static IP button. The same extra key carries a
     * DeviceWifi when "staticIP" is true and a plain SSID string otherwise.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    if (data.getBooleanExtra("staticIP", false)) {
                        // The whole object is replaced, so any net type chosen earlier becomes
                        // whatever the returned object carries. A missing parcelable returns from
                        // the callback and keeps the previous object.
                        deviceWifi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("lsdyfrbovreogo", DeviceWifi::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<DeviceWifi>("lsdyfrbovreogo")
                        } ?: return@registerForActivityResult
                    } else {
                        data.getStringExtra("lsdyfrbovreogo")?.let { ssid ->
                            Log.e(TAG, "WifiForm SSID: $ssid")
                            // The password is cleared only when the user picks a different,
                            // non-blank name. Picking the network already shown keeps the password
                            // that was typed.
                            if (StringUtils.isNotBlank(ssid) && ssid != viewBinding.ssidEditText.text.toString()) {
                                viewBinding.ssidEditText.setText(ssid)
                                viewBinding.passwordEditText.setText("")
                            }
                        }
                    }
                }
            }
        }

    override fun bindView() = setContentView(viewBinding.root)

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        // Going back finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and nothing is stored.
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(getPingfangMedium())

        viewBinding.findWifiImageButton.setOnClickListener {
            val mIntent = Intent(this@WifiFormActivity, WifiListActivity::class.java)
            requestDataLauncher.launch(mIntent)
        }
        // The end icon of the name field opens the same picker as the image button.
        viewBinding.wifiNameTextInputLayout.setEndIconOnClickListener {
            val mIntent = Intent(this@WifiFormActivity, WifiListActivity::class.java)
            requestDataLauncher.launch(mIntent)
        }
        viewBinding.saveTextView.setOnClickListener {
            val ssid = viewBinding.ssidEditText.text.toString()
            val password = viewBinding.passwordEditText.text.toString()
            // In reset mode the typed values are saved as they are, even an empty name.
            if (reset) {
                saveWifiConfig(ssid, password)
                return@setOnClickListener
            }
            // Wired mode asks for confirmation, and only the positive button saves. The name is
            // not checked for blank on this branch.
            if (deviceWifi.netType == 1) {
                MaterialDialog.Builder(this@WifiFormActivity)
                    .iconRes(2131230956)
                    .title(R.string.prompt)
                    .content(R.string.setNetTypeWired)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive { _, _ -> saveWifiConfig(ssid, password) }
                    .cancelable(false)
                    .show()
            } else {
                // Automatic mode rejects a blank name and keeps the screen open.
                if (StringUtils.isBlank(ssid)) {
                    xToasts(R.string.empty_wifi_name, 0)
                    return@setOnClickListener
                }
                saveWifiConfig(ssid, password)
            }
        }
        // Clearing the change listeners and acting only on clicks means the isChecked writes in
        // initView and in the handlers never re-enter the handlers.
        viewBinding.wiredNetTypeCheckBox.setOnCheckedChangeListener(null)
        viewBinding.wiredNetTypeCheckBox.setOnClickListener { clickWiredNetType() }
        viewBinding.wiredNetTypeLinearLayout.setOnClickListener { clickWiredNetType() }
        viewBinding.autoNetTypeCheckBox.setOnCheckedChangeListener(null)
        viewBinding.autoNetTypeCheckBox.setOnClickListener { clickAutoNetType() }
        viewBinding.autoNetTypeLinearLayout.setOnClickListener { clickAutoNetType() }
        // Passes the current deviceWifi to the static IP screen. Its result comes back through the
        // launcher with "staticIP" set.
        viewBinding.setStationIPButton.setOnClickListener {
            val mIntent = Intent(this@WifiFormActivity, StaticIpActivity::class.java)
            mIntent.putExtra("lsdyfrbovreogo", deviceWifi)
            requestDataLauncher.launch(mIntent)
        }
    }

    override fun initView() {
        super.initView()
        reset = intent.getBooleanExtra("reset", false)
        if (reset) {
            viewBinding.staticIPLayout.visibility = View.VISIBLE
            viewBinding.netTypeLinearLayout.visibility = View.VISIBLE
        } else {
            viewBinding.staticIPLayout.visibility = View.GONE
            viewBinding.netTypeLinearLayout.visibility = View.GONE
            // This reads the same key that saveWifiConfig writes, so normal mode reopens with the
            // last saved name and password.
            val wifiJson = SpUtil.getInstance().getString("lsdyfrbovreogo")
            if (wifiJson != null) {
                val wifi = Gson().fromJson(wifiJson, DeviceWifi::class.java)
                if (wifi != null) {
                    viewBinding.ssidEditText.setText(wifi.SSID)
                    viewBinding.passwordEditText.setText(wifi.password)
                }
            }
        }
        // Net type: 1 = wired, 3 = automatic
        deviceWifi.netType = intent.getIntExtra("NETTYPE", 3)

        // Any value other than 1 shows automatic. For example, a NETTYPE of 3, or no extra at all,
        // ticks automatic, while 1 ticks wired.
        if (deviceWifi.netType == 1) {
            viewBinding.autoNetTypeCheckBox.isChecked = false
            viewBinding.wiredNetTypeCheckBox.isChecked = true
        } else {
            viewBinding.autoNetTypeCheckBox.isChecked = true
            viewBinding.wiredNetTypeCheckBox.isChecked = false
        }
    }

    /**
     * Switching to automatic needs no confirmation. It re-enables both fields and restores their
     * normal backgrounds.
     */
    private fun clickAutoNetType() {
        deviceWifi.netType = 3
        viewBinding.autoNetTypeCheckBox.setChecked(true, true)
        viewBinding.wiredNetTypeCheckBox.isChecked = false
        viewBinding.ssidEditText.isEnabled = true
        viewBinding.passwordEditText.isEnabled = true
        viewBinding.wifiNameTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text1)
        viewBinding.passwordTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text1)
    }

    /**
     * Wired mode needs confirmation. Because the dialog is not cancelable, one of the two branches
     * always runs, and cancelling forces automatic even if wired was selected before.
     */
    private fun clickWiredNetType() {
        MaterialDialog.Builder(this@WifiFormActivity)
            .iconRes(2131230956)
            .title(R.string.prompt)
            .content(R.string.setNetTypeWired)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                deviceWifi.netType = 1
                viewBinding.wiredNetTypeCheckBox.setChecked(true, true)
                viewBinding.autoNetTypeCheckBox.isChecked = false
                viewBinding.ssidEditText.isEnabled = false
                viewBinding.passwordEditText.isEnabled = false
                viewBinding.wifiNameTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text11)
                viewBinding.passwordTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text11)
            }
            .onNegative { _, _ ->
                deviceWifi.netType = 3
                viewBinding.autoNetTypeCheckBox.setChecked(true, true)
                viewBinding.wiredNetTypeCheckBox.isChecked = false
                viewBinding.ssidEditText.isEnabled = true
                viewBinding.passwordEditText.isEnabled = true
                viewBinding.wifiNameTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text1)
                viewBinding.passwordTextInputLayout.setBackgroundResource(R.drawable.bg_edit_text1)
            }
            .cancelable(false)
            .show()
    }

    /**
     * The fields are copied into deviceWifi before it is serialized, so the stored JSON and the
     * returned parcelable hold the same values.
     */
    private fun saveWifiConfig(ssid: String, password: String) {
        deviceWifi.SSID = ssid
        deviceWifi.password = password
        SpUtil.getInstance().put("lsdyfrbovreogo", Gson().toJson(deviceWifi))
        val mIntent = Intent()
        mIntent.putExtra("lsdyfrbovreogo", deviceWifi)
        setResult(RESULT_OK, mIntent)
        finish()
    }

    companion object {
        private const val TAG = "WifiFormActivity"
    }
}
