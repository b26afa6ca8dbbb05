/*
 * Lets the user enter or scan a beehive code for a station, checks the code with the server, and
 * returns it to the caller. initView fills the field from the launching intent's "beehiveMac"
 * extra and keeps its "stationId" extra. The scan button opens ScannerActivity, and the launcher
 * copies that screen's "codes" extra into the field. The save button rejects a blank field, then
 * asks the service to check the code against stationId. On a true reply it finishes with RESULT_OK
 * and the code attached.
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
import com.ralrevo.app.databinding.ActivityEditBeehiveBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import org.jetbrains.anko.doAsync

class EditBeehiveActivity : BaseActivity() {

    companion object{
        private const val TAG = "EditBeehiveActivity"
    }

    /**
     * Inflated on first access, so setContentView in bindView and every later lookup use the same
     * binding instance.
     */
    private val viewBinding: ActivityEditBeehiveBinding by lazy {
        ActivityEditBeehiveBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the launching intent in initView; while it is null, tapping save sends no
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
                    // Replaces whatever the user typed, and a missing "codes" extra is passed
                    // through as null.
                    viewBinding.beehiveMacTV.centerEditValue = code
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
        viewBinding.beehiveMacTV.setOnScanClickListener {
            Log.e(TAG, "initListener: click scaner")
            val intent = Intent(this, ScannerActivity::class.java)
            // The scanned value comes back through requestDataLauncher, which is registered as a
            // field because the Activity Result API requires registration before the activity is
            // started.
            requestDataLauncher.launch(intent)
        }
        viewBinding.saveTextView.setOnClickListener {
            val beehiveMac = viewBinding.beehiveMacTV.centerEditValue
            // A blank code shows a prompt and moves focus back to the input instead of calling the
            // server.
            if (StringUtils.isBlank(beehiveMac)) {
                xToasts(R.string.input_beehive_mac, Toast.LENGTH_SHORT)
                viewBinding.beehiveMacTV.centerEditText?.let { getFocus(it) }
            } else {
                // Copied into a local val so the mutable property can be smart-cast to non-null
                // inside the async lambda; when it is null the click does nothing.
                val stationId = stationId
                // doAsync builds and subscribes the request on a background thread, and
                // ServiceRxSchedulers.compose decides where the request runs and where its
                // callbacks arrive.
                if (stationId != null) doAsync {
                        AppRequest.getInstance().service.checkBeehiveMac(stationId, beehiveMac!!)
                            .compose(
                                ServiceRxSchedulers.compose(
                                    this@EditBeehiveActivity
                                )
                            )
                            .subscribe(object : ServiceSubscriber<Boolean>(this@EditBeehiveActivity) {
                                override fun onHandleSuccess(t: Boolean?) {
                                    // Only an explicit true accepts the code; false or a null
                                    // reply shows the wrong-code toast and keeps the screen open.
                                    if (t == true) {
                                        val intent = Intent()
                                        intent.putExtra("beehiveMac", beehiveMac)
                                        // The code goes back to the caller under "beehiveMac", the
                                        // same key initView reads it from.
                                        setResult(RESULT_OK, intent)
                                        finish()
                                    } else {
                                        xToasts(R.string.beehive_mac_wrong, Toast.LENGTH_SHORT)
                                    }
                                }
                            })
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        val beehiveMac = intent.getStringExtra("beehiveMac")
        viewBinding.beehiveMacTV.centerEditValue = beehiveMac
        stationId = intent.getStringExtra("stationId")

        val centerEditText = viewBinding.beehiveMacTV.centerEditText
        // Limits the field to digits and at most 8 characters, so pasting 123456789 leaves
        // 12345678.
        centerEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        centerEditText?.filters = arrayOf(InputFilter.LengthFilter(8))
    }
}
