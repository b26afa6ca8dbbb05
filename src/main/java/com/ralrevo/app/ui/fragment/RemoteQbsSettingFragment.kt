/*
 * Shows one page of an inverter's remote settings, chosen by the page argument, lets the user edit
 * it, and posts the edited values back through AppRequest. onCreateView inflates the layout for
 * the page. onViewCreated then parses the setting JSON with Gson, derives the model limits, fills
 * the views, installs input filters, wires the enable and picker behaviour, and hooks the save
 * button. Save validates the page, builds a JsonObject keyed by server field names from the same
 * views, and submits it on an Rx subscription that toasts the result. Each stage branches on the
 * same page string, so a page is only bound, limited, validated and sent where it has a matching
 * branch.
 */
package com.ralrevo.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterRemoteSetting
import com.ralrevo.app.bean.InverterSettingLimits
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.InputFilterMinMax
import com.ralrevo.app.utils.showRemoteSettingDisclaimer
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton
import dateutil.DateFormatter
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

class RemoteQbsSettingFragment : Fragment() {
    /**
     * A missing page argument becomes an empty string, which matches no named branch. onCreateView
     * and bind then fall back to the advanced2 layout and binding, while applyInputLimits,
     * wireInteractions and buildRequest add nothing for it and validatePage accepts it.
     */
    private val page: String by lazy { requireArguments().getString(PAGE).orEmpty() }
    /**
     * Sent as the deviceId property of every request built by buildRequest; an absent argument
     * becomes an empty string rather than null.
     */
    private val deviceId: String by lazy { requireArguments().getString(DEVICE_ID).orEmpty() }
    /**
     * Cast lazily on first use, which only happens inside save; the host activity has to be a
     * BaseActivity or the cast throws at that point.
     */
    private val activityBase: BaseActivity by lazy { requireActivity() as BaseActivity }
    /**
     * Built once per fragment instance and used for both columns of the time picker, so the
     * indices the picker reports are looked up in this same array to get the text written back to
     * the labels.
     */
    private val timeOptions: Array<String> by lazy { DateFormatter.timeOptions(24, 1).toTypedArray() }
    /**
     * Assigned in onCreateView and read by every view helper below; each lookup uses !!, so an id
     * that is not in the inflated layout throws a NullPointerException.
     */
    private lateinit var root: View
    /**
     * Parsed in onViewCreated before anything reads it. Besides the initial values, its
     * batteryWorkMode, shutdownVoltage, shutdownSoc and floatVoltage decide the system2 caps, the
     * ranges in validatePage and which keys buildSystem2 sends.
     */
    private lateinit var setting: InverterRemoteSetting
    /**
     * Model-dependent maxima derived from the setting's deviceModel, used both as caps in
     * applyInputLimits and as upper bounds in validatePage.
     */
    private lateinit var limits: InverterSettingLimits

    /**
     * Chooses the layout from page; any unrecognised value, including an empty page, inflates the
     * advanced2 layout. The inflated view is also kept in root so the helpers can find children by
     * id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = when (page) {
            "system1" -> R.layout.inverter_fragment_qbs_system1
            "system2" -> R.layout.inverter_fragment_qbs_system2
            "system3" -> R.layout.inverter_fragment_qbs_system3
            "battery1" -> R.layout.inverter_fragment_qbs_battery1
            "battery2" -> R.layout.inverter_fragment_qbs_battery2
            "battery3" -> R.layout.inverter_fragment_qbs_battery3
            "battery4" -> R.layout.inverter_fragment_qbs_battery4
            "grid1" -> R.layout.inverter_fragment_qbs_grid1
            "grid2" -> R.layout.inverter_fragment_qbs_grid2
            "grid3" -> R.layout.inverter_fragment_qbs_grid3
            "advanced1" -> R.layout.inverter_fragment_qbs_advanced1
            else -> R.layout.inverter_fragment_qbs_advanced2
        }
        return inflater.inflate(layout, container, false).also { root = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gson builds the setting from the JSON handed to newInstance; limits and every bind
        // method read it, so it must be parsed first.
        setting = Gson().fromJson(requireArguments().getString(SETTING), InverterRemoteSetting::class.java)
        limits = InverterSettingLimits.fromDeviceModel(setting.deviceModel)
        // bind fills the views before applyInputLimits installs filters. EditText filters also run
        // on setText, so this order lets the loaded values in without passing through the max
        // filters.
        bind()
        applyInputLimits()
        // Listeners are attached after binding, so the isChecked changes made by bind do not
        // trigger them; wireInteractions applies the initial enabled state itself for that reason.
        wireInteractions()
        root.findViewById<ShadowButton>(R.id.btn_save)!!.setOnClickListener {
            // save is only called from the callback handed to showRemoteSettingDisclaimer, never
            // straight from the click.
            showRemoteSettingDisclaimer(requireContext()) {
                save()
            }
        }
    }

    /**
     * Caps what can be typed, per page, with InputFilterMinMax, using either a fixed ceiling or
     * one taken from limits; allowZero is passed through only for the fields listed with it. Pages
     * system3, grid2, grid3 and advanced2 get no filters here. Minimums, where a page has them,
     * are checked only in validatePage.
     */
    private fun applyInputLimits() {
        when (page) {
            "grid1" -> {
                // The two frequency filters set here are replaced when wireInteractions calls
                // applyGrid1FrequencyLimits later in onViewCreated. The caps that stay in effect
                // therefore depend on the frequency radio, not on these fixed numbers.
                limitInput(R.id.et_upper_freq, 65.0)
                limitInput(R.id.et_lower_freq, 59.99)
                limitInput(R.id.et_upper_volt, 320.0)
                limitInput(R.id.et_lower_volt, 200.0)
                limitInput(R.id.et_reconnect_time, 300.0, allowZero = true)
            }
            "battery1" -> {
                // Capacity and both current fields are capped by the model's limits; validatePage
                // checks the same three fields against 0 up to the same maxima.
                limitInput(R.id.et_battery_capacity, limits.maxBatteryCapacity.toDouble(), allowZero = true)
                limitInput(R.id.et_battery_max_to_load, limits.maxBatteryCurrent.toDouble(), allowZero = true)
                limitInput(R.id.et_battery_max_charge, limits.maxBatteryCurrent.toDouble(), allowZero = true)
            }
            "battery2" -> {
                // Percent fields are capped at 100 and currents at the model's battery current.
                // The start voltages get 60 with no allowZero, and validatePage separately
                // requires 40 up to the float voltage.
                limitInput(R.id.et_generator_start_percent, 100.0, allowZero = true)
                limitInput(R.id.et_grid_start_percent, 100.0, allowZero = true)
                limitInput(R.id.et_generator_max_current, limits.maxBatteryCurrent.toDouble(), allowZero = true)
                limitInput(R.id.et_grid_max_current, limits.maxBatteryCurrent.toDouble(), allowZero = true)
                limitInput(R.id.et_generator_start_voltage, 60.0)
                limitInput(R.id.et_grid_start_voltage, 60.0)
            }
            "battery3" -> {
                // The SOC cap of 99 matches the upper end of the 2..99 range in validatePage, and
                // the voltage cap of 60 matches its 42..60 range.
                intArrayOf(R.id.et_shutdown_soc, R.id.et_low_battery_soc, R.id.et_restart_soc).forEach {
                    limitInput(it, 99.0, allowZero = true)
                }
                intArrayOf(R.id.et_shutdown_voltage, R.id.et_low_battery_voltage, R.id.et_restart_voltage).forEach {
                    limitInput(it, 60.0)
                }
            }
            "battery4" -> {
                // Float, absorption and equalisation voltages share the 60 cap that validatePage
                // also uses as their maximum; equalisation days get 365 and hours get 24.
                intArrayOf(R.id.et_flo_voltage, R.id.et_bul_voltage, R.id.et_eq_voltage).forEach { limitInput(it, 60.0) }
                limitInput(R.id.et_device_equalization_days, 365.0, allowZero = true)
                limitInput(R.id.et_device_equalization_hours, 24.0)
            }
            "advanced1" -> limitInput(R.id.et_backup_delay, 500.0, allowZero = true)
            "system1" -> {
                // Solar and sell power follow the model limits, and peak shaving power shares the
                // sell-power cap; zero-export power is fixed at 200, the same maximum validatePage
                // uses.
                limitInput(R.id.et_max_solar_power, limits.maxSolarPower.toDouble(), allowZero = true)
                limitInput(R.id.et_max_sell_power, limits.maxSellPower.toDouble(), allowZero = true)
                limitInput(R.id.et_zero_export_power, 200.0, allowZero = true)
                limitInput(R.id.et_grid_peak_shaving_power, limits.maxSellPower.toDouble(), allowZero = true)
            }
            "system2" -> {
                intArrayOf(
                    R.id.et_power1, R.id.et_power_2, R.id.et_power_3,
                    R.id.et_power_4, R.id.et_power_5, R.id.et_power_6
                ).forEach { limitInput(it, limits.maxOutputPower.toDouble(), allowZero = true) }

                // Battery work modes 2 and 8 make the system2 level fields hold voltages, so they
                // are capped at 60 instead of 100. For example, mode 8 gives 60 and mode 1 gives
                // 100. The same mode test chooses the display in bindSystem2, the range in
                // validatePage and the key in buildSystem2.
                val maxLimit = when {
                    setting.batteryWorkMode == 2 || setting.batteryWorkMode == 8 -> 60.0
                    else -> 100.0
                }

                intArrayOf(
                    R.id.et_soc_1, R.id.et_soc_2, R.id.et_soc_3,
                    R.id.et_soc_4, R.id.et_soc_5, R.id.et_soc_6
                ).forEach { limitInput(it, maxLimit, allowZero = false) }
            }

        }
    }

