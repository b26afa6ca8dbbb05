/*
 * Shows one station, read from IntentDataHelper, as pages in a ViewPager2 driven by a bottom tab
 * bar, with a title bar holding a notice button and an actions popup. initView reads the station
 * and builds the pages with their matching tabs, initListener builds the popup (edit, share,
 * setup, delete and, on the first two pages, inverter choice), and initData starts the
 * unread-count and weather requests. Network calls go through AppRequest inside doAsync, and their
 * results are cached as JSON in SpUtil; onResume reads that cache back for the notice badge. The
 * station field and the chosen inverterId are the state these steps share.
 */
package com.ralrevo.app.ui.activity

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.google.gson.Gson
import com.jpeng.jptabbar.OnTabSelectListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.GneMessageUnReadCountVo
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.InviteStationReq
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.TabMenuItem
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.ActivityStationBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.fragment.StationElectricFragment
import com.ralrevo.app.ui.fragment.StationLayoutFragment
import com.ralrevo.app.ui.fragment.StationPowerFragment
import com.ralrevo.app.ui.fragment.StationStatusFragment
import com.ralrevo.app.ui.fragment.StationSwitchFragment
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.SpUtil
import com.xuexiang.xui.adapter.simple.AdapterItem
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.XUIWrapContentListView
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup
import com.xuexiang.xui.widget.textview.badge.BadgeView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import app.util.StringUtils

class StationActivity : BaseActivity() {

    /**
     * Set in initView from the intent. The requests and most menu actions read it and skip their
     * work when it is null.
     */
    private var station: Station? = null

    /**
     * Serializes values cached in SpUtil, and copies the station by a JSON round trip in the share
     * flow.
     */
    private val gson = Gson()

    /**
     * Created on the first positive unread count and reused after that, so every later update
     * works on this one badge.
     */
    private var badge: BadgeView? = null

    /**
     * Views of the two title-bar actions. The badge is attached to noticeImageView, and
     * menuImageView gets a start margin.
     */
    private var noticeImageView: View? = null
    private var menuImageView: View? = null

    private lateinit var adapter: FragmentStateViewPager2Adapter

    /**
     * Inflated once, on first access, with the activity's layoutInflater.
     */
    private val viewBinding by lazy {
        ActivityStationBinding.inflate(layoutInflater)
    }

    /**
     * Inverter chosen in selectInverter. Null stands for the whole station, which is entry 0 of
     * that dialog, and the power and energy pages share this one value.
     */
    private var inverterId: String? = null

    /**
     * Kept as fields and assigned in initView, so selectInverter can pass the chosen inverter to
     * them.
     */
    private lateinit var stationPowerFragment: StationPowerFragment

    private lateinit var stationElectricFragment: StationElectricFragment

    override fun bindView() {
        setContentView(viewBinding.root)
        // Drops any weather entry left under this key. initData writes a new one only once
        // getWeather succeeds.
        SpUtil.getInstance().remove("ersyjrt:")
    }

    /**
     * Built in initListener. The menu action adds or removes its fifth entry depending on the
     * current page.
     */
    internal lateinit var mMenuPopup: XUISimplePopup

