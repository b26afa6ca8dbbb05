/*
 * Edits one PV module type and returns it to the caller with task 1 under the "module" extra.
 * initView fills the form from an optional module in the launching Intent and keeps its id. The
 * save button checks manufacturer, model and power in that order and rejects power outside 200 to
 * 1000. It returns only when every check passes.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.databinding.ActivityEditModuleBinding
import app.util.StringUtils

class EditModuleActivity : BaseActivity() {
    private val viewBinding: ActivityEditModuleBinding by lazy {
        ActivityEditModuleBinding.inflate(layoutInflater)
    }
    /**
     * Id of the module passed in; null for a new module, and copied into the result on save.
     */
    private var moduleId: Int? = null

    companion object {
        private const val TAG = "EditModuleActivity"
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
        // The first failing check shows a toast, moves focus to that field and ends the save
        // without a result.
        viewBinding.saveTextView.setOnClickListener {
            val pvModuleType = PVModuleType()
            val manufacturer = viewBinding.manufacturerTV.centerEditValue
            if (StringUtils.isBlank(manufacturer)) {
                xToasts(R.string.text_input_module_brand, 0)
                viewBinding.manufacturerTV.centerEditText?.run {
                    getFocus(this)
                }
                return@setOnClickListener
            }
            pvModuleType.manufacturer = manufacturer
            val connectorType = viewBinding.modelTV.centerEditValue
            if (StringUtils.isBlank(connectorType)) {
                xToasts(R.string.text_input_module_model, 0)
                viewBinding.modelTV.centerEditText?.run {
                    getFocus(this)
                }
                return@setOnClickListener
            }
            // The model field is stored as connectortype.
            pvModuleType.connectortype = connectorType
            val power = viewBinding.powerTV.centerEditValue
            if (StringUtils.isBlank(power)) {
                xToasts(R.string.text_input_module_power, 0)
                viewBinding.powerTV.centerEditText?.run {
                    getFocus(this)
                }
                return@setOnClickListener
            }
            val powerInt = power.toInt()
            // Bounds are inclusive: 200 and 1000 pass, while 150 or 1200 get a toast and focus
            // back on power.
            if (powerInt < 200 || powerInt > 1000) {
                xToasts(R.string.text_module_power_valid, 0)
                viewBinding.powerTV.centerEditText?.run {
                    getFocus(this)
                }
                return@setOnClickListener
            }
            pvModuleType.modulePower = powerInt
            pvModuleType.id = moduleId
            val intent = Intent()
            // Task 1 tells the caller this result is a module, not an inverter (task 0).
            intent.putExtra("task", 1)
            intent.putExtra("module", pvModuleType)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        super.initView()
        val module = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("module", PVModuleType::class.java)
        } else {
            intent.getParcelableExtra<PVModuleType>("module")
        }
        module?.also {
            moduleId = it.id
            viewBinding.manufacturerTV.setCenterEditValue(it.manufacturer)
            viewBinding.modelTV.setCenterEditValue(it.connectortype)
            viewBinding.powerTV.setCenterEditValue("${it.modulePower}")
        }
        viewBinding.manufacturerTV.centerEditText?.filters = arrayOf(InputFilter.LengthFilter(20))
        val powerEditText = viewBinding.powerTV.centerEditText
        // Digits only, up to 4 characters, which is just enough for the upper bound 1000.
        powerEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        powerEditText?.filters = arrayOf(InputFilter.LengthFilter(4))
    }
}