    /**
     * Dispatches to the page's binder; the advanced2 and else branches both call bindAdvanced2,
     * matching the fallback layout in onCreateView.
     */
    private fun bind() = when (page) {
        "system1" -> bindSystem1()
        "system2" -> bindSystem2()
        "system3" -> bindSystem3()
        "battery1" -> bindBattery1()
        "battery2" -> bindBattery2()
        "battery3" -> bindBattery3()
        "battery4" -> bindBattery4()
        "grid1" -> bindGrid1()
        "grid2" -> bindGrid2()
        "grid3" -> bindGrid3()
        "advanced1" -> bindAdvanced1()
        "advanced2" -> bindAdvanced2()
        else -> bindAdvanced2()
    }

    /**
     * Fills the six time-of-use rows from the setting's numbered fields. Every list and id array
     * is indexed 0..5 for periods 1..6, so all of them must keep the same order.
     */
    private fun bindSystem2() {
        val gridCharges = listOf(
            setting.chargeBatteryGrid1, setting.chargeBatteryGrid2, setting.chargeBatteryGrid3,
            setting.chargeBatteryGrid4, setting.chargeBatteryGrid5, setting.chargeBatteryGrid6
        )
        val genCharges = listOf(
            setting.chargeBatteryGenerator1, setting.chargeBatteryGenerator2, setting.chargeBatteryGenerator3,
            setting.chargeBatteryGenerator4, setting.chargeBatteryGenerator5, setting.chargeBatteryGenerator6
        )
        val starts = listOf(
            setting.bmsTimeStart1, setting.bmsTimeStart2, setting.bmsTimeStart3,
            setting.bmsTimeStart4, setting.bmsTimeStart5, setting.bmsTimeStart6
        )
        val powers = listOf(
            setting.power1, setting.power2, setting.power3,
            setting.power4, setting.power5, setting.power6
        )
        val voltages = listOf(
            setting.batteryVoltage1, setting.batteryVoltage2, setting.batteryVoltage3,
            setting.batteryVoltage4, setting.batteryVoltage5, setting.batteryVoltage6
        )
        val socs = listOf(
            setting.batterySoc1, setting.batterySoc2, setting.batterySoc3,
            setting.batterySoc4, setting.batterySoc5, setting.batterySoc6
        )
        val gridIds = intArrayOf(
            R.id.cb_grid_charge_1, R.id.cb_grid_charge_2, R.id.cb_grid_charge_3,
            R.id.cb_grid_charge_4, R.id.cb_grid_charge_5, R.id.cb_grid_charge_6
        )
        val genIds = intArrayOf(
            R.id.cb_gen_charge_1, R.id.cb_gen_charge_2, R.id.cb_gen_charge_3,
            R.id.cb_gen_charge_4, R.id.cb_gen_charge_5, R.id.cb_gen_charge_6
        )
        val startIds = intArrayOf(
            R.id.tv_time_controlled_start_time_1, R.id.tv_time_controlled_start_time_2,
            R.id.tv_time_controlled_start_time_3, R.id.tv_time_controlled_start_time_4,
            R.id.tv_time_controlled_start_time_5, R.id.tv_time_controlled_start_time_6
        )
        val endIds = intArrayOf(
            R.id.tv_time_controlled_end_time_1, R.id.tv_time_controlled_end_time_2,
            R.id.tv_time_controlled_end_time_3, R.id.tv_time_controlled_end_time_4,
            R.id.tv_time_controlled_end_time_5, R.id.tv_time_controlled_end_time_6
        )
        val powerIds = intArrayOf(
            R.id.et_power1, R.id.et_power_2, R.id.et_power_3,
            R.id.et_power_4, R.id.et_power_5, R.id.et_power_6
        )
        val socIds = intArrayOf(
            R.id.et_soc_1, R.id.et_soc_2, R.id.et_soc_3, R.id.et_soc_4, R.id.et_soc_5, R.id.et_soc_6
        )
        val socUnitIds = intArrayOf(
            R.id.tv_soc_unit_1, R.id.tv_soc_unit_2, R.id.tv_soc_unit_3,
            R.id.tv_soc_unit_4, R.id.tv_soc_unit_5, R.id.tv_soc_unit_6
        )
        button(R.id.switch_time_controlled, setting.timeOfUse)
        for (index in 0 until 6) {
            button(gridIds[index], gridCharges[index])
            button(genIds[index], genCharges[index])
            // A null start time is shown as 00:00.
            text(startIds[index], starts[index] ?: "00:00")
            // A period ends where the next one starts
            text(endIds[index], starts[(index + 1) % 6] ?: "00:00")
            // edit shows an empty field for a null power.
            edit(powerIds[index], powers[index])

            // Depends only on the loaded setting, not on anything on this page. In modes 2 and 8
            // the shared field shows batteryVoltageN with unit V, otherwise batterySocN with unit
            // %.
            val isVoltageMode =
                setting.batteryWorkMode == 2 ||
                        setting.batteryWorkMode == 8

            edit(
                socIds[index],
                if (isVoltageMode)
                    voltages[index]
                else
                    socs[index]
            )

            text(
                socUnitIds[index],
                if (isVoltageMode) "V" else "%"
            )
        }
    }

    /**
     * Maps the coded values onto radios: gridPowerMode 1, 2 and 4, and pvEnergyMode 1 and 2. A
     * code outside those sets all radios of that group to unchecked.
     */
    private fun bindSystem1() {
        radio(R.id.cb_utility_power_only, setting.gridPowerMode == 1)
        radio(R.id.cb_gen_power_only, setting.gridPowerMode == 2)
        radio(R.id.cb_utility_gen_together, setting.gridPowerMode == 4)
        edit(R.id.et_max_solar_power, setting.maxSolarPower)
        button(R.id.cb_pv_sell_load, setting.solarSellLoad)
        button(R.id.cb_sell_ct, setting.solarSellCt)
        edit(R.id.et_max_sell_power, setting.maxSellPower)
        edit(R.id.et_zero_export_power, setting.zeroExportPower)
        radio(R.id.cb_pv_priority, setting.pvEnergyMode == 1)
        radio(R.id.cb_auto_battery_mode, setting.pvEnergyMode == 2)
        button(R.id.cb_grid_peak_shaving, setting.gridPeakShaving)
        edit(R.id.et_grid_peak_shaving_power, setting.gridPeakShavingPower)
    }