    override fun initData() {
        super.initData()
        loadUnreadCount()
        // The weather response is only cached here, under the key cleared in bindView, and nothing
        // in this class shows it. If station is still null, no request is sent.
        doAsync {
            station?.id?.let { stationId ->
                AppRequest.getInstance().service.getWeather(stationId)
                    .compose(ServiceRxSchedulers.compose(this@StationActivity, false))
                    .subscribe(object : ServiceSubscriber<Weather>(this@StationActivity, false) {
                        override fun onHandleSuccess(weather: Weather?) {
                            weather?.run {
                                SpUtil.getInstance().put("ersyjrt:", gson.toJson(this))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Asks the server to remove the station. Only on success does it set RESULT_OK and close, so
     * the caller gets RESULT_OK only after a successful removal.
     */
    private fun deleteStation(stationId: String) {
        doAsync {
            AppRequest.getInstance().service.removeStation(stationId)
                .compose(ServiceRxSchedulers.compose(this@StationActivity))
                .subscribe(object : ServiceSubscriber<Any>(this@StationActivity) {
                    override fun onHandleSuccess(t: Any?) {
                        // setResult and finish run on the UI thread through anko's uiThread.
                        uiThread {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                })
        }
    }

    override fun initListener() {
        super.initListener()

        // Both id lists are merged into one list, built once here, which the menu action and entry
        // 4 share. Example: two ids in inverterIds and one in sinengInverterIds give size 3,
        // enough to offer the inverter entry.
        val inverterIds = mutableListOf<String>().apply {
            station?.inverterIds?.let { addAll(it) }
            station?.sinengInverterIds?.let { addAll(it) }
        }

        // Four fixed entries. In the click handler below, positions 0 to 3 are edit, share, setup
        // and delete, and position 4 is the inverter entry appended at run time.
        val menuItems = mutableListOf(
            AdapterItem(
                getString(R.string.setting_station_global_edit_edit),
                R.drawable.ic_edit
            ),
            AdapterItem(
                getString(R.string.setting_station_global_edit_share),
                R.drawable.ic_share,
            ),
            AdapterItem(
                getString(R.string.setting_station_global_edit_setup),
                R.drawable.ic_setup,
            ),
            AdapterItem(
                getString(R.string.setting_station_global_edit_delete),
                R.drawable.ic_delete,
            )
        )

        // The popup is 240dp by 240dp, and its click handler dispatches on the position in the
        // menu list.
        mMenuPopup =
            XUISimplePopup(this, menuItems).create(
                DensityUtils.dp2px(this, 240F),
                DensityUtils.dp2px(this, 240F)
            ) { _, _, position ->
                when (position) {
                    0 -> {
                        station?.run {
                            // Opens the base info page, with the station stored through
                            // IntentDataHelper and passed under "stationKey".
                            startActivity<StationBaseInfoActivity>(
                                "stationKey" to IntentDataHelper.putData(this)
                            )
                        }
                    }

                    1 -> {
                        station?.run {
                            // Lists only the rights this station grants, so a share can pass on at
                            // most those rights.
                            val authorities = mutableListOf<String>()

                            if (control) {
                                authorities.add(getString(R.string.setup_station_invite_modal_auth_control))
                            }

                            if (edit) {
                                authorities.add(getString(R.string.setup_station_invite_modal_auth_edit))
                            }

                            if (remove) {
                                authorities.add(getString(R.string.setup_station_invite_modal_auth_delete))
                            }

                            // A copy of the station has its flags cleared when the choice is made, so
                            // only the ticked items are true when shareStation reads them. Every item
                            // starts ticked.
                            if (authorities.isNotEmpty()) {
                                // Example: with control and remove granted, the list is control
                                // then delete. Unticking delete leaves the copy with control true,
                                // edit false and remove false.
                                MaterialDialog.Builder(this@StationActivity)
                                    .title(R.string.idd_station_invite)
                                    .items(authorities)
                                    .itemsCallbackMultiChoice(authorities.indices.toList().toTypedArray()) { _, _, text ->
                                        val shared = gson.fromJson(gson.toJson(this), Station::class.java)
                                        shared.control = false
                                        shared.edit = false
                                        shared.remove = false
                                        text.forEach {
                                            Log.e("StationActivity", it.toString())
                                            // Ticked items arrive as their displayed text, so each
                                            // one is matched against the same string resources
                                            // that built the list.
                                            if (it == getString(R.string.setup_station_invite_modal_auth_control)) {
                                                shared.control = true
                                            } else if (it == getString(R.string.setup_station_invite_modal_auth_edit)) {
                                                shared.edit = true
                                            } else if (it == getString(R.string.setup_station_invite_modal_auth_delete)) {
                                                shared.remove = true
                                            }
                                        }

                                        shareStation(shared)

                                        true
                                    }
                                    .positiveText(R.string.positive)
                                    .negativeText(R.string.negative)
                                    .show()
                            } else {
                                // No rights are granted, so the station is shared as is, with
                                // control, edit and remove all false.
                                shareStation(this)
                            }
                        }
                    }

                    2 -> {
                        station?.run {
                            // Opens the setup page with the station under "station" and closes
                            // this activity.
                            startActivity<SetupStationActivity>(
                                "station" to IntentDataHelper.putData(this)
                            )
                            finish()
                        }
                    }

                    3 -> {
                        // Removal needs confirmation. If the station has no id, confirming does
                        // nothing.
                        MaterialDialog.Builder(this@StationActivity)
                            .iconRes(R.drawable.ic_dialog_delete)
                            .title(R.string.open_popup_tip)
                            .content(R.string.setting_station_delete_tip)
                            .positiveText(R.string.positive)
                            .negativeText(R.string.negative)
                            .onPositive { _, _ ->
                                station?.id?.run {
                                    deleteStation(this)
                                }
                            }
                            .show()
                    }

                    4 -> {
                        // Reachable only after performAction has appended the fifth entry.
                        // "Station" becomes the first dialog label when the name is null.
                        selectInverter(inverterIds, station?.name ?: "Station")
                    }
                }
            }.setHasDivider(true)

        viewBinding.titleBar.setTypeface(pingfangMedium)

        val actionMenu = object : TitleBar.ImageAction(R.drawable.ic_menu) {
            override fun performAction(view: View?) {
                if (view == null) return
                // With one inverter or none, the popup is left as it is, so the inverter entry
                // never appears.
                if (!(inverterIds.isEmpty()) && inverterIds.size > 1) {
                    // The inverter selection entry is only offered on the power and energy pages
                    if (viewBinding.contentViewPager.getCurrentItem() == 0 || viewBinding.contentViewPager.getCurrentItem() == 1) {
                        // The size checks make adding and removing repeatable: the entry is added
                        // only when 4 items exist and removed only when 5 do. The heights follow
                        // 48dp per row, with 5 rows giving 240dp and 4 rows giving 192dp.
                        if (mMenuPopup.getAdapter().getSize() == 4) {
                            mMenuPopup.getAdapter().addData(
                                AdapterItem(
                                    getString(R.string.select_inverter),
                                    R.drawable.ic_select_inverter
                                )
                            )
                            (mMenuPopup.getListView() as XUIWrapContentListView).setMaxHeight(
                                DensityUtils.dp2px(this@StationActivity, 240F)
                            )
                        }
                    } else {
                        if (mMenuPopup.getAdapter().getSize() == 5) {
                            mMenuPopup.getAdapter().removeElement(4)
                            (mMenuPopup.getListView() as XUIWrapContentListView).setMaxHeight(
                                DensityUtils.dp2px(this@StationActivity, 192F)
                            )
                        }
                    }
                }
                // The popup opens below the tapped menu icon after its entries have been adjusted.
                mMenuPopup.showDown(view)
            }
        }

        // Opens the station notices page with the station id, name and receiveNotice setting, and
        // does nothing when station is null.
        val stationNoticeAction = object : TitleBar.ImageAction(R.drawable.ic_notifications) {
            override fun performAction(view: View?) {
                station?.run {
                    startActivity<StationNoticeActivity>(
                        "stationId" to id,
                        "stationName" to name,
                        "receiveNotice" to receiveNotice
                    )
                }
            }
        }

        // The notice action is added first and the menu action second, both after the back click
        // handler is set.
        val actions = TitleBar.ActionList()
        actions.add(stationNoticeAction)
        actions.add(actionMenu)
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.addActions(actions)

        // Looked up from the title bar by action, after addActions has placed the actions.
        menuImageView = viewBinding.titleBar.getViewByAction(actionMenu)
        noticeImageView = viewBinding.titleBar.getViewByAction(stationNoticeAction)

        // The cast allows null params, and in that case no margin is set.
        menuImageView?.run {
            (this.layoutParams as LinearLayout.LayoutParams?)?.run {
                marginStart = DensityUtils.dp2px(this@StationActivity, 8F)
            }
        }
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.bg_main)

        // The intent extra holds the lookup value for IntentDataHelper, not the station itself.
        station =
            IntentDataHelper.getData(intent.getStringExtra("station") ?: "") as Station?

        val menuItems = mutableListOf<TabMenuItem>()

        station?.run {
            if (StringUtils.isNotBlank(name))
                // The title is set only when the name is not blank, and the subtitle shows the
                // station number after "NO. ".
                viewBinding.titleBar.setTitle(name).setSubTitle("NO. " + stationNo)
                    .setTypeface(pingfangMedium)

            // Counts the pages beyond the first. Power and energy always exist and each optional
            // page adds one, so the limit equals the page count minus one and every page stays
            // alive off screen. Example: hasHoneybee with control gives 5 pages and a limit of 4.
            var pageLimit = 1

            adapter = FragmentStateViewPager2Adapter(this@StationActivity)

            stationPowerFragment = StationPowerFragment(this)
            adapter.addFragment(
                stationPowerFragment,
                getString(R.string.rs_modal_power)
            )
            // Each addFragment is paired with a TabMenuItem in the same order, so tab index equals
            // page index. onTabSelect and the menu's page checks rely on this.
            menuItems.add(
                TabMenuItem(
                    R.string.rs_modal_power,
                    R.drawable.bottom_navigation_power,
                    R.drawable.bottom_navigation_power_s
                )
            )

            stationElectricFragment = StationElectricFragment(this)
            adapter.addFragment(
                stationElectricFragment,
                getString(R.string.rs_modal_energy)
            )
            menuItems.add(
                TabMenuItem(
                    R.string.rs_modal_energy,
                    R.drawable.bottom_navigation_energy,
                    R.drawable.bottom_navigation_energy_s
                )
            )

            // The layout page is added only for stations with hasHoneybee.
            if (hasHoneybee) {
                adapter.addFragment(
                    StationLayoutFragment(this),
                    getString(R.string.inverter_layout_title)
                )
                pageLimit++
                menuItems.add(
                    TabMenuItem(
                        R.string.inverter_layout_title,
                        R.drawable.bottom_navigation_layout,
                        R.drawable.bottom_navigation_layout_s
                    )
                )
            }
            // The status page is added when any of the five device flags is set, and it receives
            // the control right.
            if (hasQueenbee || hasHoneybee || hasSinengInverter || hasBeehive || hasHornet) {
                adapter.addFragment(
                    StationStatusFragment(
                        this, control
                    ),
                    getString(R.string.tabs_status)
                )
                pageLimit++
                menuItems.add(
                    TabMenuItem(
                        R.string.tabs_status,
                        R.drawable.bottom_navigation_status,
                        R.drawable.bottom_navigation_status_s
                    )
                )
            }
            // The switch page needs both hasHoneybee and control, and id!! requires the station to
            // have an id here.
            if (hasHoneybee && control) {
                adapter.addFragment(
                    StationSwitchFragment(id!!, control),
                    getString(R.string.station_control_title)
                )
                pageLimit++
                menuItems.add(
                    TabMenuItem(
                        R.string.station_control_title,
                        R.drawable.bottom_navigation_control,
                        R.drawable.bottom_navigation_control_s
                    )
                )
            }
            viewBinding.contentViewPager.offscreenPageLimit = pageLimit
            viewBinding.contentViewPager.adapter = adapter
        }

        // Titles, normal icons and selected icons come from the same list, so the three arrays
        // line up by index.
        viewBinding.jpTabBar
            .setTitles(*menuItems.map { it.title }.toIntArray())
            .setNormalIcons(*menuItems.map { it.normalIcons }.toIntArray())
            .setSelectedIcons(*menuItems.map { it.selectedIcons }.toIntArray())
            .generate()
        viewBinding.jpTabBar.setTabListener(object : OnTabSelectListener {
            override fun onTabSelect(index: Int) {
                viewBinding.contentViewPager.setCurrentItem(index, true)
                // The first page uses bg_main for the system status bar, the status bar view and
                // the title bar. Every other page uses bg_content.
                if (index == 0) {
                    changeStatusBarBackground(R.color.bg_main)
                    viewBinding.statusBar.setBackgroundColor(getColor(R.color.bg_main))
                    viewBinding.titleBar.setBackgroundColor(getColor(R.color.bg_main))
                    return
                }
                changeStatusBarBackground(R.color.bg_content)
                viewBinding.statusBar.setBackgroundColor(getColor(R.color.bg_content))
                viewBinding.titleBar.setBackgroundColor(getColor(R.color.bg_content))
            }

            override fun onInterruptSelect(index: Int): Boolean {
                return false
            }
        })
        // Swiping is turned off, so the page changes only through the tab bar and stays in step
        // with the selected tab.
        viewBinding.contentViewPager.isUserInputEnabled = false
    }

    private fun loadUnreadCount() {
        // The cached count is removed before refetching, so onResume finds nothing to show until
        // the new count arrives.
        SpUtil.getInstance().remove("station_unread_message_count_vo")
        doAsync {
            station?.id?.let { stationId ->
                AppRequest.getInstance().service.getGneMessageCount(stationId)
                    .compose(ServiceRxSchedulers.compose(this@StationActivity, false))
                    .subscribe(object : ServiceSubscriber<GneMessageUnReadCountVo>(this@StationActivity) {
                        override fun onHandleSuccess(vo: GneMessageUnReadCountVo?) {
                            // A null response leaves both the cache and the badge untouched.
                            vo?.run {
                                SpUtil.getInstance().put("station_unread_message_count_vo", gson.toJson(this))
                                uiThread {
                                    updateNoticeBadge(this)
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the cached count. A parse failure is swallowed by runCatching and leaves the
        // badge as it is.
        SpUtil.getInstance().getString("station_unread_message_count_vo")?.run {
            runCatching {
                updateNoticeBadge(gson.fromJson(this, GneMessageUnReadCountVo::class.java))
            }
        }
    }

    /**
     * Sends an invite for the given station's id and its three flags. That station is either the
     * copy holding the chosen rights or the activity's own station.
     */
    private fun shareStation(station: Station) {
        // The email must be 1 to 255 characters and may not be empty. autoDismiss is off, so each
        // button handler dismisses the dialog itself.
        MaterialDialog.Builder(this@StationActivity)
            .iconRes(R.drawable.ic_dialog_share)
            .title(R.string.idd_share_station)
            .content(R.string.idd_invite_user)
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(getString(R.string.idd_email), "", false) { _, _ ->
                // The input is read when the positive button is pressed
            }.inputRange(1, 255)
            .positiveText(R.string.positive)
            .negativeText(R.string.negative)
            .onPositive { dialog, _ ->
                val email = dialog.inputEditText!!.text.toString()
                // The request is sent off the UI thread, and the dialog is dismissed right away
                // without waiting for the reply.
                doAsync {
                    // The request carries one InviteStationReq holding this station's id and its
                    // three rights.
                    mutableListOf(
                        InviteStationReq(
                            station.id,
                            station.control,
                            station.edit,
                            station.remove
                        )
                    ).run {
                        AppRequest.getInstance().service.sendInviteWithRight(
                            InviteReq(
                                email,
                                this
                            )
                        ).compose(ServiceRxSchedulers.compose(this@StationActivity))
                            .subscribe(object :
                                ServiceSubscriber<Boolean>(this@StationActivity) {
                                override fun onHandleSuccess(success: Boolean?) {
                                    // Only a true result counts as sent. False or null shows the
                                    // other tip.
                                    if (success == true) {
                                        xToasts(R.string.idd_invitation_send, Toast.LENGTH_LONG)
                                        return
                                    }
                                    xToasts(R.string.reg_setup_know_us_other_tip, Toast.LENGTH_SHORT)
                                }
                            })
                    }
                }
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .cancelable(true)
            .autoDismiss(false)
            .show()
    }

    /**
     * Binds the badge to the notice view, and does nothing before that view exists. A count of
     * zero, below zero or null hides the badge.
     */
    internal fun updateNoticeBadge(vo: GneMessageUnReadCountVo) {
        noticeImageView?.let { v ->
            vo.totalCount?.takeUnless {
                it <= 0
            }?.let { c ->
                if (badge == null) {
                    badge = BadgeView(this@StationActivity)
                }
                badge?.run {
                    bindTarget(v)
                    // The horizontal offset is a quarter of the view's width, which is still 0 if
                    // the view has not been laid out.
                    setGravityOffset(
                        v.width / 4F,
                        10F,
                        false
                    )
                    setBadgeTextSize(9F, true)
                    // Example: 98 shows "98", and 99 or more shows "99+".
                    setBadgeText(if (c < 99) c.toString() else "99+")
                }
            } ?: badge?.hide(true)
        }
    }

    /**
     * The dialog list is the station name at index 0, then the ids. Example: ids A and B with
     * inverterId B give the list name, A, B and a defaultIndex of 2.
     */
    fun selectInverter(ids: List<String>, stationName: String) {
        val inverters = listOf(
            stationName
        ).toMutableList().apply {
            addAll(ids)
        }

        // Pre-select the last entry matching the current inverter, the station itself otherwise
        var defaultIndex = 0
        // The loop keeps overwriting defaultIndex, so the last match wins, and with no match the
        // station entry stays selected.
        val currentId = inverterId
        if (currentId != null) {
            inverters.forEachIndexed { index, item ->
                if (item == currentId) {
                    defaultIndex = index
                }
            }
        }

        MaterialDialog.Builder(this)
            .items(inverters)
            .itemsCallbackSingleChoice(defaultIndex) { _, _, position, _ ->
                inverterId = if (position == 0) null else inverters[position]

                if (viewBinding.contentViewPager.getCurrentItem() == 0) {
                    stationPowerFragment.onQueenbeeIdChaneged(inverterId)
                } else if (viewBinding.contentViewPager.getCurrentItem() == 1) {
                    stationElectricFragment.onQueenbeeIdChaneged(inverterId)
                }
                true
            }
            .show()
    }

    companion object {
        /**
         * Log tag for this activity.
         */
        private const val TAG = "StationActivity"
    }

}
