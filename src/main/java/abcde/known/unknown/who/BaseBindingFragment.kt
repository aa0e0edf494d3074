/*
 * Inflates a data-binding layout through a factory supplied by the subclass, and opens the
 * referral bottom sheets. Android drives the order of calls: onAttach stores the context, and
 * onCreate applies the library theme and calls initDATA. onCreateView then reads arguments,
 * records the orientation, builds the binding and attaches the toolbar host, after which
 * onViewCreated calls initUI. The binding exists only between onCreateView and onDestroyView.
 */
package abcde.known.unknown.who

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velvera.invitefriends.R
import com.velvera.invitefriends.ui.contentcreator.ReferralLibBottomSheetContentCreator
import com.velvera.invitefriends.ui.exclusivecontent.ReferralLibBottomSheetExclusiveContent
import com.velvera.invitefriends.ui.friends.ReferralLibBottomSheetFriends
import com.velvera.invitefriends.ui.giveaways.ReferralLibBottomSheetGiveaway
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature
import com.velvera.invitefriends.ui.home.model.ReferralLibProgramDetails
import com.velvera.invitefriends.ui.home.model.ReferralLibUserInfo
import com.velvera.invitefriends.ui.leaderboard.ReferralLibBottomSheetLeaderBoard
import com.velvera.invitefriends.ui.milestone.ReferralLibBottomSheetMileStone
import com.velvera.invitefriends.ui.tutorialvideo.ReferralLibBottomSheetTutorialVideo

/**
 * bindingFactory runs on every onCreateView, so each recreated view gets a new binding.
 */
abstract class BaseBindingFragment<VDB: ViewDataBinding>(
    private val bindingFactory: (LayoutInflater) -> VDB
) : Fragment(), View.OnClickListener {

    private var binding : VDB? = null

    /**
     * Null before onCreateView and after onDestroyView, so callers must handle null outside the
     * view's lifetime.
     */
    val mBinding get() = binding

    /**
     * Stays portrait until onCreateView copies the current configuration's orientation.
     */
    protected var orientation = Configuration.ORIENTATION_PORTRAIT

    // Context received in onAttach
    protected var hostContext : Context ? = null

    abstract fun getToolbarHost(): ToolbarHost?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With force set to false, the library style only fills attributes the current theme has
        // not already defined.
        context?.theme?.applyStyle(R.style.ReferralLibTheme, false)
        initDATA()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the binding exists, so overrides must not rely on mBinding.
        parseArguments()
        orientation = resources.configuration.orientation
        // The factory gets the fragment's own layoutInflater rather than the inflater argument,
        // and it gets no container, so the root it returns is not attached to a parent.
        binding = bindingFactory(layoutInflater)
        // Runs after the binding is set, so ToolbarHost.attach can already reach mBinding through
        // this fragment.
        initToolBarView()
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance itself is kept.
        this.binding = null
    }

    open fun parseArguments(){

    }

    override fun onPause() {
        super.onPause()
    }

    private fun initToolBarView(){
        val toolBar = getToolbarHost()
        toolBar?.attach(this)
    }

    abstract fun initDATA()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    abstract fun initUI()

    fun showTutorialVideoSheet(
        generalReferralProgramInfo: ReferralLibProgramDetails?,
        userReferralConfig: ReferralLibUserInfo?,
        fragmentManager: FragmentManager
    ) {
        // Shows the sheet only when the manager has not saved state, is not destroyed, and this
        // fragment is added; the other sheet methods make none of these checks.
        if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
            if (isAdded) {
                ReferralLibBottomSheetTutorialVideo.newInstance(
                    generalReferralProgramInfo,
                    userReferralConfig
                ).showSafely(fragmentManager)
            }
        }
    }

    fun showLeaderBoardSheet(featureInfo: ReferralLibFeature, fragmentManager: FragmentManager) {
        ReferralLibBottomSheetLeaderBoard.newInstance(featureInfo)
            .showSafely(fragmentManager)
    }

    fun showFriendsSheet(fragmentManager: FragmentManager) {
        ReferralLibBottomSheetFriends.newInstance()
            .showSafely(fragmentManager)
    }

    fun showContentCreatorSheet(featureInfo: ReferralLibFeature, fragmentManager: FragmentManager) {
        // Uses showDialog, unlike the other sheets, which use showSafely.
        ReferralLibBottomSheetContentCreator.newInstance(featureInfo)
            .showDialog(fragmentManager)
    }

    fun showExclusiveContentSheet(featureInfo: ReferralLibFeature, fragmentManager: FragmentManager) {
        ReferralLibBottomSheetExclusiveContent.newInstance(featureInfo)
            .showSafely(fragmentManager)
    }

    fun showGiveawaySheet(featureInfo: ReferralLibFeature, fragmentManager: FragmentManager) {
        ReferralLibBottomSheetGiveaway.newInstance(featureInfo)
            .showSafely(fragmentManager)
    }

    fun showMileStoneSheet(featureInfo: ReferralLibFeature, fragmentManager: FragmentManager) {
        ReferralLibBottomSheetMileStone.newInstance(featureInfo)
            .showSafely(fragmentManager)
    }
}
