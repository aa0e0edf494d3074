/*
 * Binds playback_sheet, a layout with no binding expressions, to typed fields. The public
 * constructor has mapBindings walk the view tree once and place each view whose id is in
 * sViewsWithIds into an array slot, and the private constructor casts those slots to the seven
 * fields. With nothing to bind, the invalidation and variable methods stay empty or return false.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrinix.data.R;
import com.fenrinix.data.base.view.MonetizationWebView;

/** Binding of playback_sheet; the layout has no binding expressions. */
public class PlaybackSheetBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which array slot each view id fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.forward_button, 3);
        sViewsWithIds.put(R.id.reset_button, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.web_view, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
    }

    @NonNull public final TextView titleText;
    @NonNull public final View backButton;
    @NonNull public final View forwardButton;
    @NonNull public final View resetButton;
    @NonNull public final View closeButton;
    @NonNull public final MonetizationWebView webView;
    @NonNull public final View loadingView;

    public PlaybackSheetBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 slots cover indexes 0 to 7, and the mapped ids use slots 1 through 7.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private PlaybackSheetBinding(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0);
        titleText = (TextView) b[1];
        backButton = (View) b[2];
        forwardButton = (View) b[3];
        resetButton = (View) b[4];
        closeButton = (View) b[5];
        // The cast throws if the layout's web_view is not a MonetizationWebView.
        webView = (MonetizationWebView) b[6];
        loadingView = (View) b[7];
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static PlaybackSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.playback_sheet, root, attachToRoot);
        // When attached, inflate returns the parent, so the new root is taken as the parent's last
        // child; attachToRoot true with a null parent throws.
        return new PlaybackSheetBinding(DataBindingUtil.getDefaultComponent(), attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view);
    }

    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() {}
}
