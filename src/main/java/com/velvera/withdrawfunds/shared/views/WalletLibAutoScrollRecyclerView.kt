/*
 * A RecyclerView that, after startAutoScroll, moves forward by half its width every three seconds
 * until it reaches the end, then jumps back to the first item. The loop stops on stopAutoScroll or
 * when the view leaves the window. Item taps are caught by a gesture detector that watches touches
 * without taking them away from scrolling.
 */
package com.velvera.withdrawfunds.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal carousel that scrolls itself by one item every few seconds, back to the start at the end. */
class WalletLibAutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var clickListener: RecyclerItemClickListener? = null
    private val step = object : Runnable {
        override fun run() {
            // With a width of 1080 px, each step smooth-scrolls 540 px; at the end it jumps back
            // without animation.
            if (canScrollHorizontally(1)) smoothScrollBy(width / 2, 0) else scrollToPosition(0)
            postDelayed(this, DELAY)
        }
    }

    fun startAutoScroll() {
        // Removing the pending step first keeps repeated starts from stacking several loops.
        stopAutoScroll()
        postDelayed(step, DELAY)
    }

    fun stopAutoScroll() {
        removeCallbacks(step)
    }

    fun setItemClickListeners(listener: RecyclerItemClickListener.OnItemClickListener) {
        // Replaces the earlier tap listener instead of adding a second one.
        clickListener?.let { removeOnItemTouchListener(it) }
        clickListener = RecyclerItemClickListener(this, listener).also { addOnItemTouchListener(it) }
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    /** Reports a tap on an item with its adapter position. */
    class RecyclerItemClickListener(private val recycler: RecyclerView, private val listener: OnItemClickListener) :
        SimpleOnItemTouchListener() {
        abstract class OnItemClickListener {
            abstract fun onItemClick(view: View?, position: Int)
        }

        private val detector = GestureDetector(recycler.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val child = recycler.findChildViewUnder(e.x, e.y) ?: return false
                listener.onItemClick(child, recycler.getChildAdapterPosition(child))
                return true
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            detector.onTouchEvent(e)
            // Returning false leaves every touch to the RecyclerView, so drags still scroll; the
            // detector only observes.
            return false
        }
    }

    private companion object {
        const val DELAY = 3000L
    }
}
