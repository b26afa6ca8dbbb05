/*
 * Edits one inverter record and hands it back to the calling screen as a result Intent. initView
 * reads the station id and an optional inverter from the launching Intent and fills the form, and
 * initListener wires the brand picker, the label lookup and the save button. The brand list is
 * fetched on the first picker open and cached. The label lookup and the save both use that cache
 * to turn typed text into a brandId. For the SelmeZo brand, saving waits for a server lookup of
 * the label by station id before it returns task 0 and the inverter.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.view.View
import util.CollectionUtils
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.GneInverter
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.InverterBrand
import com.ralrevo.app.databinding.ActivityEditInverterBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.LanguageUtil
import org.jetbrains.anko.doAsync
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import app.util.StringUtils

class EditInverterActivity : BaseActivity() {
    /**
     * Lazy, so the binding is inflated on first use, which is the setContentView call in bindView.
     */
    private val viewBinding: ActivityEditInverterBinding by lazy {
        ActivityEditInverterBinding.inflate(layoutInflater)
    }
    /**
     * Id of the inverter passed in, so an edit returns the same id; it stays null for a new
     * record.
     */
    private var inverterId: Int? = null
    /**
     * Taken from the launching Intent; both SelmeZo lookups need it and stop without a message
     * when it is null.
     */
    private var stationId: String? = null
    /**
     * Brand cache, empty until the first successful fetch in getInverterBrand; text is matched
     * against brandId, nameZh or nameEn.
     */
    private var inverterBrandList = listOf<InverterBrand>()

    companion object {
        private const val TAG = "EditInverterActivity"
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)

        // Opens the brand picker preselected on whatever text the field currently holds.
        viewBinding.manufacturerTV.rightIconIV.setOnClickListener {
            val name = viewBinding.manufacturerTV.centerEditValue
            getInverterBrand(name)
        }

        // When the label field loses focus, fill power and model from the matching GNE inverter
        viewBinding.labelTV.centerEditText?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                val name = viewBinding.labelTV.centerEditValue
                // Acts only when focus leaves the field and it holds text.
                if (hasFocus || name == null) {
                    return@OnFocusChangeListener
                }
                val inverterBrandName = viewBinding.manufacturerTV.centerEditValue
                if (StringUtils.isNotBlank(inverterBrandName)) {
                    // While the cache is empty this finds nothing, so no lookup runs.
                    val inverterBrand = inverterBrandList.firstOrNull { inverterBrand ->
                        inverterBrand.brandId == inverterBrandName || inverterBrand.nameZh == inverterBrandName || inverterBrand.nameEn == inverterBrandName
                    }
                    // Only SelmeZo labels are looked up; for other brands power and model stay as
                    // typed.
                    if (inverterBrand?.brandId == "SelmeZo") {
                        val stationId = stationId ?: return@OnFocusChangeListener
                        doAsync {
                            AppRequest.getInstance().service
                                .getGneInverter(stationId, name)
                                .compose(ServiceRxSchedulers.compose(this@EditInverterActivity))
                                .subscribe(object : ServiceSubscriber<GneInverter>(
                                    this@EditInverterActivity
                                ) {
                                    override fun onHandleSuccess(result: GneInverter?) {
                                        // Null means no SelmeZo inverter on this station carries
                                        // the label; the fields are left untouched.
                                        if (result == null) {
                                            xToasts(R.string.text_no_gne_inverter_match_label, 0)
                                            return
                                        }
                                        // A peakPower of 5.5 shows as "5.5"; a null peakPower
                                        // clears the field.
                                        val maxPowerText =
                                            if (result.peakPower == null) "" else "${result.peakPower}"
                                        viewBinding.powerTV.centerEditValue = maxPowerText
                                        viewBinding.modelTV.centerEditValue = result.model ?: ""
                                    }

                                })
                        }
                    }
                }
            }

        // Checks run in order: brand, then label, then power. The first blank field gets a toast
        // and focus and stops the save.
        viewBinding.saveTextView.setOnClickListener {
            val inverter = Inverter()
            inverter.id = inverterId
            inverter.parentId = viewBinding.parentIdTV.centerEditValue
            val inverterBrand = viewBinding.manufacturerTV.centerEditValue
            if (StringUtils.isBlank(inverterBrand)) {
                xToasts(R.string.text_input_inverter_brand, 0)
                // When the edit text is null, the save stops without moving focus.
                getFocus(viewBinding.manufacturerTV.centerEditText ?: return@setOnClickListener)
                return@setOnClickListener
            } else {
                val inverterBrandFind = inverterBrandList.firstOrNull { i ->
                    i.brandId == inverterBrand || i.nameZh == inverterBrand || i.nameEn == inverterBrand
                }
                // Stores brandId when the text matches a brand's id, Chinese name or English name.
                // For example, the Chinese name of the SelmeZo brand saves as "SelmeZo". While
                // inverterBrandList is still empty, the typed text is stored as is.
                inverter.manufacturer = inverterBrandFind?.brandId ?: inverterBrand
            }
            val label = viewBinding.labelTV.centerEditValue
            if (StringUtils.isBlank(label)) {
                xToasts(R.string.text_input_inverter_label, 0)
                getFocus(viewBinding.labelTV.centerEditText ?: return@setOnClickListener)
                return@setOnClickListener
            }
            inverter.label = label
            // For SelmeZo the result depends on a server lookup of the label. Power is checked only
            // after the looked-up peak power and model are handed to powerTV and modelTV, so a
            // successful lookup decides what gets saved.
            if (inverter.manufacturer == "SelmeZo") {
                // The flag is set before the lookup, so it goes out with any result this path
                // returns.
                inverter.isGneInverter = true
                // Without a station id this save ends here, with no result and no toast.
                val stationId = stationId ?: return@setOnClickListener
                doAsync {
                    AppRequest.getInstance().service
                        .getGneInverter(stationId, label)
                        .compose(ServiceRxSchedulers.compose(this@EditInverterActivity))
                        .subscribe(object : ServiceSubscriber<GneInverter>(
                            this@EditInverterActivity
                        ) {
                            override fun onHandleSuccess(result: GneInverter?) {
                                // With no match the screen stays open and no result is returned.
                                if (result == null) {
                                    xToasts(R.string.text_no_gne_inverter_match_label, 0)
                                    return
                                }
                                val maxPowerText =
                                    if (result.peakPower == null) "" else "${result.peakPower}"
                                viewBinding.powerTV.centerEditValue = maxPowerText
                                viewBinding.modelTV.centerEditValue = result.model ?: ""

                                // Reads back the value just written, so it is blank only when
                                // peakPower was null.
                                val powerText = viewBinding.powerTV.centerEditValue
                                if (StringUtils.isBlank(powerText)) {
                                    xToasts(R.string.text_input_inverter_power, 0)
                                    viewBinding.powerTV.centerEditText?.run {
                                        getFocus(this)
                                    }
                                    return
                                }
                                inverter.maxPower = powerText
                                inverter.typeInfo = viewBinding.modelTV.centerEditValue
                                val intent = Intent()
                                // Task 0 marks an inverter result; the module editor sends 1.
                                intent.putExtra("task", 0)
                                intent.putExtra("inverter", inverter)
                                this@EditInverterActivity.setResult(RESULT_OK, intent)
                                finish()
                            }

                        })
                }
                // Keeps the plain save below from finishing before the lookup answers.
                return@setOnClickListener
            }

            // For every brand other than SelmeZo, power is whatever the user typed.
            val powerText = viewBinding.powerTV.centerEditValue
            if (StringUtils.isBlank(powerText)) {
                xToasts(R.string.text_input_inverter_power, 0)
                getFocus(viewBinding.powerTV.centerEditText ?: return@setOnClickListener)
                return@setOnClickListener
            }
            inverter.maxPower = powerText
            inverter.typeInfo = viewBinding.modelTV.centerEditValue
            val intent = Intent()
            intent.putExtra("task", 0)
            intent.putExtra("inverter", inverter)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        super.initView()
        stationId = intent.getStringExtra("stationId")
        // Uses the typed getParcelableExtra on API 33 and later and the older form below that.
        val inverter = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("inverter", Inverter::class.java)
        } else {
            intent.getParcelableExtra<Inverter>("inverter")
        }
        // With no inverter extra the form stays empty and inverterId stays null.
        inverter?.also {
            inverterId = it.id
            viewBinding.labelTV.centerEditValue = it.label
            viewBinding.manufacturerTV.centerEditValue = it.manufacturer
            viewBinding.modelTV.centerEditValue = it.typeInfo
            viewBinding.powerTV.centerEditValue = it.maxPower
            viewBinding.parentIdTV.centerEditValue = it.parentId
        }
        // Labels are capped at 20 characters.
        viewBinding.labelTV.centerEditText?.filters = arrayOf(InputFilter.LengthFilter(20))
        val powerEditText = viewBinding.powerTV.centerEditText
        // Decimal numbers up to 5 characters, e.g. "12.5" or "99999".
        powerEditText?.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        powerEditText?.filters = arrayOf(InputFilter.LengthFilter(5))
    }

    /**
     * Shows brand names in the app language. On confirm it writes the chosen name, not its
     * brandId, into the field, and save maps that back to the brandId through the same list.
     */
    fun showPickerView(inverterBrandList: List<InverterBrand>, selectedBrand: String?) {
        val list = inverterBrandList.map {
            if (LanguageUtil.isChinese(this)) it.nameZh
            else it.nameEn
        }
        // 找到默认品牌在列表中的位置
        var defaultIndex = inverterBrandList.indexOfFirst { it.brandId == selectedBrand || it.nameZh == selectedBrand || it.nameEn == selectedBrand }
        // A selection that matches no brand, or is null, starts the wheel on the first entry.
        if (defaultIndex <= -1) defaultIndex = 0
        // 构建器
        val pvBuilder = OptionsPickerBuilder(this) { _, options1, _, _ ->
            val selectedItem = inverterBrandList[options1]
            val optionName: String? = if (LanguageUtil.isChinese(this)) {
                selectedItem.nameZh
            } else {
                selectedItem.nameEn
            }
            viewBinding.manufacturerTV.centerEditValue = optionName
            false
        }
            .setTitleText(getString(R.string.text_select_brand_tip))
            .setCancelText(getString(R.string.string_alert_cancel))
            .setSubmitText(getString(R.string.string_alert_confirm))
            .setSelectOptions(defaultIndex)
            .build<String>()

        // The names keep the list's order, so options1 in the callback indexes inverterBrandList
        // directly.
        pvBuilder.setPicker(list)
        pvBuilder.show()
    }


    /**
     * Uses the cache when it has entries and fetches otherwise. A null response opens nothing, and
     * a success fills the cache so later opens skip the request.
     */
    private fun getInverterBrand(name: String) {
        if (!CollectionUtils.isEmpty(inverterBrandList)) {
            showPickerView(inverterBrandList, name)
        } else {
            doAsync {
                AppRequest.getInstance().service.getInverterBrandList()
                    .compose(ServiceRxSchedulers.compose(this@EditInverterActivity))
                    .subscribe(object : ServiceSubscriber<List<InverterBrand>>(this@EditInverterActivity) {
                        override fun onHandleSuccess(b: List<InverterBrand>?) {
                            if (b == null) return
                            inverterBrandList = b
                            showPickerView(inverterBrandList, name)
                        }
                    })
            }
        }
    }

}
