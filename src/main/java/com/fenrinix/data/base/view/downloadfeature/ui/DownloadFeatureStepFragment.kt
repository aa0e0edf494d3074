/*
 * Shows one step as a centred TextView of its title and description. newInstance sets the step
 * before the fragment is attached.
 */
package com.fenrinix.data.base.view.downloadfeature.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenrinix.data.base.view.downloadfeature.model.StepsResponse

/** One page of the download-feature sheet: the step's title and what the user has to do. */
class DownloadFeatureStepFragment : Fragment() {
    private var step: StepsResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // The padding is in pixels.
            setPadding(32, 32, 32, 32)
            // Null parts are dropped. A step with only a title shows just the title, and a step
            // with neither shows empty text.
            text = listOfNotNull(step?.title, step?.description).joinToString("\n\n")
        }

    companion object {
        fun newInstance(step: StepsResponse, activity: FragmentActivity?): Fragment = DownloadFeatureStepFragment().also { it.step = step }
    }
}