    /**
     * button treats a null day as unchecked, so buildRequest later sends false for it.
     */
    private fun bindSystem3() {
        button(R.id.cb_monday, setting.monday)
        button(R.id.cb_tuesday, setting.tuesday)
        button(R.id.cb_wednesday, setting.wednesday)
        button(R.id.cb_thursday, setting.thursday)
        button(R.id.cb_friday, setting.friday)
        button(R.id.cb_saturday, setting.saturday)
        button(R.id.cb_sunday, setting.sunday)
    }

    /**
     * batteryWorkMode codes 1, 2, 4 and 8 select one of four radios. buildRequest maps them back
     * with the same codes and sends 8 whenever none of the first three is checked.
     */
    private fun bindBattery1() {
        radio(R.id.cb_lithium_mode, setting.batteryWorkMode == 1)
        radio(R.id.cb_pylon_mode, setting.batteryWorkMode == 2)
        radio(R.id.cb_paceline_mode, setting.batteryWorkMode == 4)
        radio(R.id.cb_lead_acid, setting.batteryWorkMode == 8)
        edit(R.id.et_battery_capacity, setting.batteryCapacity)
        edit(R.id.et_battery_max_to_load, setting.batteryMaxChargeCurrent)
        edit(R.id.et_battery_max_charge, setting.batteryMaxDischargeCurrent)
        button(R.id.cb_battery_active, setting.batteryActive)
    }

    private fun bindBattery2() {
        button(R.id.cb_generator_charge, setting.generatorCharge)
        button(R.id.cb_generator_signal_charge, setting.generatorSignal)
        button(R.id.cb_grid_charge, setting.gridCharge)
        button(R.id.cb_grid_signal_charge, setting.gridSignal)
        edit(R.id.et_generator_start_percent, setting.generatorStartPercent)
        edit(R.id.et_generator_max_current, setting.generatorMaxCurrent)
        edit(R.id.et_generator_start_voltage, setting.generatorStartVoltage)
        edit(R.id.et_gen_max_charging_time, setting.generatorMaxRunTime)
        edit(R.id.et_gen_cooling_time, setting.generatorCoolingTime)
        edit(R.id.et_grid_start_percent, setting.gridStartPercent)
        edit(R.id.et_grid_max_current, setting.gridMaxCurrent)
        edit(R.id.et_grid_start_voltage, setting.gridStartVoltage)
    }

    /**
     * li_battery_communication_mode is filled through edit, so it has to be an EditText, and
     * buildRequest reads it back as an integer.
     */
    private fun bindBattery3() {
        edit(R.id.li_battery_communication_mode, setting.liBatteryCommMode)
        edit(R.id.et_shutdown_soc, setting.shutdownSoc)
        edit(R.id.et_low_battery_soc, setting.lowBatterySoc)
        edit(R.id.et_restart_soc, setting.restartSoc)
        edit(R.id.et_shutdown_voltage, setting.shutdownVoltage)
        edit(R.id.et_low_battery_voltage, setting.lowBatteryVoltage)
        edit(R.id.et_restart_voltage, setting.restartVoltage)
    }

    /**
     * Uses the same shutdownSoc, lowBatterySoc and restartSoc as battery3 but in its own fields;
     * whichever page is saved sends them under the same keys.
     */
    private fun bindBattery4() {
        edit(R.id.et_flo_voltage, setting.floatVoltage)
        edit(R.id.et_bul_voltage, setting.absorptionVoltage)
        edit(R.id.et_eq_voltage, setting.equalizationVoltage)
        edit(R.id.et_device_equalization_days, setting.equalizationDays)
        edit(R.id.et_device_equalization_hours, setting.equalizationHours)
        edit(R.id.et_battery4_shutdown_soc, setting.shutdownSoc)
        edit(R.id.et_cut_off_soc, setting.lowBatterySoc)
        edit(R.id.et_battery4_restart_soc, setting.restartSoc)
        edit(R.id.et_tempco, setting.tempco)
        edit(R.id.et_resistance, setting.batteryResistance)
    }

    /**
     * Three independent radio sets are driven by gridMode (1, 2, 4), gridType (1, 2, 4) and
     * gridFrequencyType (1, 2).
     */
    private fun bindGrid1() {
        radio(R.id.tv_comm_mode, setting.gridMode == 1)
        radio(R.id.et_comm_mode, setting.gridMode == 2)
        radio(R.id.cb_no_comm_mode, setting.gridMode == 4)
        radio(R.id.linear_America, setting.gridType == 1)
        radio(R.id.linear_europe, setting.gridType == 2)
        radio(R.id.cb_other, setting.gridType == 4)
        radio(R.id.linear_for_America, setting.gridFrequencyType == 1)
        radio(R.id.linear_for_europe, setting.gridFrequencyType == 2)
        edit(R.id.et_upper_freq, setting.frequencyHigh)
        edit(R.id.et_lower_freq, setting.frequencyLow)
        edit(R.id.et_upper_volt, setting.voltageHigh)
        edit(R.id.et_lower_volt, setting.voltageLow)
        edit(R.id.et_reconnect_time, setting.reconnectionTime)
        edit(R.id.et_pf, setting.pf)
    }

    /**
     * The id array and value list are paired by position, eighteen entries each, and buildGrid2
     * pairs the same ids with keys in the same order. A shorter values list would throw on
     * indexing.
     */
    private fun bindGrid2() {
        button(R.id.cb_lhvrt_enable, setting.lhvrtEnable)
        button(R.id.cb_lhfrt_enable, setting.lhfrtEnable)
        val ids = intArrayOf(
            R.id.et_hv1, R.id.et_hv2, R.id.et_hv1_clearance_time, R.id.et_lv1_clearance_time, R.id.et_lv2_clearance_time,
            R.id.et_v_upper_second, R.id.et_v_upper_1_second, R.id.et_v_lower_1_second, R.id.et_v_lower_2_second, R.id.et_v_lower_3_second,
            R.id.et_hf1_valid_range, R.id.et_hf2_valid_range, R.id.et_lf1_valid_range, R.id.et_lf2_valid_range,
            R.id.et_f_upper_2_second, R.id.et_f_upper_1_second, R.id.et_f_lower_1_second, R.id.et_f_lower_2_second
        )
        val values = listOf(
            setting.highVoltage2, setting.highVoltage1, setting.lowVoltage1, setting.lowVoltage2, setting.lowVoltage3,
            setting.highVoltageSecond2, setting.highVoltageSecond1, setting.lowVoltageSecond1, setting.lowVoltageSecond2, setting.lowVoltageSecond3,
            setting.highFrequency2, setting.highFrequency1, setting.lowFrequency1, setting.lowFrequency2,
            setting.highFrequencySecond2, setting.highFrequencySecond1, setting.lowFrequencySecond1, setting.lowFrequencySecond2
        )
        ids.indices.forEach { edit(ids[it], values[it]) }
    }

    /**
     * The fourteen ids and fourteen values are paired by position, in the same order buildGrid3
     * uses for its keys.
     */
    private fun bindGrid3() {
        button(R.id.cb_qv_enable, setting.qvEnable)
        button(R.id.cb_fw_enable, setting.fwEnable)
        button(R.id.cb_vw_enable, setting.vwEnable)
        val ids = intArrayOf(
            R.id.et_v1, R.id.et_v2, R.id.et_v3, R.id.et_v4,
            R.id.et_q1, R.id.et_q2, R.id.et_q3, R.id.et_q4,
            R.id.et_f_start, R.id.et_f_stop, R.id.et_v_start, R.id.et_v_stop,
            R.id.et_normal_ramp_rate, R.id.et_soft_ramp_rate
        )
        val values = listOf(
            setting.v1, setting.v2, setting.v3, setting.v4,
            setting.q1, setting.q2, setting.q3, setting.q4,
            setting.fStart, setting.fStop, setting.vStart, setting.vStop,
            setting.normalRampRate, setting.softRampRate
        )
        ids.indices.forEach { edit(ids[it], values[it]) }
    }

