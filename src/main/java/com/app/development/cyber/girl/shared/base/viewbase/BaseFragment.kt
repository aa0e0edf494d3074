package com.app.development.cyber.girl.shared.base.viewbase

import abcde.known.unknown.who.ToolbarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.development.cyber.girl.shared.base.activitybase.CyclicAdsBaseActivity
import com.app.development.cyber.girl.shared.base.activitybase.MonetizationBaseActivity

/**
 * A screen of the single activity: inflates its binding, then runs initUI and initDATA once the
 * view exists. The m*Base handles are the hosting activity seen as each layer of its chain.
 */
abstract class BaseFragment<VDB : ViewDataBinding>(val bindingFactory: (LayoutInflater) -> VDB) : Fragment() {

    var mBinding: VDB? = null

    val mBase get() = activity as? AdvancedBaseActivity<*, *, *, *>
    val mTooBarBase get() = mBase
    val mNavigationBase get() = mBase
    val mMonetizationBase get() = activity as? MonetizationBaseActivity<*, *, *, *>
    val mCyclicAdsBase get() = activity as? CyclicAdsBaseActivity<*, *, *, *>

    open val toolBarBinding: ToolbarBinding? get() = null

    abstract fun initUI()
    abstract fun initDATA()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = bindingFactory(inflater).also { it.setLifecycleOwner(viewLifecycleOwner) }
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initDATA()
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    fun performBack() {
        if (!findNavController().navigateUp()) requireActivity().finish()
    }

    /** From now on the back key goes to onSuperBackPressed while this screen's view is shown. */
    fun captureBackPressState() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onSuperBackPressed() }
    }

    open fun onSuperBackPressed() = performBack()

    fun showProgressBar() {
        mBase?.showProgressBar()
    }

    fun hideProgressBar() {
        mBase?.hideProgressBar()
    }
}
