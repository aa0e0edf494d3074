/*
 * Shows one tutorial item, passed in through the fragment's arguments by newInstance and bound to
 * the inflated intro layout.
 */
package com.app.development.cyber.girl.ui.user

import abcde.known.unknown.who.FragmentIntroBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.app.development.cyber.girl.shared.model.TutorialItem

/** One tutorial page. */
class TutorialPageFragment : Fragment() {

    /**
     * requireArguments throws unless the fragment was built with arguments; a missing item binds
     * null.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentIntroBinding.inflate(inflater, container, false).apply { setItem(requireArguments().getSerializable("item") as TutorialItem?) }.root

    companion object {
        /**
         * Arguments, unlike fields, are kept when the system recreates the fragment.
         */
        fun newInstance(item: TutorialItem): Fragment = TutorialPageFragment().apply { arguments = bundleOf("item" to item) }
    }
}