    /**
     * Eight switches and two numeric fields; the backup delay is the only one with a filter and a
     * range check.
     */
    private fun bindAdvanced1() {
        button(R.id.s_pv_arc_protection, setting.solarArcFaultOn)
        button(R.id.s_clear_arc_protection, setting.clearArcFault)
        button(R.id.cb_enable_self_check, setting.systemSelfCheck)
        button(R.id.s_maintenance_mode_drm, setting.drm)
        button(R.id.cb_signal_isle, setting.signalIslandMode)
        button(R.id.cb_bms_err_stop, setting.bmsErrStop)
        button(R.id.cb_generator_ligh_power_shaving, setting.generatorPeakShaving)
        button(R.id.cb_cei021_ital_report_switch, setting.cei021Report)
        edit(R.id.et_backup_delay, setting.backupDelay)
        edit(R.id.et_ct_ratio, setting.ctRatio)
    }

    /**
     * The parallelDevice and parallelPhase codes map onto radios. A code outside 1 and 2, or
     * outside 1, 2 and 4, leaves the group unchecked.
     */
    private fun bindAdvanced2() {
        button(R.id.cb_parallel_function, setting.parallel)
        radio(R.id.cb_dev_master, setting.parallelDevice == 1)
        radio(R.id.cb_dev_slave, setting.parallelDevice == 2)
        edit(R.id.et_modbus_com, setting.modbusSn)
        radio(R.id.cb_one_phase, setting.parallelPhase == 1)
        radio(R.id.cb_two_phase, setting.parallelPhase == 2)
        radio(R.id.cb_three_phase, setting.parallelPhase == 4)
        button(R.id.cb_switch_as_ct, setting.exMeterForCt)
        button(R.id.cb_switch_as_ct_APhase, setting.exMeterForCtAPhase)
        button(R.id.cb_switch_as_ct_BPhase, setting.exMeterForCtBPhase)
        button(R.id.cb_switch_as_ct_CPhase, setting.exMeterForCtCPhase)
        button(R.id.cb_Gridweigh, setting.gridTieMeter2)
    }

    /**
     * For each page with dependent controls, attaches a listener that enables or disables the
     * related inputs. It then applies the same state once from the current checked value, because
     * the listeners do not fire for values bind already set.
     */
    private fun wireInteractions() {
        if (page == "system2") {
            val startIds = intArrayOf(
                R.id.tv_time_controlled_start_time_1, R.id.tv_time_controlled_start_time_2,
                R.id.tv_time_controlled_start_time_3, R.id.tv_time_controlled_start_time_4,
                R.id.tv_time_controlled_start_time_5, R.id.tv_time_controlled_start_time_6
            )
            val endIds = intArrayOf(
                R.id.tv_time_controlled_end_time_1, R.id.tv_time_controlled_end_time_2,
                R.id.tv_time_controlled_end_time_3, R.id.tv_time_controlled_end_time_4,
                R.id.tv_time_controlled_end_time_5, R.id.tv_time_controlled_end_time_6
            )
            // The start and end labels of a row both open the picker for that row's index.
            startIds.indices.forEach { index ->
                val showPicker = View.OnClickListener { showTimePeriodPicker(index) }
                root.findViewById<TextView>(startIds[index])!!.setOnClickListener(showPicker)
                root.findViewById<TextView>(endIds[index])!!.setOnClickListener(showPicker)
            }
            buttonView(R.id.switch_time_controlled).setOnCheckedChangeListener { _, enabled ->
                updateSystem2TimeOfUseState(enabled)
            }
            // Applies the initial state from whatever bindSystem2 set on the time-of-use switch.
            updateSystem2TimeOfUseState(checked(R.id.switch_time_controlled))
        }

        if (page == "system1") {
            buttonView(R.id.cb_grid_peak_shaving).setOnCheckedChangeListener { _, enabled ->
                setInputEnabled(intArrayOf(R.id.et_grid_peak_shaving_power), enabled)
            }
            setInputEnabled(intArrayOf(R.id.et_grid_peak_shaving_power), checked(R.id.cb_grid_peak_shaving))
        }

        if (page == "grid1") {
            // Any change within radio_group re-applies the frequency caps, which depend only on
            // whether linear_for_America is checked.
            root.findViewById<RadioGroup>(R.id.radio_group)!!.setOnCheckedChangeListener { _, _ ->
                applyGrid1FrequencyLimits()
            }
            applyGrid1FrequencyLimits()
        }

        if (page == "battery2") {
            // Generator and grid inputs are toggled as groups by their charge switches;
            // validatePage likewise skips the range checks for a group whose switch is off.
            val genIds = intArrayOf(R.id.et_generator_start_percent, R.id.et_generator_max_current, R.id.et_generator_start_voltage, R.id.et_gen_max_charging_time, R.id.et_gen_cooling_time)
            val gridIds = intArrayOf(R.id.et_grid_start_percent, R.id.et_grid_max_current, R.id.et_grid_start_voltage)
            buttonView(R.id.cb_generator_charge).setOnCheckedChangeListener { _, enabled -> setInputEnabled(genIds, enabled) }
            buttonView(R.id.cb_grid_charge).setOnCheckedChangeListener { _, enabled -> setInputEnabled(gridIds, enabled) }
            setInputEnabled(genIds, checked(R.id.cb_generator_charge))
            setInputEnabled(gridIds, checked(R.id.cb_grid_charge))
        }

        if (page == "grid2") {
            // The ten voltage-related fields follow the lhvrt switch and the eight
            // frequency-related fields follow the lhfrt switch.
            val hvIds = intArrayOf(
                R.id.et_hv1, R.id.et_hv2, R.id.et_hv1_clearance_time, R.id.et_lv1_clearance_time, R.id.et_lv2_clearance_time,
                R.id.et_v_upper_second, R.id.et_v_upper_1_second, R.id.et_v_lower_1_second, R.id.et_v_lower_2_second, R.id.et_v_lower_3_second
            )
            val hfIds = intArrayOf(
                R.id.et_hf1_valid_range, R.id.et_hf2_valid_range, R.id.et_lf1_valid_range, R.id.et_lf2_valid_range,
                R.id.et_f_upper_2_second, R.id.et_f_upper_1_second, R.id.et_f_lower_1_second, R.id.et_f_lower_2_second
            )
            buttonView(R.id.cb_lhvrt_enable).setOnCheckedChangeListener { _, enabled -> setInputEnabled(hvIds, enabled) }
            buttonView(R.id.cb_lhfrt_enable).setOnCheckedChangeListener { _, enabled -> setInputEnabled(hfIds, enabled) }
            setInputEnabled(hvIds, checked(R.id.cb_lhvrt_enable))
            setInputEnabled(hfIds, checked(R.id.cb_lhfrt_enable))
        }

        if (page == "grid3") {
            // The normal and soft ramp rate fields belong to no group, so they always stay
            // enabled.
            val qvIds = intArrayOf(R.id.et_v1, R.id.et_v2, R.id.et_v3, R.id.et_v4, R.id.et_q1, R.id.et_q2, R.id.et_q3, R.id.et_q4)
            val fwIds = intArrayOf(R.id.et_f_start, R.id.et_f_stop)
            val vwIds = intArrayOf(R.id.et_v_start, R.id.et_v_stop)
            buttonView(R.id.cb_qv_enable).setOnCheckedChangeListener { _, enabled -> setInputEnabled(qvIds, enabled) }
            buttonView(R.id.cb_fw_enable).setOnCheckedChangeListener { _, enabled -> setInputEnabled(fwIds, enabled) }
            buttonView(R.id.cb_vw_enable).setOnCheckedChangeListener { _, enabled -> setInputEnabled(vwIds, enabled) }
            setInputEnabled(qvIds, checked(R.id.cb_qv_enable))
            setInputEnabled(fwIds, checked(R.id.cb_fw_enable))
            setInputEnabled(vwIds, checked(R.id.cb_vw_enable))
        }

        if (page == "advanced2") {
            buttonView(R.id.cb_parallel_function).setOnCheckedChangeListener { _, enabled ->
                setInputEnabled(intArrayOf(R.id.et_modbus_com), enabled)
            }
            // The modbus field is enabled only while the parallel switch is on.
            setInputEnabled(intArrayOf(R.id.et_modbus_com), checked(R.id.cb_parallel_function))
        }
    }

