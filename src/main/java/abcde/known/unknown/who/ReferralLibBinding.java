/*
 * Helpers for bindings written by hand on ViewDataBinding. A subclass inflates its layout, finds
 * views by id in field initializers and writes model values into them from its setters. The
 * generated-binding hooks below do nothing, so no binding expressions run and no fields are
 * observed.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Base of the referral library's hand-written bindings: views by id, variables applied when set. */
public abstract class ReferralLibBinding extends ViewDataBinding {
    protected ReferralLibBinding(View root) {
        super(null, root, 0);
    }

    protected static View inflate(LayoutInflater inflater, int layout) {
        // Inflates with no parent and no attach; the root takes its layout params from whatever
        // container it is later added to.
        return inflater.inflate(layout, null, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T v(int id) {
        // Returns null when the id is absent. A view of another type fails with ClassCastException
        // where the result is assigned.
        return (T) getRoot().findViewById(id);
    }

    protected ToolbarHost toolbar() {
        return new ToolbarHost(v(com.velvera.invitefriends.R.id.layoutToolbar));
    }

    protected ReferralLibProgressBinding progress() {
        return new ReferralLibProgressBinding(v(com.velvera.invitefriends.R.id.layoutLoading));
    }

    protected static void onClicks(View.OnClickListener listener, View... views) {
        for (View view : views) view.setOnClickListener(listener);
    }

    protected static void text(TextView view, Object value) {
        // Null clears the view; anything else shows its String.valueOf form, so 5 shows as 5.
        view.setText(value == null ? "" : String.valueOf(value));
    }

    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
