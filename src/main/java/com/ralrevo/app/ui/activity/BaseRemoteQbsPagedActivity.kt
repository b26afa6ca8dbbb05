/*
 * An abstract base for tabbed remote-setting screens of one device. Subclasses supply the layout,
 * the ordered pages (a string passed to each fragment, plus a string resource used as its tab
 * title) and the ViewPager2 offscreen limit. bindView inflates the layout into root, and initView
 * and attachPages then look up the title bar, pager and tabs inside it, so bindView must run
 * before them. initData shows a loading dialog, fetches the device's remote setting, converts it
 * to JSON and builds one RemoteQbsSettingFragment per page. Every page receives that same JSON, so
 * all tabs start from one fetched snapshot.
 */
package com.ralrevo.app.ui.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterRemoteSetting
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.fragment.RemoteQbsSettingFragment
import com.xuexiang.xui.widget.actionbar.TitleBar

abstract class BaseRemoteQbsPagedActivity : BaseActivity() {
    private lateinit var root: View
    /**
     * Falls back to an empty string when the extra is missing; initView then closes the screen
     * because the ID is blank.
     */
    val deviceId by lazy {
        intent.getStringExtra("deviceId") ?: ""
    }

    abstract val pages: List<Pair<String, Int>>
    abstract val contentLayout: Int
    abstract val offscreenLimit: Int

    /**
     * Runs only after a successful fetch; the order of pages sets the order of the tabs.
     */
    private fun attachPages(infoJson: String) {
        val adapter = FragmentStateViewPager2Adapter(this)
        pages.forEach { page ->
            val fragment =
                RemoteQbsSettingFragment.newInstance(deviceId, page.first, infoJson)
            adapter.addFragment(fragment, getString(page.second))
        }

        // The !! throws if the subclass layout has no view with the id viewPager or tabLayout.
        root.findViewById<ViewPager2>( R.id.viewPager)!!
            .let { viewPager ->
                viewPager.offscreenPageLimit = offscreenLimit
                viewPager.adapter = adapter
                // The mediator needs the adapter already set on the pager when attach is called,
                // which is why the adapter is assigned first; tab titles come from the adapter's
                // page titles.
                TabLayoutMediator(
                    root.findViewById<TabLayout>( R.id.tabLayout)!!,
                    viewPager
                ) { tab: TabLayout.Tab, position: Int ->
                    tab.text = adapter.getPageTitle(position)
                }.attach()
            }
    }


    override fun bindView() {
        // Inflated with no parent, and root is kept so later view lookups search this layout.
        root= layoutInflater.inflate(contentLayout,null)
        setContentView(root)
    }

    override fun initData() {
        super.initData()
        showLoading(title = getString(R.string.common_waitting))
        AppRequest
            .getInstance()
            .service
            .getInverterRemoteSetting(deviceId)
            .compose(
                ServiceRxSchedulers.compose(
                    this,
                    false
                )
            )
            .subscribe(object :
                ServiceSubscriber<InverterRemoteSetting>(this@BaseRemoteQbsPagedActivity) {
                public override fun onHandleSuccess(data: InverterRemoteSetting?) {
                    // With null data only a toast is shown, and no pages are attached to the
                    // pager.
                    if (data == null) {
                        xToasts( R.string.init_data_failed, 0)
                        return
                    }

                    // The setting is sent to the fragments as a JSON string, not as an object.
                    val jsonInfo = Gson().toJson(data)
                    attachPages(jsonInfo)
                }
            })
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground( R.color.bg_common_color)
        root.findViewById<TitleBar>( R.id.titleBar)!!
            .setLeftClickListener { this.finish() }
            .setTypeface(pingfangMedium)
        // A blank device ID ends the activity, since no request can identify the device.
        if (deviceId.isBlank()) {
            finish()
        }
    }
}