    /**
     * With linear_for_America checked the caps are 55.0 for the upper field and 49.99 for the
     * lower; otherwise they are 65.0 and 59.99. validatePage uses the same maxima with minimums of
     * 50.01/45.0 and 60.01/55.0. Assigning a new filters array drops any earlier filter on the
     * field.
     */
    private fun applyGrid1FrequencyLimits() {
        val toUtility = checked(R.id.linear_for_America)
        root.findViewById<EditText>(R.id.et_upper_freq)!!
            .filters = arrayOf(
            InputFilterMinMax(
                if (toUtility) 55.0 else 65.0
            )
        )
        root.findViewById<EditText>(R.id.et_lower_freq)!!
            .filters = arrayOf(
            InputFilterMinMax(
                if (toUtility) 49.99 else 59.99
            )
        )
    }

    /**
     * Pairs the enabled flag with a matching background drawable. Disabling does not clear the
     * text, and buildRequest still reads it.
     */
    private fun setInputEnabled(ids: IntArray, enabled: Boolean) {
        val color = if (enabled) R.drawable.shape_bg_setting_input else R.drawable.shape_bg_setting_input_disable
        ids.forEach { id ->
            root.findViewById<View>(id)!!.apply {
                isEnabled = enabled
                setBackgroundResource(color)
            }
        }
    }

    /**
     * Opens a two-column picker for one time-of-use row and writes the chosen start and end back.
     * It also moves the shared edges of the previous and next rows so the six periods stay
     * adjacent.
     */
    private fun showTimePeriodPicker(index: Int) {
        // Does nothing while time-of-use is off; updateSystem2TimeOfUseState also disables these
        // labels in that state.
        if (!checked(R.id.switch_time_controlled)) return

        val startIds = intArrayOf(
            R.id.tv_time_controlled_start_time_1, R.id.tv_time_controlled_start_time_2,
            R.id.tv_time_controlled_start_time_3, R.id.tv_time_controlled_start_time_4,
            R.id.tv_time_controlled_start_time_5, R.id.tv_time_controlled_start_time_6
        )
        val endIds = intArrayOf(
            R.id.tv_time_controlled_end_time_1, R.id.tv_time_controlled_end_time_2,
            R.id.tv_time_controlled_end_time_3, R.id.tv_time_controlled_end_time_4,
            R.id.tv_time_controlled_end_time_5, R.id.tv_time_controlled_end_time_6
        )

        val startView = root.findViewById<TextView>(startIds[index])!!
        val endView = root.findViewById<TextView>(endIds[index])!!
        // The current label texts are turned into indices that become the initial selection of
        // each column.
        val startTime = DateFormatter.timeIndex(startView.text.toString())
        val endTime = DateFormatter.timeIndex(endView.text.toString())

        // The listener receives indices into timeOptions for the first two columns; its view and
        // third-column parameters are unused.
        OptionsPickerBuilder(requireContext()) { _, startIndex, endIndex, _ ->
            val startTime = timeOptions[startIndex]
            val endTime = timeOptions[endIndex]

            // Keep the previous and next periods adjacent to this one
            root
                .findViewById<TextView>(endIds[(index + 5) % 6])!!
                .text = startTime

            // The previous row was updated first: for index 0, (0 + 5) % 6 = 5, so row 6's end
            // label receives the new start of row 1.
            startView.text = startTime

            endView.text = endTime

            // (index + 1) % 6 is the next row: for index 5 it is 0, so the new end of row 6 also
            // becomes the start of row 1, the same wrap bindSystem2 uses.
            root
                .findViewById<TextView>(startIds[(index + 1) % 6])!!
                .text = endTime

            false
        }
            .setTitleText(getString(R.string.conf_select_time_period))
            .setSelectOptions(startTime, endTime)
            .setSubmitText(getString(R.string.common_confirm))
            .setCancelText(getString(R.string.common_cancel))
            .build<String>()
            .apply {
                // setNPicker with two lists and no third list gives independent start and end
                // columns, so nothing ties the chosen end to the chosen start.
                setNPicker(timeOptions.toList(), timeOptions.toList(), null)
                show()
            }
    }

    /**
     * Enables or greys out all twelve time labels and twelve value fields together; the per-row
     * grid and generator charge switches keep their state.
     */
    private fun updateSystem2TimeOfUseState(enabled: Boolean) {
        val timeIds = intArrayOf(
            R.id.tv_time_controlled_start_time_1, R.id.tv_time_controlled_start_time_2,
            R.id.tv_time_controlled_start_time_3, R.id.tv_time_controlled_start_time_4,
            R.id.tv_time_controlled_start_time_5, R.id.tv_time_controlled_start_time_6,
            R.id.tv_time_controlled_end_time_1, R.id.tv_time_controlled_end_time_2,
            R.id.tv_time_controlled_end_time_3, R.id.tv_time_controlled_end_time_4,
            R.id.tv_time_controlled_end_time_5, R.id.tv_time_controlled_end_time_6
        )
        val valueIds = intArrayOf(
            R.id.et_power1, R.id.et_power_2, R.id.et_power_3,
            R.id.et_power_4, R.id.et_power_5, R.id.et_power_6,
            R.id.et_soc_1, R.id.et_soc_2, R.id.et_soc_3,
            R.id.et_soc_4, R.id.et_soc_5, R.id.et_soc_6
        )
        val background = if (enabled) R.drawable.shape_bg_setting_input else R.drawable.shape_bg_setting_input_disable
        (timeIds + valueIds).forEach { id ->
            root.findViewById<View>(id)!!.apply {
                isEnabled = enabled
                setBackgroundResource(background)
            }
        }
    }

    /**
     * Failed validation and failed parsing both show remote_setting_invalid_input and stop before
     * any network call.
     */
    private fun save() {
        if (!validatePage()) {
            activityBase.xToasts(R.string.remote_setting_invalid_input, 0)
            return
        }
        // buildRequest can throw while parsing, for example toInt on an empty or decimal field;
        // runCatching turns that into a failed Result.
        val payload = runCatching { buildRequest() }
        if (payload.exceptionOrNull() != null) activityBase.xToasts(R.string.remote_setting_invalid_input, 0)

        // Runs only when buildRequest returned normally; showLoading is called before the request,
        // and activityBase is handed to the schedulers and the subscriber.
        payload.onSuccess { request ->
            activityBase.showLoading()
            AppRequest.getInstance().service
                .editInverterRemoteSetting(request)
                .compose(ServiceRxSchedulers.compose(activityBase, false))
                .subscribe(object : ServiceSubscriber<Boolean>(activityBase) {
                    override fun onHandleSuccess(result: Boolean?) {
                        // A null or false result is treated as a failed save.
                        if (result == true) {
                            activityBase.xToasts(R.string.inv_setting_save_success, 1)
                        } else {
                            activityBase.xToasts(R.string.inv_setting_save_failed, 0)
                        }
                    }
                })
        }
    }

