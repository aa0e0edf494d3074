/*
 * Feeds a ViewPager2 from a fixed list of fragments supplied by the caller.
 */
package com.app.development.cyber.girl.shared.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of a ViewPager2, one per fragment. */
class ViewPagerAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    /**
     * Hands back the listed instance itself for each position; a position outside the list throws.
     */
    override fun createFragment(position: Int) = fragments[position]
}
