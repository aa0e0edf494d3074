/*
 * Asks a SnapHelper for the snapped view and passes its adapter position to the callback only when
 * it differs from the last one passed. Behavior chooses whether this check runs on every scroll
 * step or only when the list comes to rest.
 */
package com.velvera.invitefriends.shared.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Reports the snapped item's position when it changes, while scrolling or once scrolling stops. */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    private val onSnapPositionChangedListener: OnSnapPositionChangedListener
) : RecyclerView.OnScrollListener() {
    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    interface OnSnapPositionChangedListener {
        fun onSnapPositionChanged(position: Int)
    }

    /**
     * The last position passed on; starting at NO_POSITION means the first snapped item gets
     * reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) notifyIfChanged(recyclerView)
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager ?: return
        // A missing layout manager skips the check. No snap view maps to NO_POSITION, which is
        // reported if it is new.
        val position = snapHelper.findSnapView(manager)?.let { manager.getPosition(it) } ?: RecyclerView.NO_POSITION
        if (position != snapPosition) {
            snapPosition = position
            onSnapPositionChangedListener.onSnapPositionChanged(position)
        }
    }
}
