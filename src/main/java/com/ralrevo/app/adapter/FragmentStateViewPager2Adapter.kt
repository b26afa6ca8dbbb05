package com.ralrevo.app.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2, one fragment and title each, in the order addFragment was called; the
 * title of a page is what its tab shows.
 */
class FragmentStateViewPager2Adapter : FragmentStateAdapter {

    private val fragmentList: MutableList<Fragment> = ArrayList()
    private val titleList: MutableList<String> = ArrayList()

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
        notifyItemInserted(fragmentList.size - 1)
    }

    fun getPageTitle(position: Int): String = titleList[position]

    /**
     * Drops every page. The ids of the old fragments are no longer contained, so the pager removes
     * them before it shows the pages added next.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        fragmentList.clear()
        titleList.clear()
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount(): Int = fragmentList.size

    /** Ids follow the fragment instances, so pages added after clear() are not taken for old ones. */
    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragmentList.any { it.hashCode().toLong() == itemId }
}
