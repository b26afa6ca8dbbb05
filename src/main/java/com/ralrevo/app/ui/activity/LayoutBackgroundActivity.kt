/*
 * Shows a station's photos in a two-column grid and lets the user set one as the station
 * background or clear it. initData resolves the station from an IntentDataHelper key and requests
 * its photo list. If the list is empty, a dialog offers to go to SetupStationActivity. Otherwise
 * each photo is shown from a file under filesDir when one exists, or from its remote URL, and the
 * missing files are then downloaded through Picasso. The listeners read the shared station field,
 * call changeStationPhoto, and on a true reply return result 102 with the updated station and
 * finish.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.utils.DensityUtils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.ralrevo.app.adapter.PreviewRecycleAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.ImageViewInfo
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationPhoto
import com.ralrevo.app.databinding.ActivityLayoutBackgroundBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.actionbar.TitleBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

import java.io.File
import java.io.FileOutputStream

class LayoutBackgroundActivity : BaseActivity() {
    /**
     * viewBinding
     */
    private val viewBinding: ActivityLayoutBackgroundBinding by lazy {
        ActivityLayoutBackgroundBinding.inflate(layoutInflater)
    }

    /**
     * Filled only by getMoreStationPic; its item click handler reads the photo name back from each
     * item's mDescription.
     */
    private val previewRecycleAdapter: PreviewRecycleAdapter by lazy {
        PreviewRecycleAdapter()
    }

    /**
     * 网格布局manager
     */
    private val mGridLayoutManager by lazy { GridLayoutManager(this, 2) }

    // Picasso keeps targets only weakly, so they are held here until the activity goes away.
    private val saveTargets = mutableListOf<Target>()

    /**
     * 分割线
     */
    private val mDividerItemDecoration by lazy {
        // Spacing matches the two columns of mGridLayoutManager; 3dp is converted to pixels for
        // the current screen density.
        GridDividerItemDecoration(this, 2, DensityUtils.dp2px(this, 3f))
    }

    /**
     * Set only in initData when the intent key resolves to a station; while it is null, every
     * listener action below silently does nothing.
     */
    private var station: Station? = null

    companion object {
        private const val TAG = "LayoutBackgroundActivity"
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val stationKey = intent.getStringExtra("stationKey")
        // With no key or no stored data, no request is made and the grid stays empty.
        if (stationKey != null) {
            val s = IntentDataHelper.getData(stationKey) as Station?
            if (s != null) {
                this.station = s
                s.id?.let { getMoreStationPic(it) }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.addAction(object : TitleBar.TextAction(getString(2131952929)) {
            override fun performAction(view: View) {
                station?.also {
                    this@LayoutBackgroundActivity.startActivity<SetupStationActivity>(
                        "station" to IntentDataHelper.putData(it), "isUploadPic" to true)
                    this@LayoutBackgroundActivity.finish()
                }
            }
        })

        viewBinding.titleBar.setTypeface(pingfangMedium)

        // The confirm dialog only acts on the positive button; a missing station id or photo name
        // skips the request.
        previewRecycleAdapter.setOnItemClickListener { view, imageViewInfo, position ->
            MaterialDialog.Builder(this)
                .iconRes(2131230955)
                .title(getString(2131951976))
                .content(getString(2131951926))
                .onPositive { dialog, which ->
                    station?.also {
                        it.id?.also { id ->
                            imageViewInfo?.mDescription?.also {
                                changeBackground(id, it)
                            }
                        }
                    }
                }
                .positiveText(2131951972)
                .negativeText(2131951971)
                .show()
        }

        // Omits photoName, so the default null is sent and clears the background.
        viewBinding.deleteBackgroundTextView.setOnClickListener {
            station?.id?.let {
                changeBackground(it)
            }
        }
    }

    /**
     * On true, the local station copy takes the new picname (null after a clear), is stored under
     * a new helper key and returned with result code 102. A false or null reply leaves the screen
     * open with nothing changed.
     */
    private fun changeBackground(stationId: String, photoName: String? = null) {
        doAsync {
            AppRequest.getInstance().service.changeStationPhoto(stationId, photoName)
                .compose(ServiceRxSchedulers.compose(this@LayoutBackgroundActivity))
                .subscribe(object : ServiceSubscriber<Boolean>(this@LayoutBackgroundActivity) {
                    override fun onHandleSuccess(data: Boolean?) {
                        if (data == true) {
                            val intent = Intent()
                            station?.also {
                                it.picname = photoName
                                intent.putExtra("stationKey", IntentDataHelper.putData(it))
                            }
                            setResult(102, intent)
                            this@LayoutBackgroundActivity.finish()
                        }
                    }
                })
        }
    }

    private fun getMoreStationPic(stationId: String) {
        doAsync {
            AppRequest.getInstance().service.getStationPic(stationId)
                .compose(ServiceRxSchedulers.compose(this@LayoutBackgroundActivity))
                .subscribe(object : ServiceSubscriber<List<StationPhoto>>(this@LayoutBackgroundActivity) {
                    override fun onHandleSuccess(data: List<StationPhoto>?) {
                        // A null or empty list opens a dialog that can't be cancelled; autoDismiss
                        // is off, so each button dismisses it itself. Positive goes to setup with
                        // the station, negative just closes this screen.
                        if (data.isNullOrEmpty()) {
                            MaterialDialog.Builder(this@LayoutBackgroundActivity)
                                .iconRes(2131230956)
                                .title(getString(2131951978))
                                .content(getString(2131952367))
                                .onPositive { dialog, which ->
                                    dialog.dismiss()
                                    station?.also {
                                        this@LayoutBackgroundActivity.startActivity<SetupStationActivity>(
                                            "station" to IntentDataHelper.putData(it), "isUploadPic" to true)
                                        this@LayoutBackgroundActivity.finish()
                                    }

                                }
                                .onNegative { dialog, which ->
                                    dialog.dismiss()
                                    finish()
                                }
                                .positiveText(2131951972)
                                .negativeText(2131951971)
                                .cancelable(false)
                                .autoDismiss(false)
                                .show()
                            // Leaves onHandleSuccess before the grid is refreshed or any download
                            // is queued.
                            return
                        }
                        val hasDownloadPicNameList: MutableList<String> = mutableListOf()
                        // Photos whose photoName is null map to null entries in the list given to
                        // refresh.
                        previewRecycleAdapter.refresh(data?.map { p ->
                            p?.photoName?.let {
                                val file = File(filesDir, it)
                                // A name is read from disk only if it resolves inside filesDir and
                                // the file exists. For example, "a.jpg" with filesDir/a.jpg
                                // present gives its absolute path. Otherwise the remote URL is
                                // shown and the name is queued, where savePic runs its own checks
                                // again.
                                val uri: String = if (isInsideFilesDir(file) && file.exists()) {
                                    file.absolutePath
                                } else {
                                    hasDownloadPicNameList.add(it)
                                    "https://media.example/stationPhotos/$stationId/${p.photoName}"
                                }
                                ImageViewInfo(uri, null, null, p?.photoName)
                            }
                        })
                        // Downloads start only after the list is shown. Each name is saved one after
                        // another; Picasso takes requests on the main thread and fetches on its own.
                        scope.launch {
                            withContext(Dispatchers.Main) {
                                if (hasDownloadPicNameList.isNotEmpty()) {
                                    hasDownloadPicNameList.forEach {
                                        savePic(it, stationId)
                                    }
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. For example, "../shared_prefs/x"
     * resolves to a sibling of filesDir and fails. The added separator keeps filesDir itself and
     * lookalike siblings such as "files2" from matching.
     */
    private fun isInsideFilesDir(file: File): Boolean {
        val basePath = filesDir.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * Existing files are skipped, so reopening the screen downloads only the photos not yet saved.
     */
    private fun savePic(picName: String, stationId: String) {
        val file = File(filesDir, picName)
        // Names that resolve outside filesDir are logged and never fetched.
        if (!isInsideFilesDir(file)) {
            Log.e(TAG, "savePic: invalid photo name")
            return
        }
        if (!file.exists()) {
            val uri =
                "https://media.example/stationPhotos/$stationId/$picName"
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    bitmap?.also {
                        // Always writes JPEG at quality 100 under the original name, whatever the
                        // source format, overwriting nothing since only missing files reach here.
                        val fos = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                        Log.e(TAG, "onItemClick file path: ${file.path}")
                    }
                }

                // A failed download leaves no file, so the next visit shows the URL and queues the
                // name again.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    Log.e(TAG, "onBitmapFailed: use image failed")
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            // The target is added to the list before load is called, so the list holds it for as
            // long as the request runs.
            saveTargets.add(target)
            Picasso.get().load(uri).into(target)
        }
    }

    override fun initView() {
        super.initView()
        // Two columns come from mGridLayoutManager; setHasFixedSize assumes item changes never
        // resize the RecyclerView itself.
        viewBinding.recyclerView.setLayoutManager(mGridLayoutManager)
        //添加分割线
        viewBinding.recyclerView.addItemDecoration(mDividerItemDecoration)
        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.setAdapter(previewRecycleAdapter)
    }

}
