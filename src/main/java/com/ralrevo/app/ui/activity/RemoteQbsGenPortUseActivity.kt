/*
 * Loads an inverter's remote settings for the device id in the launching intent, lets the user
 * choose what the generator port is used for (generator input, smart load output or none), and
 * sends the edited values back. initData fetches the setting, and on success it replaces limits
 * and floatVoltage, reapplies the input filters, fills the widgets and only then enables saving.
 * Changing the radio selection re-runs updateEnabled, so only the chosen mode's fields stay
 * editable. Saving goes through the disclaimer, then valid(), then a JSON body that carries only
 * the chosen mode's fields.
 */
package com.ralrevo.app.ui.activity

import android.widget.EditText
import com.google.gson.JsonObject
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterRemoteSetting
import com.ralrevo.app.bean.InverterSettingLimits
import com.ralrevo.app.databinding.ActivityQbsGenPortUseBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.InputFilterMinMax
import com.ralrevo.app.utils.showRemoteSettingDisclaimer

class RemoteQbsGenPortUseActivity : BaseActivity() {

    private val binding by lazy { ActivityQbsGenPortUseBinding.inflate(layoutInflater) }

    /**
     * Falls back to an empty string when the extra is absent, and the fetch and save still send
     * that value.
     */
    private val deviceId by lazy { intent.getStringExtra("deviceId") ?: "" }

    /**
     * Built from a null model so the filters and validation have bounds before the fetch returns;
     * onHandleSuccess replaces it with the device model's limits.
     */
    private var limits = InverterSettingLimits.fromDeviceModel(null)
    /**
     * Upper bound for both battery voltages in valid(); stays 60.0 until a setting arrives, and
     * also when the setting reports null.
     */
    private var floatVoltage = 60.0

    /**
     * Each filter captures the bound at call time, so this must run again whenever limits changes,
     * as onHandleSuccess does.
     */
    private fun applyLimits() {
        binding.generatorInputRatedPowerEditText.filters = arrayOf(InputFilterMinMax(limits.maxOutputPower.toDouble(), true))
        binding.smartLoadOutputEditText.filters = arrayOf(InputFilterMinMax(limits.maxOutputPower.toDouble(), true))
        binding.offVoltEditText.filters = arrayOf(InputFilterMinMax(60.0, false))
        binding.onVoltEditText.filters = arrayOf(InputFilterMinMax(60.0, false))
        binding.offSocEditText.filters = arrayOf(InputFilterMinMax(100.0, true))
        binding.onSocEditText.filters = arrayOf(InputFilterMinMax(100.0, true))
    }

