/*
 * Shows stations in a RecyclerView: each Station's name, address, device counts, power and status
 * go into a recycled row layout, and taps on the row go to an OnItemClickListener. Inside the
 * adapter, the list changes only through loadMore and refresh, and each of them notifies the exact
 * range it touches. Each row is a SwipeLayout that reveals edit, share and delete actions. The
 * adapter remembers the open row so closeSwipeLayout can shut it, and a tap on row content while a
 * row is open only closes that row. Station pictures load from filesDir when a copy exists,
 * otherwise from the network through Picasso, and savePic stores the downloaded bitmap for later
 * binds.
 */
package com.ralrevo.app.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Station
import com.ralrevo.app.databinding.AdapterStationItemLayoutBinding
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.view.SwipeLayout
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.StringUtils
import units.UnitFormatter
import util.CollectionUtils

/**
 * 地点列表适配器
 *
 * @param mFragment Fragment
 * @param stationList 地点列表
 */
class StationListAdapter(
    private val mFragment: BaseFragment,
    private var stationList: MutableList<Station>,
) : RecyclerView.Adapter<StationListAdapter.BindViewHolder>() {

    /**
     * 当前左滑的条目
     */
    private var currentSwipeLayout: SwipeLayout? = null

    /**
     * Item点击事件回调
     */
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * 保存图片时使用的Target，Picasso只弱引用Target，这里持有直到加载结束
     */
    private val pendingTargets = mutableSetOf<Target>()

    /**
     * 保存图片
     *
     * @param picName 图片名称
     * @param stationId 地点ID
     */
    fun savePic(picName: String, stationId: String) {
        // 图片存储位置
        val file = picFile(picName) ?: return
        // Downloads only when no local copy exists. A failed save deletes what it wrote, so this
        // check alone decides between disk and network on every bind.
        if (!file.exists()) {
            // 图片URL
            val url = "https://photos.example/stationPhotos/${stationId}/${picName}"
            // Receives the downloaded bitmap and writes it to file as a JPEG at quality 100. A
            // null bitmap writes nothing, so a later call downloads again.
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // Drops the strong reference first, so the target is released whether or not
                    // the write below succeeds.
                    pendingTargets.remove(this)
                    bitmap?.let {
                        try {
                            // use closes the stream even when an exception is thrown. check throws
                            // IllegalStateException when compress returns false, so a failed
                            // encode also lands in the catch block.
                            FileOutputStream(file).use { fileOutputStream ->
                                check(it.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream))
                                fileOutputStream.flush()
                            }
                            Log.e(TAG, "onItemClick file path: ${file.path}")
                        } catch (e: Exception) {
                            // Removes a partly written file so exists() is false again and the
                            // next bind downloads again instead of loading a broken image from
                            // disk.
                            file.delete()
                            Log.e(TAG, "onBitmapLoaded: save image failed", e)
                        }
                    }
                }

                // Only releases the target and logs. No file is created, so a later bind will try
                // the download again.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    pendingTargets.remove(this)
                    Log.e(TAG, "onBitmapFailed: use image failed")
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }
            // Added before into() so a strong reference exists before Picasso can deliver a
            // callback. Each callback removes the target from this set.
            pendingTargets.add(target)
            Picasso.get().load(url).into(target)
        }
    }

    /**
     * 获取图片在filesDir下的存放位置，名称指向filesDir之外时返回null
     *
     * @param picName 图片名称
     */
    private fun picFile(picName: String): File? {
        // requireContext throws IllegalStateException when the fragment is not attached. Both
        // savePic and onBindViewHolder reach this line.
        val baseDir = mFragment.requireContext().filesDir
        val file = File(baseDir, picName)
        // Accepts the file only if its resolved path is inside filesDir. For example, "a.jpg"
        // gives filesDir/a.jpg, while "../other/a.jpg" resolves outside and returns null. The
        // appended separator stops a sibling folder whose name merely starts with the same text
        // from matching.
        return if (file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) file else null
    }

    /**
     * 关闭可能存在的左滑条目
     */
    fun closeSwipeLayout() {
        // Does nothing when no row is open. currentSwipeLayout is set and cleared by the swipe
        // listener installed in onBindViewHolder.
        currentSwipeLayout?.close()
    }

    override fun getItemCount(): Int {
        return stationList.size
    }

    /**
     * 加载更多地点
     *
     * @param stations 地点列表
     */
    fun loadMore(stations: List<Station>) {
        stationList.addAll(stations)
        // The new items start where the old list ended. For example, with 10 stations and 5 added,
        // the insert range starts at 10 with count 5. An empty batch notifies a zero-length range.
        notifyItemRangeInserted(stationList.size - stations.size, stations.size)
    }

    /**
     * 重新加载地点
     *
     * @param stations 地点列表
     */
    fun refresh(stations: List<Station>) {
        // The old size is read before clear so the removal notice covers every row that was on
        // screen.
        val oldSize = stationList.size
        // Clears the current list object in place, which may be the very list passed to the
        // constructor.
        stationList.clear()
        notifyItemRangeRemoved(0, oldSize)
        if (!CollectionUtils.isEmpty(stations)) {
            stationList = stations.toMutableList()
            // Replaces the list with a copy, so later changes to the caller's stations do not
            // reach the adapter. When stations is empty, the cleared list stays in place and
            // nothing is inserted.
            notifyItemRangeInserted(0, stations.size)
        }
    }

    /**
     * 设置Item点击事件回调
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Sets text and visibility for every view on every path, because a recycled holder still shows
     * whatever the previous station left there.
     */
    override fun onBindViewHolder(holder: BindViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val station: Station = stationList[position]
        // 电站图片
        Picasso.get().cancelRequest(holder.itemBinding.radiusImageView)
        // The previous request on this image view was cancelled just above, so a late load for an
        // earlier station cannot land on this row. The placeholder then shows until the picture
        // code at the end of this method loads an image.
        holder.itemBinding.radiusImageView.setImageResource(R.drawable.icon_station_image_placeholder)
        // 设置电站信息
        holder.itemBinding.stationNameTextView.text = StringUtils.orDefault(station.name)   // 电站名称
        holder.itemBinding.stationNoTextView.text = "(NO. ${station.stationNo})"  // 电站No.
        // Chinese locales show country, province, city; other locales show city, province,
        // country. Each part goes through StringUtils.orDefault and the parts are separated by
        // single spaces.
        holder.itemBinding.stationAddressTextView.text =
            if (LanguageUtil.isChinese(mFragment.requireContext())) { // 电站地址
                StringUtils.orDefault(station.country) + " " + StringUtils.orDefault(station.province) +
                    " " + StringUtils.orDefault(station.city)
            } else {
                StringUtils.orDefault(station.city) + " " + StringUtils.orDefault(station.province) +
                    " " + StringUtils.orDefault(station.country)
            }
        // 总开关
        if (station.hasHoneybee) {
            // The switch button shows only for stations that have a Honeybee.
            holder.itemBinding.switchBtnLinearLayout.visibility = View.VISIBLE
        } else {
            holder.itemBinding.switchBtnLinearLayout.visibility = View.GONE
        }
        // Queenbee stations first hide the hornet and inverter blocks, then show them again from
        // the inverter list below, leaving out inverters flagged isGneInverter.
        if (station.hasQueenbee) {
            holder.itemBinding.inverterLinearLayout.visibility = View.GONE
            holder.itemBinding.hornetLinearLayout.visibility = View.GONE
            // Queenbee数量
            val queenbeeCount = station.queenbeeCount
            // A null or zero count hides the block. For example, 3 shows "3" and 0 hides it.
            if (queenbeeCount != null) {
                if (queenbeeCount > 0) {
                    holder.itemBinding.queenbeeLinearLayout.visibility = View.VISIBLE
                    holder.itemBinding.queenbeeCountTextView.text =
                        queenbeeCount.toString()     // Queenbee数量
                } else {
                    holder.itemBinding.queenbeeLinearLayout.visibility = View.GONE
                }
            } else {
                holder.itemBinding.queenbeeLinearLayout.visibility = View.GONE
            }
            // 逆变器信息
            station.inverterList?.let { inverterList ->
                // 非GNE逆变器
                val noGneInverters = inverterList.filterNot { it.isGneInverter }
                // Hornet逆变器
                val hornetInverters =
                    noGneInverters.filter { it.manufacturer?.contains("hornet", true) == true }
                // Inverters are split by a case-insensitive "hornet" match on manufacturer. A null
                // manufacturer counts as other. For example, with [GNE, Hornet-A, null, ABC] the
                // hornet count is 1 and the other count is 2.
                if (hornetInverters.isNotEmpty()) {
                    holder.itemBinding.hornetLinearLayout.visibility = View.VISIBLE
                    // Hornet逆变器数量
                    holder.itemBinding.hornetCountTextView.text = hornetInverters.size.toString()
                } else {
                    holder.itemBinding.hornetLinearLayout.visibility = View.GONE
                }
                // 其他逆变器
                val otherInverters =
                    noGneInverters.filterNot { it.manufacturer?.contains("hornet", true) == true }
                if (otherInverters.isNotEmpty()) {
                    holder.itemBinding.inverterLinearLayout.visibility = View.VISIBLE
                    // 其他逆变器数量
                    holder.itemBinding.inverterCountTextView.text = otherInverters.size.toString()
                } else {
                    holder.itemBinding.inverterLinearLayout.visibility = View.GONE
                }
            } ?: kotlin.run {
                // Without an inverter list, both count blocks stay hidden.
                holder.itemBinding.hornetLinearLayout.visibility = View.GONE
                holder.itemBinding.inverterLinearLayout.visibility = View.GONE
            }
        } else {
            // Without a Queenbee, the same hornet and other split runs over the whole inverter
            // list, GNE inverters included.
            holder.itemBinding.queenbeeLinearLayout.visibility = View.GONE
            // 逆变器信息
            station.inverterList?.let { inverterList ->
                // Hornet逆变器
                val hornetInverters =
                    inverterList.filter { it.manufacturer?.contains("hornet", true) == true }
                if (hornetInverters.isNotEmpty()) {
                    holder.itemBinding.hornetLinearLayout.visibility = View.VISIBLE
                    // Hornet逆变器数量
                    holder.itemBinding.hornetCountTextView.text = hornetInverters.size.toString()
                } else {
                    holder.itemBinding.hornetLinearLayout.visibility = View.GONE
                }
                // 其他逆变器
                val otherInverters =
                    inverterList.filterNot { it.manufacturer?.contains("hornet", true) == true }
                if (otherInverters.isNotEmpty()) {
                    holder.itemBinding.inverterLinearLayout.visibility = View.VISIBLE
                    // 其他逆变器数量
                    holder.itemBinding.inverterCountTextView.text = otherInverters.size.toString()
                } else {
                    holder.itemBinding.inverterLinearLayout.visibility = View.GONE
                }
            } ?: kotlin.run {
                holder.itemBinding.hornetLinearLayout.visibility = View.GONE
                holder.itemBinding.inverterLinearLayout.visibility = View.GONE
            }
        }
        // Honeybee数量
        val honeybeeCount = station.honeybeeCount
        // The Honeybee, Scoutbee and Smartbee counts follow one rule: the block shows only for a
        // non-null count above zero.
        if (honeybeeCount != null) {
            if (honeybeeCount > 0) {
                holder.itemBinding.honeybeeLinearLayout.visibility = View.VISIBLE
                holder.itemBinding.honeybeeCountTextView.text =
                    honeybeeCount.toString()     // Honeybee数量
            } else {
                holder.itemBinding.honeybeeLinearLayout.visibility = View.GONE
            }
        } else {
            holder.itemBinding.honeybeeLinearLayout.visibility = View.GONE
        }
        // Scoutbee数量
        val scoutbeeCount = station.scoutbeeCount
        if (scoutbeeCount != null) {
            if (scoutbeeCount > 0) {
                holder.itemBinding.scoutbeeLinearLayout.visibility = View.VISIBLE
                holder.itemBinding.scoutbeeCountTextView.text =
                    scoutbeeCount.toString()     // Scoutbee数量
            } else {
                holder.itemBinding.scoutbeeLinearLayout.visibility = View.GONE
            }
        } else {
            holder.itemBinding.scoutbeeLinearLayout.visibility = View.GONE
        }
        // Smartbee数量
        val smartbeeCount = station.smartbeeCount
        if (smartbeeCount != null) {
            if (smartbeeCount > 0) {
                holder.itemBinding.smartbeeLinearLayout.visibility = View.VISIBLE
                holder.itemBinding.smartbeeCountTextView.text =
                    smartbeeCount.toString()     // Smartbee数量
            } else {
                holder.itemBinding.smartbeeLinearLayout.visibility = View.GONE
            }
        } else {
            holder.itemBinding.smartbeeLinearLayout.visibility = View.GONE
        }
        // 电站功率值
        if (station.hasHoneybee) {
            if (station.peakpower == null) holder.itemBinding.stationPowerTextView.text = "--W"
            station.peakpower?.let {
                if (StringUtils.isEmpty(it)) {
                    holder.itemBinding.stationPowerTextView.text = "--W"
                } else {
                    holder.itemBinding.stationPowerTextView.text =
                        UnitFormatter.formatWithUnit(it.toDouble(), "W").joinToString("")  // 电站功率值
                }
            }
        } else {
            // Other stations show installedCapacity through the same formatter, or "--W" when it
            // is null.
            station.installedCapacity?.let {
                val capacity = it.toDouble()
                holder.itemBinding.stationPowerTextView.text =
                    UnitFormatter.formatWithUnit(capacity, "W").joinToString("")  // 电站功率值
            } ?: kotlin.run {
                holder.itemBinding.stationPowerTextView.text = "--W"
            }
        }
        // 电站状态
        if (station.installed == true) {
            // Only an installed station with onStatus exactly 0 is normal. For example, onStatus 2
            // or null gives abnormal, and installed false or null gives not installed.
            val onStatus = station.onStatus
            if (onStatus == null || onStatus != 0) {
                holder.itemBinding.statusTextView.text =
                    mFragment.requireContext().getString(R.string.station_status_abnormal)
                holder.itemBinding.statusTextView.setTextColor(
                    ContextCompat.getColor(mFragment.requireContext(), R.color.colorFF0000)
                )
                holder.itemBinding.statusTextView.setBackgroundResource(R.drawable.color_90FF0000_corner20_bg)
            } else {
                holder.itemBinding.statusTextView.text =
                    mFragment.requireContext().getString(R.string.station_status_normal)
                holder.itemBinding.statusTextView.setTextColor(
                    ContextCompat.getColor(mFragment.requireContext(), R.color.color_099458)
                )
                holder.itemBinding.statusTextView.setBackgroundResource(R.drawable.color_90099458_corner20_bg)
            }
        } else {
            holder.itemBinding.statusTextView.text =
                mFragment.requireContext().getString(R.string.station_status_not_installed)
            holder.itemBinding.statusTextView.setTextColor(
                ContextCompat.getColor(mFragment.requireContext(), R.color.colorAD8B00)
            )
            holder.itemBinding.statusTextView.setBackgroundResource(R.drawable.color_90AD8B00_corner20_bg)
        }
        // 块编辑按钮
        holder.itemBinding.editTextView.visibility = if (station.edit) View.VISIBLE else View.GONE
        // 块删除按钮
        holder.itemBinding.deleteTextView.visibility =
            if (station.remove) View.VISIBLE else View.GONE
        // 条目的可左滑布局的状态监听
        holder.itemBinding.swipeLayout.setOnSwipeStateChangeListener(object :
            SwipeLayout.OnSwipeStateChangeListener {
            // Any close clears the tracked row. Setting the listener on each bind replaces the one
            // a recycled view held for its earlier station.
            override fun onClose(swipeLayout: Any?) {
                currentSwipeLayout = null
            }

            // Records this row's layout so closeSwipeLayout can later close it from outside.
            override fun onOpen(swipeLayout: Any?) {
                currentSwipeLayout = holder.itemBinding.swipeLayout
            }
        })
        // 显示编辑删除按钮
        holder.itemBinding.moreOptLinearLayout.setOnClickListener {
            // The more button toggles the row between showing and hiding the edit, share and
            // delete actions.
            if (holder.itemBinding.swipeLayout.isOpen) {
                holder.itemBinding.swipeLayout.close()
            } else {
                holder.itemBinding.swipeLayout.open()
            }
        }
        // 开关点击监听
        holder.itemBinding.switchBtnLinearLayout.setOnClickListener {
            // The switch button, the switch area and the switch icon all report onItemSwitchClick.
            // While the row is open, the first tap on any of them only closes it.
            if (holder.itemBinding.swipeLayout.isOpen) { // 关闭可能存在的显示编辑删除按钮
                holder.itemBinding.swipeLayout.close()
                return@setOnClickListener
            }
            onItemClickListener?.onItemSwitchClick(it, position, station)
        }
        holder.itemBinding.switchLinearLayout.setOnClickListener {
            if (holder.itemBinding.swipeLayout.isOpen) { // 关闭可能存在的显示编辑删除按钮
                holder.itemBinding.swipeLayout.close()
                return@setOnClickListener
            }
            onItemClickListener?.onItemSwitchClick(it, position, station)
        }
        // 开关图标点击监听
        holder.itemBinding.switchImageView.setOnClickListener {
            if (holder.itemBinding.swipeLayout.isOpen) { // 关闭可能存在的显示编辑删除按钮
                holder.itemBinding.swipeLayout.close()
                return@setOnClickListener
            }
            onItemClickListener?.onItemSwitchClick(it, position, station)
        }
        // 点击条目监听
        holder.itemBinding.contentRelativeLayout.setOnClickListener {
            if (holder.itemBinding.swipeLayout.isOpen) { // 关闭可能存在的显示编辑删除按钮
                holder.itemBinding.swipeLayout.close()
                return@setOnClickListener
            }
            onItemClickListener?.onItemClick(it, position, station)
        }

        // The action buttons close the row before reporting, so the row is closed again once the
        // listener handles the action.
        holder.itemBinding.editTextView.setOnClickListener {
            holder.itemBinding.swipeLayout.close()
            onItemClickListener?.onItemEditClick(it, position, station)
        }
        holder.itemBinding.shareTextView.setOnClickListener {
            holder.itemBinding.swipeLayout.close()
            onItemClickListener?.onItemShareClick(it, position, station)
        }
        holder.itemBinding.deleteTextView.setOnClickListener {
            holder.itemBinding.swipeLayout.close()
            onItemClickListener?.onItemDeleteClick(it, position, station)
        }
        // 电站图片
        station.picname?.let { picName ->
            // 图片存放路径
            val file = picFile(picName)
            // The launched coroutine is tied to the fragment's lifecycle scope, and its body runs
            // on the main dispatcher, where Picasso's into calls are made.
            mFragment.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // When picFile returned null, the network branch still loads the image, but
                    // savePic's own picFile check stops the save. A missing station id leaves the
                    // placeholder set earlier.
                    if (file != null && file.exists()) { // 如果图片存在本地，就加载本地图片
                        Picasso.get().load(file).into(holder.itemBinding.radiusImageView)
                    } else {
                        // 如果电站ID为空就不处理
                        station.id?.let {
                            // URL
                            val url = "https://photos.example/stationPhotos/${it}/$picName"
                            // 图片占位符和加载失败显示的资源
                            val errorRes = R.drawable.icon_station_image_placeholder
                            // The same resource serves as placeholder and error image, so a failed
                            // download looks the same as an image still loading.
                            Picasso.get()       // 加载图片
                                .load(url)      // 图片URL
                                .placeholder(errorRes)   // 图片占位符资源
                                .error(errorRes)          // 图片加载失败显示的资源
                                .into(holder.itemBinding.radiusImageView)   // 控件
                            // 保存图片
                            savePic(picName, it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindViewHolder {
        // 创建ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val itemBinding = AdapterStationItemLayoutBinding.inflate(inflater, parent, false)
        return BindViewHolder(itemBinding)
    }

    /**
     * Item点击事件回调接口
     */
    interface OnItemClickListener {
        /**
         * Item点击回调
         *
         * @param view 条目
         * @param position 索引
         * @param station 地点
         */
        fun onItemClick(view: View, position: Int, station: Any)

        /**
         * 开关点击事件
         *
         * @param view 开关
         * @param position 索引
         * @param station 地点
         */
        fun onItemSwitchClick(view: View, position: Int, station: Any)

        /**
         * Item编辑
         *
         * @param view 编辑
         * @param position 索引
         * @param station 地点
         */
        fun onItemEditClick(view: View, position: Int, station: Any)

        /**
         * Item分享
         *
         * @param view 分享
         * @param position 索引
         * @param station 地点
         */
        fun onItemShareClick(view: View, position: Int, station: Any)

        /**
         * Item删除
         *
         * @param view 删除
         * @param position 索引
         * @param station 地点
         */
        fun onItemDeleteClick(view: View, position: Int, station: Any)
    }

    /**
     * 自定义ViewHolder
     *
     * @param itemBinding AdapterStationItemLayoutBinding
     */
    class BindViewHolder(var itemBinding: AdapterStationItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    companion object {

        /**
         * Log tag used by the image save callbacks above.
         */
        const val TAG = "StationListAdapter"
    }
}