    /**
     * Starts with deviceId and adds only the current page's keys, read back from the views; an
     * unknown page yields a request holding just deviceId. Every numeric field goes through
     * integer or decimal, and unparsable text throws to save.
     */
    private fun buildRequest(): JsonObject = JsonObject().apply {
        addProperty("deviceId", deviceId)
        when (page) {
            "system1" -> {
                // choice sends 4 when neither of the first two radios is checked. pvEnergyMode is
                // sent as 2 unless pv priority is checked.
                addProperty("gridPowerMode", choice(R.id.cb_utility_power_only, 1, R.id.cb_gen_power_only, 2, 4))
                putInt("maxSolarPower", R.id.et_max_solar_power)
                bool("solarSellLoad", R.id.cb_pv_sell_load)
                bool("solarSellCt", R.id.cb_sell_ct)
                putInt("maxSellPower", R.id.et_max_sell_power)
                putInt("zeroExportPower", R.id.et_zero_export_power)
                addProperty("pvEnergyMode", if (checked(R.id.cb_pv_priority)) 1 else 2)
                bool("gridPeakShaving", R.id.cb_grid_peak_shaving)
                putInt("gridPeakShavingPower", R.id.et_grid_peak_shaving_power)
            }
            "system2" -> buildSystem2(this)
            "system3" -> {
                bool("monday", R.id.cb_monday)
                bool("tuesday", R.id.cb_tuesday)
                bool("wednesday", R.id.cb_wednesday)
                bool("thursday", R.id.cb_thursday)
                bool("friday", R.id.cb_friday)
                bool("saturday", R.id.cb_saturday)
                bool("sunday", R.id.cb_sunday)
            }
            "battery1" -> {
                // The order of checks gives lithium 1, pylon 2 and paceline 4, and any other
                // state, including no radio checked, sends 8.
                addProperty(
                    "batteryWorkMode",
                    when {
                        checked(R.id.cb_lithium_mode) -> 1
                        checked(R.id.cb_pylon_mode) -> 2
                        checked(R.id.cb_paceline_mode) -> 4
                        else -> 8
                    }
                )
                putInt("batteryCapacity", R.id.et_battery_capacity)
                putInt("batteryMaxChargeCurrent", R.id.et_battery_max_to_load)
                putInt("batteryMaxDischargeCurrent", R.id.et_battery_max_charge)
                bool("batteryActive", R.id.cb_battery_active)
            }
            "battery2" -> {
                bool("generatorCharge", R.id.cb_generator_charge)
                bool("generatorSignal", R.id.cb_generator_signal_charge)
                bool("gridCharge", R.id.cb_grid_charge)
                bool("gridSignal", R.id.cb_grid_signal_charge)
                putInt("generatorStartPercent", R.id.et_generator_start_percent)
                putInt("generatorMaxCurrent", R.id.et_generator_max_current)
                // Voltages and times are sent as doubles and percents and currents as ints;
                // integer throws on text such as 12.5.
                putDouble("generatorStartVoltage", R.id.et_generator_start_voltage)
                putDouble("generatorMaxRunTime", R.id.et_gen_max_charging_time)
                putDouble("generatorCoolingTime", R.id.et_gen_cooling_time)
                putInt("gridStartPercent", R.id.et_grid_start_percent)
                putInt("gridMaxCurrent", R.id.et_grid_max_current)
                putDouble("gridStartVoltage", R.id.et_grid_start_voltage)
            }
            "battery3" -> {
                putInt("liBatteryCommMode", R.id.li_battery_communication_mode)
                putInt("shutdownSoc", R.id.et_shutdown_soc)
                putInt("lowBatterySoc", R.id.et_low_battery_soc)
                putInt("restartSoc", R.id.et_restart_soc)
                putDouble("shutdownVoltage", R.id.et_shutdown_voltage)
                putDouble("lowBatteryVoltage", R.id.et_low_battery_voltage)
                putDouble("restartVoltage", R.id.et_restart_voltage)
            }
            "battery4" -> {
                putDouble("floatVoltage", R.id.et_flo_voltage)
                putDouble("absorptionVoltage", R.id.et_bul_voltage)
                putDouble("equalizationVoltage", R.id.et_eq_voltage)
                // Days are sent as an int and hours as a double, although both have whole-number
                // ranges in validatePage.
                putInt("equalizationDays", R.id.et_device_equalization_days)
                putDouble("equalizationHours", R.id.et_device_equalization_hours)
                putInt("shutdownSoc", R.id.et_battery4_shutdown_soc)
                putInt("lowBatterySoc", R.id.et_cut_off_soc)
                putInt("restartSoc", R.id.et_battery4_restart_soc)
                putInt("tempco", R.id.et_tempco)
                putInt("batteryResistance", R.id.et_resistance)
            }
            "grid1" -> {
                // Radio states map back to the codes bindGrid1 reads: the first two options give 1
                // and 2, anything else gives 4. Frequency type is 1 only when linear_for_America
                // is checked.
                addProperty("gridMode", choice(R.id.tv_comm_mode, 1, R.id.et_comm_mode, 2, 4))
                addProperty("gridType", choice(R.id.linear_America, 1, R.id.linear_europe, 2, 4))
                addProperty("gridFrequencyType", if (checked(R.id.linear_for_America)) 1 else 2)
                putDouble("frequencyHigh", R.id.et_upper_freq)
                putDouble("frequencyLow", R.id.et_lower_freq)
                putDouble("voltageHigh", R.id.et_upper_volt)
                putDouble("voltageLow", R.id.et_lower_volt)
                putInt("reconnectionTime", R.id.et_reconnect_time)
                putDouble("pf", R.id.et_pf)
            }
            "grid2" -> buildGrid2(this)
            "grid3" -> buildGrid3(this)
            "advanced1" -> {
                bool("solarArcFaultOn", R.id.s_pv_arc_protection)
                bool("clearArcFault", R.id.s_clear_arc_protection)
                bool("systemSelfCheck", R.id.cb_enable_self_check)
                bool("drm", R.id.s_maintenance_mode_drm)
                bool("signalIslandMode", R.id.cb_signal_isle)
                bool("bmsErrStop", R.id.cb_bms_err_stop)
                bool("generatorPeakShaving", R.id.cb_generator_ligh_power_shaving)
                bool("cei021Report", R.id.cb_cei021_ital_report_switch)
                putInt("backupDelay", R.id.et_backup_delay)
                putInt("ctRatio", R.id.et_ct_ratio)
            }
            "advanced2" -> {
                bool("parallel", R.id.cb_parallel_function)
                // parallelDevice is 1 only when master is checked, otherwise 2.
                addProperty("parallelDevice", if (checked(R.id.cb_dev_master)) 1 else 2)
                putInt("modbusSn", R.id.et_modbus_com)
                addProperty("parallelPhase", choice(R.id.cb_one_phase, 1, R.id.cb_two_phase, 2, 4))
                bool("exMeterForCt", R.id.cb_switch_as_ct)
                bool("exMeterForCtAPhase", R.id.cb_switch_as_ct_APhase)
                bool("exMeterForCtBPhase", R.id.cb_switch_as_ct_BPhase)
                bool("exMeterForCtCPhase", R.id.cb_switch_as_ct_CPhase)
                bool("gridTieMeter2", R.id.cb_Gridweigh)
            }
        }
    }

