/*
 * Lists stations for selection, each row showing name, number, address, photo and a checkbox. The
 * photo is looked up by picname under the app's files directory and loaded from disk when present.
 * Otherwise it is loaded from the remote path into the view, and a second Picasso load into a
 * SavePicCallback writes it to that file so that later binds read it from disk. Selection lives in
 * Station.isChecked and is set by the checkbox, a row tap or checkedList, and the listener hears
 * of user changes. refresh and loadMore replace or append rows with matching range notifications.
 */
package com.ralrevo.app.adapter

import util.CollectionUtils
import app.util.StringUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Station
import com.ralrevo.app.utils.LanguageUtil
import com.xuexiang.xui.widget.button.SmoothCheckBox

import com.squareup.picasso.Picasso

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareStationListItemAdapter(
    val mActivity: BaseActivity,
    var stationList: MutableList<Station>,
) : RecyclerView.Adapter<ShareStationListItemAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Picasso holds Targets only weakly, so each SavePicCallback is kept here to stay reachable
     * until its download finishes.
     */
    private val saveTargets: MutableList<SavePicCallback> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val view: View =
            LayoutInflater.from(mActivity)
                .inflate(2131558515, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val station: Station = stationList[position]
        // Cancels any pending load for a recycled image view and shows the placeholder first, so
        // an earlier row's photo cannot land in this row.
        Picasso.get().cancelRequest(holder.radiusImageView)
        holder.radiusImageView.setImageResource(2131230946)
        holder.stationNameTV.text = station.name
        // stationNo 12 gives "(NO. 12)".
        holder.stationNoTV.text = "(NO. ${station.stationNo})"
        // For Chinese the order is country, province, city, and otherwise it is reversed.
        // orDefault stands in for null parts.
        holder.stationAddressTV.text =
            if (LanguageUtil.isChinese(mActivity)) {
                "${StringUtils.orDefault(station.country)} ${StringUtils.orDefault(station.province)} " +
                    StringUtils.orDefault(station.city)
            } else {
                "${StringUtils.orDefault(station.city)} ${StringUtils.orDefault(station.province)} " +
                    StringUtils.orDefault(station.country)
            }
        // Show the cached photo if present, otherwise download it and cache it
        station.picname?.let { picName ->
            val file = cacheFile(picName)
            // Runs in the activity's lifecycle scope, so it is cancelled when the activity is
            // destroyed, and withContext(Main) keeps the Picasso calls on the main thread.
            mActivity.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // file is null when picName resolves outside the files directory, and then the
                    // photo is downloaded instead.
                    if (file != null && file.exists()) {
                        Picasso.get().load(file).into(holder.radiusImageView)
                    } else {
                        // With no station id nothing is loaded and the placeholder stays.
                        station.id?.let { stationId ->
                            val picPath: String = "https://station-media.example/stationPhotos/$stationId/$picName"
                            Picasso.get()
                                .load(picPath)
                                .placeholder(2131230946)
                                .error(2131230946)
                                .into(holder.radiusImageView)
                            // savePic checks existence again and starts its own request, so
                            // showing the photo and saving it are independent loads.
                            savePic(picName, stationId)
                        }
                    }
                }
            }
        }
        holder.smoothCheckBox.isChecked = station.isChecked
        // The isPressed check reacts only to the user's presses. Setting isChecked on bind or on a
        // row tap does not call back here, so a stale listener from an earlier binding stays
        // silent.
        holder.smoothCheckBox.setOnCheckedChangeListener { view, isChecked ->
            if (view.isPressed) {
                station.isChecked = isChecked
                onItemClickListener?.let { listener ->
                    listener.onCheckBoxCheckedChangeListener(view, position, station, isChecked)
                }
            }
        }
        holder.itemView.setOnClickListener { view ->
            holder.smoothCheckBox.isChecked = !holder.smoothCheckBox.isChecked
            station.isChecked = holder.smoothCheckBox.isChecked
            onItemClickListener?.let { listener ->
                listener.onCheckBoxCheckedChangeListener(view, position, station, holder.smoothCheckBox.isChecked)
            }
        }
    }

    override fun getItemCount(): Int = stationList.size

    fun refresh(list: MutableList<Station>) {
        notifyItemRangeRemoved(0, stationList.size)
        stationList = ArrayList()
        if (!CollectionUtils.isEmpty(list)) {
            stationList = list.toMutableList()
            notifyItemRangeInserted(0, list.size)
        }
    }

    fun loadMore(list: MutableList<Station>) {
        stationList.addAll(list)
        notifyItemRangeInserted(stationList.size - list.size, list.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Clears every station, then marks the given positions, each of which must be a valid index
     * into stationList.
     */
    fun checkedList(list: MutableList<Int>) {
        for (station: Station in stationList) {
            station.isChecked = false
        }
        for (position: Int in list) {
            stationList[position].isChecked =
                true
        }
    }

    private fun savePic(
        picName: String,
        stationId: String,
    ) {
        // Returns when the name resolves outside the files directory.
        val file = cacheFile(picName) ?: return
        if (!file.exists()) {
            val picPath: String = "https://station-media.example/stationPhotos/$stationId/$picName"
            val target = SavePicCallback(file)
            saveTargets.add(target)
            Picasso.get()
                .load(picPath)
                .into(target)
        }
    }

    /**
     * Canonicalises both paths, resolving ".." and symlinks, and keeps the file only if it lies
     * strictly inside the files directory. "a.jpg" stays, while "../a.jpg" resolves to the parent
     * and gives null.
     */
    private fun cacheFile(picName: String): File? {
        val baseDir = mActivity.filesDir.canonicalFile
        val file = File(baseDir, picName).canonicalFile
        // The added separator rejects a sibling directory that shares the prefix and a name such
        // as "." that resolves to the directory itself.
        return if (file.path.startsWith(baseDir.path + File.separator)) file else null
    }

    fun interface OnItemClickListener {
        fun onCheckBoxCheckedChangeListener(
            view: View,
            position: Int,
            item: Any?,
            isChecked: Boolean,
        )
    }

    /**
     * Each findViewById uses !!, so a layout missing one of these ids throws when the holder is
     * created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stationNameTV: TextView
        val stationNoTV: TextView
        val stationAddressTV: TextView
        var radiusImageView: ImageView
        var smoothCheckBox: SmoothCheckBox

        init {
            stationNameTV = itemView.findViewById<TextView>(2131363253)!!
            stationNoTV = itemView.findViewById<TextView>(2131363255)!!
            stationAddressTV = itemView.findViewById<TextView>(2131363246)!!
            radiusImageView =
                itemView.findViewById<ImageView>(2131363030)!!
            smoothCheckBox = itemView.findViewById<SmoothCheckBox>(2131363190)!!
        }
    }

    companion object {
        private const val TAG = "ShareStationListItemAdapter"
    }
}
