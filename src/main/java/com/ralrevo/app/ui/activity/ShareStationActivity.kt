/*
 * Shows two fragment pages in a ViewPager2 with linked tabs, and puts a count badge on the second
 * tab when the launching intent carries a positive "shareCount". initView reads the count and
 * fills the adapter. initData attaches the adapter and tabs and builds the badge. initListener
 * wires the title bar and hides the badge when the second tab is selected. initView must run
 * before initData, because the lateinit adapter is only assigned there.
 */
package com.ralrevo.app.ui.activity

import org.jetbrains.anko.startActivity
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityShareStationBinding
import com.ralrevo.app.ui.fragment.ShareWithMeFragment
import com.ralrevo.app.ui.fragment.ShareWithOthersFragment
import com.xuexiang.xui.widget.actionbar.TitleBar
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class ShareStationActivity: BaseActivity(){
    /**
     * Stays null when the count is zero or the second tab is missing, so the later hide call does
     * nothing.
     */
    private var badge: Badge? = null
    private lateinit var adapter: FragmentStateViewPager2Adapter
    /**
     * Set from the intent in initView; zero or less means no badge is built.
     */
    private var shareCount = 0
    companion object {
        private const val TAG = "ShareStationActivity"
    }
    private val viewBinding by lazy {
        ActivityShareStationBinding.inflate(layoutInflater)
    }
    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        viewBinding.viewPager.adapter = adapter
        // Titles come from the adapter by position, so tabs 0 and 1 match the two addFragment
        // calls in initView in order.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = adapter.getPageTitle(position)
                }
            }
        ).attach()

        val count = shareCount
        if (count > 0) {
            // Index 1 is the tab of the second fragment added; getTabAt returns null when no such
            // tab exists.
            val tab = viewBinding.tabLayout.getTabAt(1)
            if (tab != null) {
                val screenWidth = resources.displayMetrics.widthPixels
                Log.e(TAG, "initData: $screenWidth")
                badge = QBadgeView(this).apply {
                    bindTarget(tab.view)
                    // The horizontal offset grows with screen width, for example 1080 / 4 - 133 =
                    // 137 on a 1080-pixel-wide screen.
                    setGravityOffset(screenWidth / 4f - 133, 10f, false)
                    setBadgeTextSize(9f, true)
                    // Counts from 1 to 98 show as digits, while 99 and above show as "99+".
                    setBadgeText(if (count < 99) count.toString() else "99+")
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.addAction(object : TitleBar.ImageAction(R.drawable.ic_station_setting){
            override fun performAction(view: View?) {
                this@ShareStationActivity.startActivity<ShareStationListActivity>()

            }
        })
        viewBinding.titleBar.setTypeface(pingfangMedium)
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //切換到別人分享的充電座頁面
                if(tab?.position == 1){
                    // Nothing in this class shows the badge again, so it stays hidden for the rest
                    // of this activity's life.
                    badge?.hide(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }


    override fun initView() {
        super.initView()
        // A missing extra defaults to 0, which skips the badge in initData.
        shareCount = intent.getIntExtra("shareCount", 0)
        adapter = FragmentStateViewPager2Adapter(this)
        adapter.addFragment(ShareWithOthersFragment(), getString(R.string.other_people_share))
        adapter.addFragment(ShareWithMeFragment(), getString(R.string.share_with_others))
        // With the default limit, ViewPager2 does not keep extra neighbouring pages alive beyond
        // its normal caching.
        viewBinding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
    }

}
