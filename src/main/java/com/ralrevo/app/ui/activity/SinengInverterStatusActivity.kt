/*
 * Shows the details of one inverter status record and opens its warning list. initView reads a key
 * from the intent extra "sinengInverterStatus" and fetches the record stored under that key from
 * IntentDataHelper. It keeps the record in sinengInverterStatus and writes its fields into the
 * bound views. A missing key or a null record leaves every view with the layout's own text.
 * initListener wires the back action, the expand toggle and the alarm row. The alarm row reads the
 * same field when it is clicked, so it only opens the list once initView has stored a record with
 * a non-null warning list.
 */
package com.ralrevo.app.ui.activity

import android.view.Gravity
import org.jetbrains.anko.internals.AnkoInternals
import androidx.core.content.ContextCompat
import q.rorbin.badgeview.QBadgeView
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.SinengInverterStatus
import com.ralrevo.app.databinding.ActivitySinengInverterStatusBinding
import com.ralrevo.app.utils.IntentDataHelper
import format.NumberFormatter

/**
 * Overrides bindView, initListener and initView from BaseActivity. The order in which these run is
 * set by BaseActivity, not here.
 */
class SinengInverterStatusActivity : BaseActivity() {

    companion object {
        private const val TAG = "SinengInverterStatusActivity"
    }

    /**
     * Set only in initView. It stays null when the intent has no key or the helper returns null,
     * and then a click on the alarm row does nothing.
     */
    private var sinengInverterStatus: SinengInverterStatus? = null

    /**
     * The layout is inflated on first access and the same binding is reused afterwards. The root
     * passed to setContentView and every later viewBinding lookup therefore refer to one view
     * tree.
     */
    private val viewBinding by lazy {
        ActivitySinengInverterStatusBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        // The left action of the title bar closes this screen. setTypeface is chained on whatever
        // setLeftClickListener returns, so pingfangMedium is applied to that object.
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)

        viewBinding.expandButton.setOnClickListener {
            // The branch is chosen by asking the layout for its real state on each click, not by a
            // separate flag. After a collapse the label offers the details text, and after an
            // expand it offers the view-less text.
            if (viewBinding.expandableLayout.isExpanded()) {
                viewBinding.expandableLayout.collapse()
                viewBinding.expandButton.setText(R.string.common_view_details)
            } else {
                viewBinding.expandableLayout.expand()
                viewBinding.expandButton.setText(R.string.common_view_less)
            }
        }


