/*
 * Shows a back-camera preview and feeds frames to a QR code analyzer on one background thread. The
 * first frame with non-blank barcodes is returned to the caller as a comma-joined "codes" extra
 * with RESULT_OK, and the screen closes. The camera starts only once CAMERA permission is granted.
 * Without it, a dialog may ask first, and each refusal time is stored under
 * "camera_permissions_disagree" so that asking is held back for a while. The torch button acts on
 * the camera bound in startCamera and tracks its state in mIsOpen.
 */
package com.ralrevo.app.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.util.StringUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.adapter.QRCodeAnalyzer
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityScannerBinding
import com.ralrevo.app.utils.SpUtil
import java.util.concurrent.Executors

class ScannerActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityScannerBinding.inflate(layoutInflater) }

    /**
     * Both camera fields stay null until startCamera's listener runs; until then the flash button
     * click does nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    private var currentCamera: Camera? = null

    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA


    /**
     * Single thread on which the QR code analyzer runs
     */
    private val cameraExecutor by lazy { Executors.newSingleThreadExecutor() }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
        viewBinding.ivFlashLight.setOnClickListener {
            currentCamera?.let {camera ->
                if (camera.cameraInfo.hasFlashUnit()) {
                    // mIsOpen and the icon change only if enableTorch returns without throwing; a
                    // thrown exception is logged and leaves the state as it was.
                    runCatching {
                        if (mIsOpen) {
                            camera.cameraControl.enableTorch(false)
                            mIsOpen = false
                            viewBinding.ivFlashLight.setImageResource(R.mipmap.flash_light_off)
                        } else {
                            camera.cameraControl.enableTorch(true)
                            mIsOpen = true
                            viewBinding.ivFlashLight.setImageResource(R.mipmap.flash_light_on)
                        }
                    }.onFailure { Log.e(TAG, "Failed to toggle flash light", it) }
                } else {
                    // The camera has no flash unit, so the toggle is replaced by a toast.
                    xToasts(R.string.ms_flashlight, 0)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        if (ContextCompat.checkSelfPermission(
                this@ScannerActivity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // A negative stored value counts as no recorded refusal, so the dialog is shown.
            val disagreeCameraTime = SpUtil.getInstance().getLong("camera_permissions_disagree")
            // ask again only when the last refusal is more than 48 hours old
            if (disagreeCameraTime < 0 || System.currentTimeMillis() - disagreeCameraTime > 172800000L) {
                // The positive button clears the stored refusal and launches the system permission
                // request. The negative button records the current time as a refusal.
                // autoDismiss(false) is why each handler dismisses the dialog itself.
                MaterialDialog.Builder(this@ScannerActivity)
                    .iconRes(R.mipmap.ic_logo)  //设置Title Icon
                    .title(R.string.camera_permission_application) //设置main Title
                    .content(2131951884)  //设置main Content
                    .positiveText(R.string.next_time) //设置确定按钮文本
                    .negativeText(R.string.please_agree) //设置取消按钮文本
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        SpUtil.getInstance().remove("camera_permissions_disagree")
                        requestPermissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.CAMERA
                            )
                        )
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                        SpUtil.getInstance().put("camera_permissions_disagree", System.currentTimeMillis())
                    }
                    .autoDismiss(false) //点击按钮，对话框不自动关闭
                    .canceledOnTouchOutside(true) //点击对话框外部，对话框自动关闭
                    .show()
            } else {
                // Within the waiting period no dialog appears, and the camera stays off for this
                // visit.
                xToasts(R.string.camera_permission, 0)
            }
        }
        changeStatusBarBackground(R.color.bg_scan)
    }

    /**
     * Dynamically requesting permissions at run time
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The launcher is registered before super.onCreate, well before the activity reaches STARTED,
     * which registration must precede.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Register the permissions callback, which handles the user's response to the
        // system permissions dialog.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Any denied entry counts as refusal; only CAMERA is requested, so this means the
            // camera was refused. Storing the time starts a new waiting period.
            if (it.containsValue(false)) {
                xToasts(R.string.camera_permission, 0)
                SpUtil.getInstance().put("camera_permissions_disagree", System.currentTimeMillis())
            } else {
                Log.e(TAG, "onCreate: 已经授权，执行相关操作")
                startCamera() // 权限已经授予，执行相关操作
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread once the screen is gone.
        cameraExecutor.shutdown()
    }

    /**
     * Torch state as last set by this screen; it starts false, assuming the torch is off.
     */
    private var mIsOpen = false

    private fun startCamera() {
        // The provider arrives as a future; the listener runs on the main executor, so binding
        // happens on the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
            // Reset to the back camera on every start.
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            val imageAnalyzer = ImageAnalysis.Builder().build()
            // The callback runs on cameraExecutor for each analyzed frame. For example, raw values
            // "abc" and null leave only "abc", giving "abc"; two kept values "a" and "b" give
            // "a,b".
            imageAnalyzer.setAnalyzer(cameraExecutor, QRCodeAnalyzer { barcodes ->
                barcodes.filter {
                    !it.rawValue.isNullOrBlank()
                }.let {
                    val barcode = it.distinct().joinToString(",") { it.rawValue.toString() }
                    Log.d(TAG, "startCamera barcode: $barcode")
                    // When every raw value is null or blank the joined string is empty, so nothing
                    // is returned and analysis continues on later frames.
                    if (StringUtils.isNotBlank(barcode)) {
                        val intent = Intent()
                        intent.putExtra("codes", barcode)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            })
            try {
                // Unbinding first lets startCamera run again, for example after the permission
                // callback, without binding the use cases twice.
                cameraProvider?.unbindAll() //unbind use cases before rebinding
                // If binding throws, currentCamera keeps its old value, which is null on a first
                // start, so the flash button stays inactive.
                currentCamera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
            } catch (e: Throwable) {
                Log.e(TAG, "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    companion object {
        private const val TAG = "ScannerActivity"
    }
}