    /**
     * Sends timeOfUse plus numbered fields 1..6 for each row. End times are not sent, since each
     * row's end equals the next row's start. The level field goes out as batteryVoltageN, a
     * double, in modes 2 and 8, and as batterySocN, an int, otherwise, using the loaded setting's
     * mode.
     */
    private fun buildSystem2(request: JsonObject) {
        val gridIds = intArrayOf(
            R.id.cb_grid_charge_1, R.id.cb_grid_charge_2, R.id.cb_grid_charge_3,
            R.id.cb_grid_charge_4, R.id.cb_grid_charge_5, R.id.cb_grid_charge_6
        )
        val genIds = intArrayOf(
            R.id.cb_gen_charge_1, R.id.cb_gen_charge_2, R.id.cb_gen_charge_3,
            R.id.cb_gen_charge_4, R.id.cb_gen_charge_5, R.id.cb_gen_charge_6
        )
        val startIds = intArrayOf(
            R.id.tv_time_controlled_start_time_1, R.id.tv_time_controlled_start_time_2,
            R.id.tv_time_controlled_start_time_3, R.id.tv_time_controlled_start_time_4,
            R.id.tv_time_controlled_start_time_5, R.id.tv_time_controlled_start_time_6
        )
        val powerIds = intArrayOf(
            R.id.et_power1, R.id.et_power_2, R.id.et_power_3,
            R.id.et_power_4, R.id.et_power_5, R.id.et_power_6
        )
        val socIds = intArrayOf(
            R.id.et_soc_1, R.id.et_soc_2, R.id.et_soc_3, R.id.et_soc_4, R.id.et_soc_5, R.id.et_soc_6
        )

        request.addProperty("timeOfUse", checked(R.id.switch_time_controlled))

        for (index in 0 until 6) {
            request.addProperty(
                "chargeBatteryGrid${index + 1}",
                checked(
                    gridIds[index]
                )
            )

            request.addProperty(
                "chargeBatteryGenerator${index + 1}",
                checked(
                    genIds[index]
                )
            )

            // The start label text is sent exactly as displayed, for example 00:00.
            request.addProperty(
                "bmsTimeStart${index + 1}",
                root.findViewById<TextView>(startIds[index])!!.text.toString()
            )

            val workMode = setting.batteryWorkMode

            request.addProperty(
                "power${index + 1}", integer(powerIds[index])
            )

            if (
                workMode == 2 ||
                workMode == 8
            ) {
                request.addProperty(
                    "batteryVoltage${index + 1}",
                    decimal(socIds[index])
                )
            } else {
                request.addProperty(
                    "batterySoc${index + 1}",
                    integer(socIds[index])
                )
            }
        }
    }

    /**
     * Sends both switches and all eighteen values as doubles whatever the switch states; keys and
     * ids are paired by position in the order bindGrid2 uses.
     */
    private fun buildGrid2(request: JsonObject) {
        request.addProperty("lhvrtEnable", checked(R.id.cb_lhvrt_enable))
        request.addProperty("lhfrtEnable", checked(R.id.cb_lhfrt_enable))
        val keys = arrayOf("highVoltage2", "highVoltage1", "lowVoltage1", "lowVoltage2", "lowVoltage3", "highVoltageSecond2", "highVoltageSecond1", "lowVoltageSecond1", "lowVoltageSecond2", "lowVoltageSecond3", "highFrequency2", "highFrequency1", "lowFrequency1", "lowFrequency2", "highFrequencySecond2", "highFrequencySecond1", "lowFrequencySecond1", "lowFrequencySecond2")
        val ids = intArrayOf(R.id.et_hv1, R.id.et_hv2, R.id.et_hv1_clearance_time, R.id.et_lv1_clearance_time, R.id.et_lv2_clearance_time, R.id.et_v_upper_second, R.id.et_v_upper_1_second, R.id.et_v_lower_1_second, R.id.et_v_lower_2_second, R.id.et_v_lower_3_second, R.id.et_hf1_valid_range, R.id.et_hf2_valid_range, R.id.et_lf1_valid_range, R.id.et_lf2_valid_range, R.id.et_f_upper_2_second, R.id.et_f_upper_1_second, R.id.et_f_lower_1_second, R.id.et_f_lower_2_second)
        keys.indices.forEach { request.addProperty(keys[it], decimal(ids[it])) }
    }

    /**
     * Sends the three switches and all fourteen values as doubles, paired by position in the order
     * bindGrid3 uses.
     */
    private fun buildGrid3(request: JsonObject) {
        request.addProperty("qvEnable", checked(R.id.cb_qv_enable))
        request.addProperty("fwEnable", checked(R.id.cb_fw_enable))
        request.addProperty("vwEnable", checked(R.id.cb_vw_enable))
        val keys = arrayOf("v1", "v2", "v3", "v4", "q1", "q2", "q3", "q4", "fStart", "fStop", "vStart", "vStop", "normalRampRate", "softRampRate")
        val ids = intArrayOf(R.id.et_v1, R.id.et_v2, R.id.et_v3, R.id.et_v4, R.id.et_q1, R.id.et_q2, R.id.et_q3, R.id.et_q4, R.id.et_f_start, R.id.et_f_stop, R.id.et_v_start, R.id.et_v_stop, R.id.et_normal_ramp_rate, R.id.et_soft_ramp_rate)
        keys.indices.forEach { request.addProperty(keys[it], decimal(ids[it])) }
    }

    /**
     * Null and false both leave the button unchecked.
     */
    private fun button(id: Int, value: Boolean?) {
        buttonView(id).isChecked = value == true
    }

    private fun JsonObject.bool(key: String, id: Int) {
        addProperty(
            key,
            checked(id)
        )
    }

    private fun JsonObject.putInt(key: String, id: Int) {
        addProperty(
            key,
            integer(id)
        )
    }

    private fun JsonObject.putDouble(key: String, id: Int) {
        addProperty(
            key,
            decimal(id)
        )
    }

    /**
     * Checks the first two views in order and returns the value of the first checked one; a third
     * option is never read and is only implied by the default. For example, gridPowerMode with
     * neither utility-only nor generator-only checked yields 4.
     */
    private fun choice(firstId: Int, firstValue: Int, secondId: Int, secondValue: Int, defaultValue: Int): Int {
        return when {
            checked(
                firstId
            ) -> firstValue

            checked(
                secondId
            ) -> secondValue

            else -> defaultValue
        }
    }

    private fun radio(id: Int, checked: Boolean) {
        root.findViewById<RadioButton>(id)!!.isChecked = checked
    }

    private fun buttonView(id: Int) = root.findViewById<CompoundButton>(id)!!

    private fun checked(id: Int) = root.findViewById<CompoundButton>(id)!!.isChecked

    /**
     * String.toInt does not trim and rejects decimals, so empty, spaced or fractional text throws
     * NumberFormatException.
     */
    private fun integer(id: Int) = root.findViewById<EditText>(id)!!.text.toString().toInt()

    /**
     * Empty or non-numeric text throws NumberFormatException, which validatePage turns into false
     * and save reports as invalid input.
     */
    private fun decimal(id: Int) = root.findViewById<EditText>(id)!!.text.toString().toDouble()

    /**
     * A null value shows as an empty field; other values use toString, so a Double 48.0 appears as
     * 48.0.
     */
    private fun edit(id: Int, value: Any?) {
        root.findViewById<EditText>(id)!!.setText(value?.toString().orEmpty())
    }

    private fun text(id: Int, value: String) {
        root.findViewById<TextView>(id)!!.text = value
    }

