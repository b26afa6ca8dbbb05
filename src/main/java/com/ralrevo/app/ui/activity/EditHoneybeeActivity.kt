/*
 * Lets the user enter or scan a honeybee code for a station, checks the code with the server, and
 * returns it to the caller. initView fills the field from the launching intent's "honeybeeMac"
 * extra and keeps its "stationId" extra. The scan button opens ScannerActivity, and the launcher
 * writes that screen's "codes" extra into the field. Saving rejects a blank field, then asks the
 * service to check the code against stationId. On a true reply it finishes with RESULT_OK, the
 * code and a "task" extra of 1.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityEditHoneybeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import org.jetbrains.anko.doAsync

class EditHoneybeeActivity : BaseActivity() {

    companion object{
        private const val TAG = "EditHoneybeeActivity"
    }

    /**
     * Lazily inflated, so bindView and every listener and view lookup share one binding instance.
     */
    private val viewBinding: ActivityEditHoneybeeBinding by lazy {
        ActivityEditHoneybeeBinding.inflate(layoutInflater)
    }

    /**
     * Taken from the launching intent in initView; if it stays null, tapping save sends no
     * request.
     */
    private var stationId: String? = null

    // Receives the code read by the scanner screen
    private val requestDataLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val code: String? = data.getStringExtra("codes")
                    Log.e(TAG, "requestDataLauncher: $code")
                    // Overwrites the typed value, and a missing "codes" extra is passed through as
                    // null.
                    viewBinding.honeybeeMacTV.centerEditValue = code
                }
            }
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
        }.typeface = pingfangMedium
        viewBinding.honeybeeMacTV.setOnScanClickListener {
            Log.e(TAG, "initListener: click scaner")
            val intent = Intent(this, ScannerActivity::class.java)
            // The result is delivered to requestDataLauncher, which is registered as a field
            // because registration has to happen before the activity is started.
            requestDataLauncher.launch(intent)
        }
        viewBinding.saveTextView.setOnClickListener {
            val honeybeeMac = viewBinding.honeybeeMacTV.centerEditValue
            // For a blank value, a prompt is shown and focus returns to the input, and no request
            // is made.
            if (StringUtils.isBlank(honeybeeMac)) {
                xToasts(R.string.input_honeybee_mac, Toast.LENGTH_SHORT)
                viewBinding.honeybeeMacTV.centerEditText?.let { getFocus(it) }
            } else {
                // Local copy lets the compiler smart-cast the mutable property inside the lambda;
                // a null station id makes the click a no-op.
                val stationId = stationId
                // The request is created and subscribed inside doAsync on a background thread, and
                // its threading after that is set by ServiceRxSchedulers.compose.
                if (stationId != null) doAsync {
                        AppRequest.getInstance().service.checkHoneybeeMac(stationId, honeybeeMac!!)
                            .compose(
                                ServiceRxSchedulers.compose(this@EditHoneybeeActivity)
                            )
                            .subscribe(object : ServiceSubscriber<Boolean>(this@EditHoneybeeActivity) {
                                override fun onHandleSuccess(t: Boolean?) {
                                    // Only an explicit true is accepted; a false or null reply
                                    // shows the wrong-code toast and leaves the screen open.
                                    if (t == true) {
                                        val intent = Intent()
                                        // Alongside the code, the result carries a "task" extra
                                        // fixed at 1, and the code itself uses the "honeybeeMac"
                                        // key that initView reads.
                                        intent.putExtra("task", 1)
                                        intent.putExtra("honeybeeMac", honeybeeMac)
                                        setResult(RESULT_OK, intent)
                                        finish()
                                    } else {
                                        xToasts(R.string.honeybee_mac_wrong, Toast.LENGTH_SHORT)
                                    }
                                }
                            })
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        val honeybeeMac = intent.getStringExtra("honeybeeMac")
        viewBinding.honeybeeMacTV.centerEditValue = honeybeeMac
        stationId = intent.getStringExtra("stationId")

        val centerEditText = viewBinding.honeybeeMacTV.centerEditText
        // Accepts only digits, at most 8 of them, so typing or pasting 123456789 keeps 12345678.
        centerEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        centerEditText?.filters = arrayOf(InputFilter.LengthFilter(8))
    }
}
