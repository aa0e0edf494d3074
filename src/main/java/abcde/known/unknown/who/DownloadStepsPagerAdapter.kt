/*
 * Feeds a fixed list of fragments to a ViewPager2. The page count is the list size, and each page
 * gets the fragment at its index.
 */
package abcde.known.unknown.who

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DownloadStepsPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val fragments: ArrayList<Fragment>) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount() = fragments.size
    /**
     * Each position maps to the instance already in the list; no fragment is created here.
     */
    override fun createFragment(position: Int) = fragments[position]
}