    override fun bindView() {
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.color_main_blue)
        // Saving becomes possible only after a successful fetch, at the end of onHandleSuccess.
        binding.saveShadowButton.isEnabled = false
    }

    override fun initData() {
        super.initData()
        showLoading(title = getString(R.string.load_status_remote_setting))
        AppRequest.getInstance().service.getInverterRemoteSetting(deviceId)
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<InverterRemoteSetting>(this@RemoteQbsGenPortUseActivity) {
                override fun onHandleSuccess(setting: InverterRemoteSetting?) {
                    // A null body leaves the fields empty and saving disabled.
                    setting ?: return
                    limits = InverterSettingLimits.fromDeviceModel(setting.deviceModel)
                    floatVoltage = setting.floatVoltage ?: 60.0
                    applyLimits()
                    // Port type 1, 2 and 4 each check one button; any other value leaves all three
                    // unchecked, so updateEnabled disables every field and save would send 4.
                    binding.generatorInputRatedPowerRadioButton.isChecked = setting.generatorPortType == 1
                    binding.smartLoadOutputRadioButton.isChecked = setting.generatorPortType == 2
                    binding.noneRadioButton.isChecked = setting.generatorPortType == 4
                    // Comparing with true turns a null switch value into off.
                    binding.generatorConnectToGridInputSwitchButton.isChecked = setting.generatorConnectToGridInput == true
                    binding.onGridAlwaysOnSwitchButton.isChecked = setting.onGridAlwaysOn == true
                    // Null values become empty fields, which make valid() fail if that mode is
                    // then chosen.
                    binding.generatorInputRatedPowerEditText.setText(setting.generatorInputRatePower?.toString() ?: "")
                    binding.smartLoadOutputEditText.setText(setting.smartLoadOutputPower?.toString() ?: "")
                    binding.offVoltEditText.setText(setting.offBatteryVoltage?.toString() ?: "")
                    binding.onVoltEditText.setText(setting.onBatteryVoltage?.toString() ?: "")
                    binding.offSocEditText.setText(setting.offBatterySoc?.toString() ?: "")
                    binding.onSocEditText.setText(setting.onBatterySoc?.toString() ?: "")
                    // Brings field enabling in line with the loaded mode before the user can edit.
                    updateEnabled()
                    binding.saveShadowButton.isEnabled = true
                }
            })
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
        binding.genPortUseXRadioGroup.setOnCheckedChangeListener { _, _ -> updateEnabled() }
        binding.saveShadowButton.setOnClickListener {
            showRemoteSettingDisclaimer(this) {
                save()
            }
        }
    }

    /**
     * The rated-power field follows the generator-input button, while the smart load power and
     * both voltage and SOC pairs follow the smart-load button; with "none" selected, every field
     * is disabled.
     */
    private fun updateEnabled() {
        val inputEnabled = binding.generatorInputRatedPowerRadioButton.isChecked
        val smartEnabled = binding.smartLoadOutputRadioButton.isChecked
        setInputEnabled(binding.generatorInputRatedPowerEditText, inputEnabled)
        listOf(
            binding.smartLoadOutputEditText,
            binding.offVoltEditText,
            binding.onVoltEditText,
            binding.offSocEditText,
            binding.onSocEditText
        ).forEach { setInputEnabled(it, smartEnabled) }
    }

    private fun setInputEnabled(input: EditText, enabled: Boolean) {
        input.isEnabled = enabled
        input.setBackgroundResource(if (enabled) R.drawable.shape_white_btn_corner else R.drawable.shape_white_btn_corner_disable)
    }

    /**
     * Any parse error, such as an empty or non-numeric field, is caught by runCatching and yields
     * false, and the "none" mode is always valid. For example, with floatVoltage 54.0 an
     * on-voltage of 52.5 passes, but 55 or 39.9 fails.
     */
    private fun valid(): Boolean = runCatching {
        when {
            binding.generatorInputRatedPowerRadioButton.isChecked -> {
                val max = limits.maxOutputPower
                val value = binding.generatorInputRatedPowerEditText.text.toString().toInt()
                value in 0..max
            }
            binding.smartLoadOutputRadioButton.isChecked -> {
                val smartPower = binding.smartLoadOutputEditText.text.toString().toInt()
                val offVolt = binding.offVoltEditText.text.toString().toDouble()
                val onVolt = binding.onVoltEditText.text.toString().toDouble()
                val offSoc = binding.offSocEditText.text.toString().toInt()
                val onSoc = binding.onSocEditText.text.toString().toInt()
                // Power must lie in 0..maxOutputPower, both voltages in 40.0..floatVoltage, and
                // both SOC values in 0..100, all inclusive.
                smartPower in 0..limits.maxOutputPower &&
                    40.0 <= offVolt &&
                    offVolt <= floatVoltage &&
                    40.0 <= onVolt &&
                    onVolt <= floatVoltage &&
                    offSoc in 0..100 &&
                    onSoc in 0..100
            }
            else -> true
        }
    }.getOrDefault(false)

    private fun save() {
        if (!valid()) {
            xToasts(R.string.invalid_input_value, 0)
            return
        }
        // The fields are parsed again here, and a parse failure gives the same invalid-input toast
        // without sending anything.
        runCatching {
            JsonObject().apply {
                addProperty("deviceId", deviceId)
                // 1: generator input, 2: smart load output, 4: none
                addProperty("generatorPortType", when {
                    binding.generatorInputRatedPowerRadioButton.isChecked -> 1
                    binding.smartLoadOutputRadioButton.isChecked -> 2
                    else -> 4
                })
                // Each switch value is sent only with its own mode, so the settings of the
                // unchosen mode are left out of the request body.
                if (binding.generatorInputRatedPowerRadioButton.isChecked) {
                    addProperty("generatorInputRatePower", binding.generatorInputRatedPowerEditText.text.toString().toInt())
                    addProperty("generatorConnectToGridInput", binding.generatorConnectToGridInputSwitchButton.isChecked)
                }
                if (binding.smartLoadOutputRadioButton.isChecked) {
                    addProperty("smartLoadOutputPower", binding.smartLoadOutputEditText.text.toString().toInt())
                    addProperty("onGridAlwaysOn", binding.onGridAlwaysOnSwitchButton.isChecked)
                    addProperty("offBatteryVoltage", binding.offVoltEditText.text.toString().toDouble())
                    addProperty("onBatteryVoltage", binding.onVoltEditText.text.toString().toDouble())
                    addProperty("offBatterySoc", binding.offSocEditText.text.toString().toInt())
                    addProperty("onBatterySoc", binding.onSocEditText.text.toString().toInt())
                }
            }
        }.onFailure {
            xToasts(R.string.invalid_input_value, 0)
        }.onSuccess { body ->
            showLoading()
            AppRequest.getInstance().service.editInverterRemoteSetting(body)
                .compose(ServiceRxSchedulers.compose(this, false))
                .subscribe(object : ServiceSubscriber<Boolean>(this@RemoteQbsGenPortUseActivity) {
                    override fun onHandleSuccess(data: Boolean?) {
                        // Only an explicit true counts as success; false or null shows the failure
                        // toast.
                        if (true == data) {
                            xToasts(R.string.send_command_ok, 1)
                        } else {
                            xToasts(R.string.send_command_failure, 0)
                        }
                    }
                })
        }
    }
}
