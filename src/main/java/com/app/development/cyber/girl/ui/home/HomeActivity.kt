/*
 * Hosts the home navigation graph, keeping a bottom bar, a separate home tab button and the
 * current destination in step. Bar taps and home button clicks both reach openTab, and a
 * destination listener then sets visibility and the home button's selected look. A completed
 * GetUser load is passed on through onUserInfoUpdated. Links from onNewIntent send the user home
 * when their last path segment is non-empty.
 */
package com.app.development.cyber.girl.ui.home

import abcde.known.unknown.who.ActivityHomeBinding
import abcde.known.unknown.who.NavArgs
import abcde.known.unknown.who.applyEdgeInsets
import abcde.known.unknown.who.log
import android.content.Intent
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.app.development.cyber.girl.R
import com.app.development.cyber.girl.shared.base.AdvanceBaseViewModel
import com.app.development.cyber.girl.shared.base.activitybase.CyclicAdsBaseActivity
import com.app.development.cyber.girl.ui.rate.BottomSheetRate
import com.app.development.cyber.girl.ui.user.event.UserEvents
import com.app.development.cyber.girl.ui.user.state.UserState
import com.app.development.cyber.girl.ui.user.viewmodel.UserViewModel

class HomeActivity
    : CyclicAdsBaseActivity<ActivityHomeBinding, UserEvents, UserState, UserViewModel>(
    ActivityHomeBinding::inflate,
    UserViewModel::class.java
) {

    // Destinations that show the bottom bar and home tab button; any other destination hides both.
    val tabIds = setOf(
        R.id.V0,
        R.id.X0,
        R.id.U0,
        R.id.Y0,
        R.id.W0,
        R.id.Z0
    )

    override fun initUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mBinding?.bottomNavigation?.applyEdgeInsets(true, Gravity.BOTTOM)
        setupNavigation()
    }

    /** Asks for the notification permission; with it, the notification worker is scheduled. */
    override fun initDATA() {
        triggerNotificationPermission()
    }

    override fun render(state: UserState) = with(state) {
        // Only a completed load tagged "getUser" counts; other tags or statuses leave the UI
        // unchanged.
        if (loadingState.tag == "getUser" && loadingState.status == AdvanceBaseViewModel.LoadingState.COMPLETED) {
            onUserInfoUpdated()
        }
    }

    override fun getToolBarBinding(): Nothing? = null

    override fun showAppRatingDialog() = BottomSheetRate().show(supportFragmentManager)

    /** An earning changed the balance on the server: the stored user is fetched again. */
    override fun onUserInfoUpdate() {
        mViewModel?.eventHandler?.handleEvent(UserEvents.GetUser)
    }

    fun setupNavigation() {
        setSupportActionBar(Toolbar(this))

        val navController = findNavController(R.id.nav_host_fragment_activity_home)

        navController.addOnDestinationChangedListener { navController, destination, bundle ->
            currentNavController = navController
            mBinding?.homeTab?.isSelected = destination.id == R.id.V0
            mBinding?.bottomNavigation?.isVisible = tabIds.contains(destination.id)
            mBinding?.homeTab?.isVisible = tabIds.contains(destination.id)
        }

        // link bottom navigation
        mBinding?.bottomNavigation?.setupWithNavController(navController)

        // This listener replaces the one set by setupWithNavController.
        mBinding?.bottomNavigation?.setOnItemSelectedListener { item ->
            openTab(item.itemId)
            // Returning true makes the bar mark the tapped item as selected.
            return@setOnItemSelectedListener true
        }



        mBinding?.homeTab?.setOnClickListener {
            // Goes through the bar's selectedItemId, so the click follows the same path as a
            // tapped item.
            onTabChangeRequest(R.id.V0)
        }

    }

    /**
     * Opens a tab (also Earnings, U0, which has no bottom bar item). Popping to V0 while saving
     * state, plus restoring state, lets each tab keep its own back stack instead of stacking tabs.
     */
    fun openTab(itemId: Int) {
        val builder = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(R.id.V0, false, true)

        findNavController(R.id.nav_host_fragment_activity_home).navigate(itemId, null, builder.build())
    }

    override fun onTabChangeRequest(itemId: Int) {
        // Setting the selected id runs the item listener, and so openTab, when itemId is one of
        // the bar's menu items.
        mBinding?.bottomNavigation?.selectedItemId = itemId
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReferralLink(intent)
    }

    fun handleReferralLink(intent: Intent?) {
        intent?.data?.let { uri ->
            try {
                // For ".../invite/ABC123" this yields "ABC123", while a URI ending in "/" yields
                // an empty code and no navigation.
                val referralCode = uri.toString().substringAfterLast("/")
                "referral_link".log("referralCode = $referralCode")
                if (referralCode.isNotEmpty()) {
                    val navController = findNavController(R.id.nav_host_fragment_activity_home)
                    navController.navigate(NavArgs.Actions.toHome())
                }
            } catch (e: Exception) {
                // navigate throws when the action can't be resolved from the current destination,
                // so that failure ends here.
                e.printStackTrace()
            }
        }
    }
}
