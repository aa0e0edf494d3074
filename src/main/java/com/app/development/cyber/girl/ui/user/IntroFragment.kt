/*
 * Shows an intro carousel in a ViewPager2 whose pages come from the tutorial list in the user
 * config, with one page fragment per entry. initUI registers this fragment as the click listener
 * and builds the pager, and the page-change callback relabels the action button on each page
 * change. The two images step the pager back or forward. The action button advances until the last
 * page, where it goes back if the screen was opened from in-app settings and navigates home
 * otherwise. The nav args are read lazily, and initDATA passes the inAppSettings flag to the
 * toolbar.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.BaseFragmentBinding
import abcde.known.unknown.who.GuidelineUtils
import abcde.known.unknown.who.IntroFragmentArgs
import abcde.known.unknown.who.SettingsManager
import abcde.known.unknown.who.ToolbarBinding
import abcde.known.unknown.who.ViewUtils
import abcde.known.unknown.who.onSingleClick

import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.ViewPagerAdapter
import com.app.development.cyber.girl.shared.base.viewbase.AdvancedBaseFragment
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel

class IntroFragment :
    AdvancedBaseFragment<BaseFragmentBinding, UserEvents, UserState, UserViewModel>(
        BaseFragmentBinding::inflate,
        UserViewModel::class.java
    ), View.OnClickListener {

    /**
     * Set only in setupViewPager; until then, item counts fall back to 0.
     */
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private val navArgs: IntroFragmentArgs by navArgs()

    fun setupViewPager() {
        val fragmentActivity = requireActivity()
        viewPagerAdapter = ViewPagerAdapter(
            fragmentActivity,
            createIntroFragments()
        )
        mBinding?.viewPager?.apply {
            adapter = viewPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updatePageLabel(position)
                    onPageSelectedHook(position)
                }
            })
            // Keeps up to three pages on each side of the current one alive, so nearby tutorial
            // pages are not recreated while swiping.
            offscreenPageLimit = 3
        }
    }

    private fun updatePageLabel(position: Int) {
        when (position) {
            0 -> {
                mBinding?.actionButton?.text = getString(R.string.c0)
            }

            // With a single page, position 0 matches the first branch before this one, so that
            // page keeps the first label.
            getLastPageIndex() -> {
                mBinding?.actionButton?.text = getString(R.string.N)
            }

            else -> {
                mBinding?.actionButton?.text = getString(R.string.c0)
            }
        }
    }

    private fun onPageSelectedHook(position: Int) = Unit

    override val toolBarBinding: ToolbarBinding? get() {
        return mBinding?.toolbar
    }

    override fun initDATA() {
        mBinding?.guideline?.let { GuidelineUtils.updateGuideline(it) }
        mBinding?.root?.let { ViewUtils.applyWindowInsets(it, true, Gravity.TOP, false) }
        mBinding?.toolbar?.provideNavArgs(navArgs.inAppSettings)
    }


    override fun initUI() {
        mBinding?.setClickListener(this)
        setupViewPager()
    }

    override fun onClick(v: View?) {
        v?.onSingleClick()
        when (v) {
            mBinding?.secondImage -> {
                mBinding?.viewPager?.apply {
                    // Compares against itemCount, not the last index. For example, with 3 pages at
                    // position 2, 2 < 3 holds and item 3 is requested, which ViewPager2 clamps to
                    // the last index.
                    if (currentItem < (viewPagerAdapter?.itemCount ?: 0)) {
                        setCurrentItem(currentItem + 1, true)
                    }
                }
            }

            mBinding?.firstImage -> {
                mBinding?.viewPager?.apply {
                    if (currentItem > 0) {
                        setCurrentItem(currentItem - 1, true)
                    }
                }
            }

            mBinding?.actionButton -> {
                mBinding?.viewPager?.apply {
                    // Example: with 3 pages, positions 0 and 1 advance, while at position 2 the
                    // check 2 < 2 fails and the screen is left. With no pages, 0 < -1 fails, so
                    // the first tap leaves at once.
                    if (currentItem < (viewPagerAdapter?.itemCount ?: 0) - 1) {
                        setCurrentItem(currentItem + 1, true)
                    } else {
                        if (navArgs.inAppSettings) performBack() else findNavController().navigate(
                            TutorialFragmentDirections.actionToNavHome()
                        )
                    }
                }
            }
        }
    }

    private fun createIntroFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        // A null config or null tutorial list gives an empty page list. Each entry's index is
        // overwritten with its list position before its page fragment is created.
        SettingsManager.getUserConfig()?.tutorial?.let {
            if (it.isNotEmpty()) SettingsManager.getUserConfig()?.tutorial?.forEachIndexed { index, intro ->
                intro.index = index
                fragments.add(TutorialPageFragment.newInstance(intro))
            }
        }
        return fragments
    }

    /**
     * Item count minus one, or 0 when the adapter has not been created yet.
     */
    private fun getLastPageIndex(): Int = viewPagerAdapter?.itemCount?.minus(1) ?: 0


    /**
     * Changes to UserState have no effect on this screen.
     */
    override fun render(state: UserState) {}

}
