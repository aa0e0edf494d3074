/*
 * Gives views a press animation through a binding adapter. When enabled, a touch listener scales
 * the view to 90% on press and back to full size on release or cancel. When disabled, any touch
 * listener is removed.
 */
package abcde.known.unknown.who;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Binding adapters of the layouts. */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    /** When enabled, the view shrinks a little while pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickAnimation(View view, boolean enabled) {
        view.setOnTouchListener(!enabled ? null : (v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }
}