    /**
     * Checks the current page's fields against fixed and model-based ranges; any exception while
     * reading, such as unparsable text, becomes false through getOrDefault. Pages system3, grid2,
     * grid3 and advanced2, and unknown pages, pass without checks.
     */
    private fun validatePage(): Boolean {
        return runCatching {
            when (page) {
                "system1" -> {
                    // Peak shaving power is checked only while peak shaving is enabled; the other
                    // three fields are always checked, with minimums of 100, 100 and 20.
                    inRange(R.id.et_max_solar_power, 100.0, limits.maxSolarPower.toDouble()) &&
                            inRange(R.id.et_max_sell_power, 100.0, limits.maxSellPower.toDouble()) &&
                            inRange(R.id.et_zero_export_power, 20.0, 200.0) &&
                            (
                                    !checked(R.id.cb_grid_peak_shaving) ||
                                            inRange(R.id.et_grid_peak_shaving_power, 20.0, limits.maxSellPower.toDouble())
                                    )
                }

                "system2" -> {
                    val powerIds = intArrayOf(
                        R.id.et_power1, R.id.et_power_2, R.id.et_power_3,
                        R.id.et_power_4, R.id.et_power_5, R.id.et_power_6
                    )

                    // Battery Soc/Voltage
                    val socIds = intArrayOf(
                        R.id.et_soc_1, R.id.et_soc_2, R.id.et_soc_3,
                        R.id.et_soc_4, R.id.et_soc_5, R.id.et_soc_6
                    )

                    val isVoltageMode =
                        setting.batteryWorkMode == 2 ||
                                setting.batteryWorkMode == 8

                    // In voltage mode the minimum is the loaded shutdownVoltage, or 40 if it is
                    // null; otherwise it is shutdownSoc, or 0. For example, mode 2 with
                    // shutdownVoltage 44 and floatVoltage 54 requires every level field to be
                    // within 44..54.
                    val minSoc =
                        if (isVoltageMode) {
                            setting.shutdownVoltage ?: 40.0
                        } else {
                            setting.shutdownSoc?.toDouble() ?: 0.0
                        }

                    // The voltage maximum follows the loaded floatVoltage, falling back to 60; the
                    // SOC maximum is always 100.
                    val maxSoc =
                        if (isVoltageMode) {
                            setting.floatVoltage ?: 60.0
                        } else {
                            100.0
                        }

                    // Power range
                    powerIds.all {
                        inRange(
                            it,
                            0.0,
                            limits.maxOutputPower.toDouble()
                        )
                    } &&

                            // Soc/Voltage
                            socIds.all {
                                inRange(
                                    it,
                                    minSoc,
                                    maxSoc
                                )
                            }
                }

                "battery1" -> {
                    inRange(R.id.et_battery_capacity, 0.0, limits.maxBatteryCapacity.toDouble()) &&
                            inRange(R.id.et_battery_max_to_load, 0.0, limits.maxBatteryCurrent.toDouble()) &&
                            inRange(R.id.et_battery_max_charge, 0.0, limits.maxBatteryCurrent.toDouble())
                }
                "battery2" -> {
                    // Start voltages must be between 40 and the loaded float voltage, or 60 if it
                    // is null; each group is only checked while its charge switch is on.
                    val maxVoltage = setting.floatVoltage ?: 60.0
                    (
                            !checked(R.id.cb_generator_charge) ||
                                    (inRange(R.id.et_generator_start_percent, 0.0, 100.0) &&
                                            inRange(R.id.et_generator_max_current, 0.0, limits.maxBatteryCurrent.toDouble()) &&
                                            inRange(R.id.et_generator_start_voltage, 40.0, maxVoltage))
                            ) &&
                            (
                                    !checked(R.id.cb_grid_charge) ||
                                            (inRange(R.id.et_grid_start_percent, 0.0, 100.0) &&
                                                    inRange(R.id.et_grid_max_current, 0.0, limits.maxBatteryCurrent.toDouble()) &&
                                                    inRange(R.id.et_grid_start_voltage, 40.0, maxVoltage))
                                    )
                }
                "battery3" -> {
                    // All six values are read before any comparison, so one empty field throws and
                    // fails validation. SOCs must lie in 2..99 and rise strictly from shutdown to
                    // low to restart: 10, 20, 30 passes while 20, 20, 30 fails. Voltages use
                    // 42..60, with the restart voltage capped by the loaded floatVoltage or 60.
                    val shutdownSoc = integer(R.id.et_shutdown_soc)
                    val lowSoc = integer(R.id.et_low_battery_soc)
                    val restartSoc = integer(R.id.et_restart_soc)
                    val shutdownVoltage = decimal(R.id.et_shutdown_voltage)
                    val lowVoltage = decimal(R.id.et_low_battery_voltage)
                    val restartVoltage = decimal(R.id.et_restart_voltage)
                    shutdownSoc in 2..99 &&
                            lowSoc in 2..99 &&
                            restartSoc in 2..99 &&
                            shutdownSoc < lowSoc &&
                            lowSoc < restartSoc &&
                            shutdownVoltage in 42.0..60.0 &&
                            lowVoltage in 42.0..60.0 &&
                            restartVoltage in 42.0..(setting.floatVoltage ?: 60.0) &&
                            shutdownVoltage < lowVoltage &&
                            lowVoltage < restartVoltage
                }
                "battery4" -> {
                    // Days and hours must be at least 1. The three SOC fields only need to rise
                    // strictly, with no range check.
                    inRange(R.id.et_flo_voltage, 40.0, 60.0) &&
                            inRange(R.id.et_bul_voltage, 40.0, 60.0) &&
                            inRange(R.id.et_eq_voltage, 40.0, 60.0) &&
                            inRange(R.id.et_device_equalization_days, 1.0, 365.0) &&
                            inRange(R.id.et_device_equalization_hours, 1.0, 24.0) &&
                            integer(R.id.et_battery4_shutdown_soc) < integer(R.id.et_cut_off_soc) &&
                            integer(R.id.et_cut_off_soc) < integer(R.id.et_battery4_restart_soc)
                }
                "grid1" -> {
                    // The frequency ranges depend on the same radio as applyGrid1FrequencyLimits,
                    // so the input caps and these maxima agree.
                    val toUtility = checked(R.id.linear_for_America)
                    inRange(
                        R.id.et_upper_freq,
                        if (toUtility) 50.01 else 60.01,
                        if (toUtility) 55.0 else 65.0
                    ) &&
                            inRange(
                                R.id.et_lower_freq,
                                if (toUtility) 45.0 else 55.0,
                                if (toUtility) 49.99 else 59.99
                            ) &&
                            inRange(R.id.et_upper_volt, 240.0, 320.0) &&
                            inRange(R.id.et_lower_volt, 100.0, 200.0) &&
                            inRange(R.id.et_reconnect_time, 0.0, 300.0)
                }
                "advanced1" -> inRange(R.id.et_backup_delay, 0.0, 500.0)
                else -> true
            }
        }.getOrDefault(false)
    }

    /**
     * Both ends are inclusive, and the field is read as a double even where buildRequest later
     * sends it as an int.
     */
    private fun inRange(id: Int, min: Double, max: Double): Boolean {
        return decimal(id) in min..max
    }

    /**
     * Replaces any filters the field already had with a single InputFilterMinMax.
     */
    private fun limitInput(id: Int, max: Double, allowZero: Boolean = false) {
        root.findViewById<EditText>(id)!!.filters = arrayOf(InputFilterMinMax(max, allowZero))
    }

    /**
     * The page constants equal the string literals used in every when block above, so newInstance
     * callers should pass one of them.
     */
    companion object {
        const val ADVANCED_1 = "advanced1"
        const val ADVANCED_2 = "advanced2"
        const val BATTERY_1 = "battery1"
        const val BATTERY_2 = "battery2"
        const val BATTERY_3 = "battery3"
        const val BATTERY_4 = "battery4"
        const val GRID_1 = "grid1"
        const val GRID_2 = "grid2"
        const val GRID_3 = "grid3"
        const val SYSTEM_1 = "system1"
        const val SYSTEM_2 = "system2"
        const val SYSTEM_3 = "system3"
        private const val PAGE = "page"
        private const val DEVICE_ID = "deviceId"
        private const val SETTING = "setting"
        /**
         * settingJson has to be an InverterRemoteSetting serialised as JSON, because onViewCreated
         * parses it with Gson. All three values are stored as fragment arguments.
         */
        fun newInstance(deviceId: String, page: String, settingJson: String) =
            RemoteQbsSettingFragment().apply { arguments = Bundle().apply { putString(DEVICE_ID, deviceId); putString(PAGE, page); putString(SETTING, settingJson) } }
    }
}
