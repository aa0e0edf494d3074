/*
 * Base for bottom-sheet dialogs built on a data binding. The factory inflates the binding in
 * onCreateView, and onViewCreated applies the drag, expand and full-screen options before
 * setupViews runs. The binding is dropped in onDestroyView. requireBinding works only between
 * those two callbacks and throws outside them.
 */
package abcde.known.unknown.who

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet on a data binding; [setupViews] runs once the binding exists. */
abstract class BaseBottomSheetFragment<VB : ViewDataBinding>(
    private val bindingFactory: (LayoutInflater) -> VB,
    private val isExpand: Boolean = true,
    private val isFullScreen: Boolean = false,
    private val isDraggable: Boolean = true,
) : BottomSheetDialogFragment() {

    private var binding: VB? = null

    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView.
     */
    fun requireBinding(): VB = binding ?: throw IllegalStateException("$this has no view")

    open fun setupViews() {}

    /**
     * Uses the subclass's simple name as the fragment tag.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)

    /**
     * The binding uses the view's lifecycle, so LiveData it observes stops with the view and not
     * with the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingFactory(inflater).also { binding = it; it.setLifecycleOwner(viewLifecycleOwner) }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = this@BaseBottomSheetFragment.isDraggable
            // skipCollapsed makes a downward drag dismiss the sheet instead of stopping at the
            // collapsed height.
            if (isExpand) { skipCollapsed = true; state = BottomSheetBehavior.STATE_EXPANDED }
        }
        // Sets the minimum height to the full display height, for example 2340 px on a
        // 2340-pixel-tall screen.
        if (isFullScreen) view.minimumHeight = resources.displayMetrics.heightPixels
        setupViews()
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view is not kept alive through this field.
        binding = null
        super.onDestroyView()
    }
}
