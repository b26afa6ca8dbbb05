/*
 * Shows a list of Station records in a RecyclerView, each row with name, number, a locale-ordered
 * address, a photo and a notice switch. The photo is read from a file under the activity's files
 * directory when that file exists. Otherwise it is loaded over the network, and savePic writes a
 * JPEG copy so later binds find it locally. loadMore appends to stationList and refresh replaces
 * it, each sending the matching range notifications. Switch toggles are written back into the
 * Station and forwarded to the listener given to setOnNoticeSwitchListener.
 */
package com.ralrevo.app.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import util.CollectionUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Station
import com.ralrevo.app.utils.LanguageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.StringUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 通知站点列表适配器
 *
 */
class NoticeStationAdapter(
    val mActivity: BaseActivity,
    var stationList: MutableList<Station>
) : RecyclerView.Adapter<NoticeStationAdapter.ViewHolder>() {

    // Picasso keeps only weak references to targets, so pending ones are held here until they finish.
    private val picTargets = HashSet<Target>()

    /**
     * Appends to the current list, and the insert range starts at the old size: 10 existing rows
     * plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    fun loadMore(list: List<Station>) {
        stationList.addAll(list)
        notifyItemRangeInserted(stationList.size - list.size, list.size)
    }



    /**
     * 刷新
     */
    fun refresh(list: List<Station>) {
        // Removal is announced while stationList still holds the old items, so the count passed is
        // the old size; announcing after the swap would report the wrong count.
        this.notifyItemRangeRemoved(0, stationList.size)
        stationList = ArrayList<Station>()
        // When CollectionUtils.isEmpty reports the input empty, the list stays empty and no insert
        // is sent.
        if (!CollectionUtils.isEmpty(list)) {
            // toMutableList builds a new list, so later loadMore calls append to the adapter's own
            // list rather than the caller's.
            stationList = list.toMutableList()
            this.notifyItemRangeInserted(0, list.size)
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = stationList[position]
        // A recycled holder can still have a pending Picasso request from its previous station;
        // cancelling it and resetting the placeholder keeps an old photo from landing on this row.
        Picasso.get().cancelRequest(holder.radiusImageView)
        holder.radiusImageView.setImageResource(R.mipmap.bg_pic)
        holder.stationNameTV.text = station.name
        holder.stationNoTV.text = "(NO. " + station.stationNo + ")"

        // Chinese locales order the address country, province, city, and other locales reverse it
        // to city, province, country; each part goes through StringUtils.orDefault.
        val address: String = if (LanguageUtil.isChinese(mActivity)) {
            StringUtils.orDefault(station.country) + " " + StringUtils.orDefault(station.province) + " " + StringUtils.orDefault(station.city)
        } else {
            StringUtils.orDefault(station.city) + " " + StringUtils.orDefault(station.province) + " " + StringUtils.orDefault(station.country)
        }
        holder.stationAddressTV.text = address
        // Rows without a picture name keep the placeholder set above.
        station.picname?.let { picName ->
            val file = resolvePicFile(picName)
            mActivity.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // A null file means the name resolved outside the files directory; the network
                    // load is then used, and savePic writes nothing.
                    if (file != null && file.exists()) {
                        Picasso.get().load(file).into(holder.radiusImageView)
                    } else {
                        station.id?.let { stationId ->
                            val imageUrl =
                                "https://photos.example/stationPhotos/" + stationId + "/" + picName
                            Picasso.get()
                                .load(imageUrl)
                                .placeholder(R.mipmap.bg_pic)
                                .error(R.mipmap.bg_pic)
                                .into(holder.radiusImageView)

                            // Starts a second, separate download whose bitmap is written to disk;
                            // the load above only fills the view.
                            savePic(picName, stationId)
                        }
                    }
                }

            }
        }
        // The old listener is detached before isChecked is set. Otherwise restoring the state of a
        // recycled row would fire the previous station's listener with a change the user never
        // made.
        holder.noticeSwitch.setOnCheckedChangeListener(null)
        holder.noticeSwitch.isChecked = station.receiveNotice
        holder.noticeSwitch.setOnCheckedChangeListener { _, isChecked ->
            station.receiveNotice = isChecked
            onNoticeSwitchListener?.onNoticeSwitchChanged(station, isChecked)
        }
    }

    /**
     * Resolves picName against the canonical files directory and returns the file only when its
     * canonical path lies strictly inside it. For example, "a/../b.jpg" becomes filesDir/b.jpg and
     * is returned, while "../b.jpg" lands outside and yields null.
     */
    private fun resolvePicFile(picName: String): File? {
        val baseDir = mActivity.filesDir.canonicalFile
        val file = File(baseDir, picName).canonicalFile
        return if (file.path.startsWith(baseDir.path + File.separator)) file else null
    }

    private fun savePic(picName: String, stationId: String) {
        // Returns without downloading when the name resolves outside the files directory or the
        // file is already cached.
        val file_pic = resolvePicFile(picName) ?: return
        if (!file_pic.exists()) {
            val imageUrl = "https://photos.example/stationPhotos/" + stationId + "/" + picName
            Picasso.get()
                .load(imageUrl)
                .into(object : Target {
                    // Both callbacks remove the target from picTargets, so the set holds only
                    // requests still in flight.
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        picTargets.remove(this)
                        bitmap?.let {
                            try {
                                // A false return from compress is turned into an IOException, so
                                // the catch deletes the partly written file instead of leaving an
                                // entry that exists() would later accept.
                                FileOutputStream(file_pic).use { out ->
                                    if (!it.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw IOException("compress failed")
                                    out.flush()
                                }
                                Log.e(TAG, "savePic file path: " + file_pic.path)
                            } catch (e: IOException) {
                                file_pic.delete()
                                Log.e(TAG, "savePic failed", e)
                            }
                        }
                    }


                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        picTargets.remove(this)
                        Log.e(TAG, "onBitmapFailed: use image failed")
                    }


                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }.also { picTargets.add(it) })
        }
    }

    override fun getItemCount(): Int {
        return stationList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mActivity).inflate(R.layout.adapter_notice_station_item, parent, false)
        return ViewHolder(view)
    }


    /**
     * Looks up the row views once per holder; the !! makes a missing id in the layout fail at
     * holder creation rather than during binding.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stationNameTV: TextView = itemView.findViewById<TextView>(R.id.stationNameTV)!!
        val stationNoTV: TextView = itemView.findViewById<TextView>(R.id.stationNoTV)!!
        val stationAddressTV: TextView = itemView.findViewById<TextView>(R.id.stationAddressTV)!!
        val radiusImageView: ImageView = itemView.findViewById<ImageView>(R.id.radiusImageView)!!
        val noticeSwitch: SwitchCompat = itemView.findViewById<SwitchCompat>(R.id.noticeSwitch)!!
    }


    /**
     * Stays null until set; toggles before then still update the Station but notify no one.
     */
    private var onNoticeSwitchListener: OnNoticeSwitchListener? = null

    fun setOnNoticeSwitchListener(listener: OnNoticeSwitchListener) {
        this.onNoticeSwitchListener = listener
    }

    interface OnNoticeSwitchListener {
        fun onNoticeSwitchChanged(station: Station?, isOpen: Boolean)
    }

    companion object {
        private const val TAG = "NoticeStationAdapter"
    }
}