        viewBinding.alarmSuperTextView.setOnClickListener {
            // The field is read at click time, not when the listener is set. A click before
            // initView has stored a record does nothing, and so does a click on a record whose
            // warning list is null.
            sinengInverterStatus?.let {
                if (it.sinengWarnCodeVoList != null) {
                    // The list itself is stored in IntentDataHelper, and only the returned key
                    // travels under "sinengWarnCodeList", the same way this screen receives its
                    // own record. The !! re-reads the property after the null check and relies on
                    // it being unchanged in between.
                    AnkoInternals.internalStartActivity(
                        this,
                        SinengWarnListActivity::class.java,
                        arrayOf("sinengWarnCodeList" to IntentDataHelper.putData(it.sinengWarnCodeVoList!!))
                    )
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // 获取传递过来的data
        val bundleKey = intent.getStringExtra("sinengInverterStatus")
        // The extra carries only a lookup key, and the record is fetched by that key. When the
        // extra is absent, all view setup below is skipped.
        bundleKey?.let {
            val data = IntentDataHelper.getData<Any>(it)
            // The object stored under the key must be a SinengInverterStatus or null. The nullable
            // cast lets null through, but an object of any other type throws ClassCastException
            // here.
            sinengInverterStatus = data as SinengInverterStatus?

            sinengInverterStatus?.let { data ->
                viewBinding.titleBar.setTitle(data.deviceId).setTypeface(pingfangMedium)
                /**
                 *设备状态 --逆变器状态 1: 在線, 其他: 離線
                 */
                data.status.let { status ->
                    if (status != 1) {
                        // Every status other than 1 lands in this branch, so 0, 2 or any
                        // unexpected code all show the offline text with colour c3_15_255_3_3.
                        viewBinding.inverterStatusSuperTextView.setRightTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.c3_15_255_3_3
                            )
                        )
                        viewBinding.inverterStatusSuperTextView.setRightString(getString(R.string.common_offline))
                    } else {
                        // Only status 1 reaches this branch. The colour and the text are set side
                        // by side in each branch, so the two never disagree.
                        viewBinding.inverterStatusSuperTextView.setRightTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.c3_15_3_255_3
                            )
                        )
                        viewBinding.inverterStatusSuperTextView.setRightString(getString(R.string.common_online))
                    }
                }

                // A null model shows "--". The numeric rows below pass "N/A" to NumberFormatter
                // instead, so a missing text field and a missing number read differently on
                // screen.
                viewBinding.deviceModelSuperTextView.setRightString(
                    data.deviceModel ?: "--"
                )

                // Rated power goes through formatInteger with unit "W". The three rows after it
                // use formatDecimal with 3 as the digits argument and the units kWh, kW and kVar.
                viewBinding.ratedPowerSuperTextView.setRightString(
                    NumberFormatter.formatInteger(data.ratedPower, "N/A", "W")
                )

                viewBinding.collectorSnSuperTextView.setRightString(
                    data.collectorSn ?: "--"
                )

                viewBinding.dailyPvEnergySuperTextView.setRightString(
                    NumberFormatter.formatDecimal(data.eToday, "N/A", 3, "kWh")
                )

                viewBinding.acActivePowerSuperTextView.setRightString(
                    NumberFormatter.formatDecimal(data.pac, "N/A", 3, "kW"),
                )

                viewBinding.reactivePowerSuperTextView.setRightString(
                    NumberFormatter.formatDecimal(data.rac, "N/A", 3, "kVar"),
                )

                // Power factor has no unit, so formatNumber receives only the fallback and 3.
                viewBinding.powerFactorSuperTextView.setRightString(
                    NumberFormatter.formatNumber(data.factor, "N/A", 3),
                )

                // The ℃ sign is appended with no space in between. For example, inmacTemp 45 shows
                // "45℃", and a null value shows "N/A".
                viewBinding.internalTemperatureSuperTextView.setRightString(
                    data.inmacTemp?.let { "${it}℃" } ?: "N/A",
                )

                // cMod is compared as a string. The values "0", "1", "2" and "3" map in order to
                // the four string resources below. Any other value, including null or "4", shows
                // "--".
                viewBinding.chargingModeSuperTextView.setRightString(
                    when (data.cMod) {
                        "0" -> {
                            getString(R.string.list_ch_information_th_M2_standby)
                        }

                        "1" -> {
                            getString(R.string.devi_bms_discharge)
                        }

                        "2" -> {
                            getString(R.string.devi_bms_auto)
                        }

                        "3" -> {
                            getString(R.string.devi_bms_drift_charge)
                        }

                        else -> {
                            "--"
                        }
                    }
                )

                viewBinding.batterySocSuperTextView.setRightString(
                    when {
                        // The order of these branches matters. Both batteries must be checked
                        // first, or a single-battery branch would match and hide the second value.
                        // For example, bA7 = 80 and b2A7 = 65 give "80% | 65%", while bA7 = 80
                        // alone gives "80%".
                        data.bA7 != null && data.b2A7 != null -> {
                            "${data.bA7}% | ${data.b2A7}%"
                        }

                        data.bA7 != null -> {
                            "${data.bA7}%"
                        }

                        data.b2A7 != null -> {
                            "${data.b2A7}%"
                        }

                        else -> "N/A"
                    }
                )

                // A badge is attached only when the warning list is non-empty, and its number is
                // the list size. For example, three warning codes show 3 beside the alarm row's
                // right text. A null or empty list leaves the row without a badge.
                data.sinengWarnCodeVoList?.let { warnCodes ->
                    if (warnCodes.isNotEmpty()) {
                        // apply configures the new badge in place. It binds the badge to the right
                        // text view of the alarm row and places it at the vertical centre of the
                        // end edge. It then passes size 9 and the flag true to setBadgeTextSize.
                        QBadgeView(this).apply {
                            bindTarget(viewBinding.alarmSuperTextView.getRightTextView())
                            setBadgeGravity(Gravity.CENTER_VERTICAL or Gravity.END)
                            setBadgeTextSize(9f, true)
                            setBadgeNumber(warnCodes.size)
                        }
                    }
                }

                /**
                 * ac2Obj 3个相位
                 * r: 0
                 * s: 1
                 * t: 2
                 */
                val ac2Size = data.ac2Obj?.size ?: 0
                // Each index is guarded by a size check, so get never reads past the end of the
                // list. For example, with two entries only the r and s rows are filled, and the t
                // row keeps its layout text.
                if (ac2Size > 0) {
                    // In each phase row, voltage goes to the centre string and current to the
                    // right string. A null element or a null value stops the safe-call chain, so
                    // that one cell is left unchanged.
                    data.ac2Obj?.get(0)?.voltage?.toDouble()?.let {
                        // 相位电压
                        viewBinding.rSuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.ac2Obj?.get(0)?.current?.toDouble()?.let {
                        // 相位电流
                        viewBinding.rSuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }

                if (ac2Size > 1) {
                    data.ac2Obj?.get(1)?.voltage?.toDouble()?.let {
                        // 相位电压
                        viewBinding.sSuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.ac2Obj?.get(1)?.current?.toDouble()?.let {
                        // 相位电流
                        viewBinding.sSuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }

                // Index 2 fills the t row, the last phase row. Any further entries in ac2Obj are
                // not shown.
                if (ac2Size > 2) {
                    data.ac2Obj?.get(2)?.voltage?.toDouble()?.let {
                        // 相位电压
                        viewBinding.tSuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.ac2Obj?.get(2)?.current?.toDouble()?.let {
                        // 相位电流
                        viewBinding.tSuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }

                // MPPT entries map by index onto four fixed rows, and each row has separate text
                // views for voltage, current and power. A fifth or later entry is never displayed.
                val mppt2ObjSize = data.pvMppt2Obj?.size ?: 0
                // The guards work like the phase rows. For example, an mppt2ObjSize of 2 fills the
                // mppt1 and mppt2 views and leaves mppt3 and mppt4 untouched.
                if (mppt2ObjSize > 0) {
                    data.pvMppt2Obj?.get(0)?.voltage?.toDouble()?.let {
                        viewBinding.mppt1VoltageTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(0)?.current?.toDouble()?.let {
                        viewBinding.mppt1CurrentTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(0)?.power?.toDouble()?.let {
                        viewBinding.mppt1PowerTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                // A null voltage, current or power skips only its own text view, so one row can
                // show a power value while its voltage keeps the layout text.
                if (mppt2ObjSize > 1) {
                    data.pvMppt2Obj?.get(1)?.voltage?.toDouble()?.let {
                        viewBinding.mppt2VoltageTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(1)?.current?.toDouble()?.let {
                        viewBinding.mppt2CurrentTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(1)?.power?.toDouble()?.let {
                        viewBinding.mppt2PowerTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (mppt2ObjSize > 2) {
                    data.pvMppt2Obj?.get(2)?.voltage?.toDouble()?.let {
                        viewBinding.mppt3VoltageTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(2)?.current?.toDouble()?.let {
                        viewBinding.mppt3CurrentTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(2)?.power?.toDouble()?.let {
                        viewBinding.mppt3PowerTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                // Index 3 is the last MPPT slot that the layout provides.
                if (mppt2ObjSize > 3) {
                    data.pvMppt2Obj?.get(3)?.voltage?.toDouble()?.let {
                        viewBinding.mppt4VoltageTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(3)?.current?.toDouble()?.let {
                        viewBinding.mppt4CurrentTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvMppt2Obj?.get(3)?.power?.toDouble()?.let {
                        viewBinding.mppt4PowerTV.setText(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }

                // PV strings follow the same index-guarded pattern, across sixteen rows named pv1
                // to pv16. For example, a pvCount of 5 fills pv1 to pv5 from indexes 0 to 4, and
                // pv6 onward keep their layout text.
                val pvCount = data.pvString2Obj?.size ?: 0

                // As in the phase rows, voltage goes to the centre string and current to the right
                // string of the same row.
                if (pvCount > 0) {
                    data.pvString2Obj?.get(0)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv1SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(0)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv1SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }

                if (pvCount > 1) {
                    data.pvString2Obj?.get(1)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv2SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(1)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv2SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 2) {
                    data.pvString2Obj?.get(2)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv3SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(2)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv3SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 3) {
                    data.pvString2Obj?.get(3)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv4SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(3)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv4SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                // Guards never skip an index. A list of length n always fills the first n rows,
                // subject only to null values inside each entry.
                if (pvCount > 4) {
                    data.pvString2Obj?.get(4)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv5SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(4)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv5SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 5) {
                    data.pvString2Obj?.get(5)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv6SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(5)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv6SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 6) {
                    data.pvString2Obj?.get(6)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv7SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(6)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv7SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 7) {
                    data.pvString2Obj?.get(7)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv8SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(7)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv8SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 8) {
                    data.pvString2Obj?.get(8)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv9SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(8)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv9SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 9) {
                    data.pvString2Obj?.get(9)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv10SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(9)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv10SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 10) {
                    data.pvString2Obj?.get(10)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv11SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(10)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv11SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 11) {
                    data.pvString2Obj?.get(11)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv12SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(11)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv12SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 12) {
                    data.pvString2Obj?.get(12)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv13SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(12)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv13SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 13) {
                    data.pvString2Obj?.get(13)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv14SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(13)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv14SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                if (pvCount > 14) {
                    data.pvString2Obj?.get(14)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv15SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(14)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv15SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
                // Index 15 is the last string handled. Entries beyond the sixteenth are ignored.
                if (pvCount > 15) {
                    data.pvString2Obj?.get(15)?.voltage?.toDouble()?.let {
                        // 组串电压
                        viewBinding.pv16SuperTextView.setCenterString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                    data.pvString2Obj?.get(15)?.current?.toDouble()?.let {
                        // 组串电流
                        viewBinding.pv16SuperTextView.setRightString(
                            NumberFormatter.formatNumber(it, "N/A", 3)
                        )
                    }
                }
            }
        }
    }
}
