/*
 * Binds the delete-account bottom sheet: a header include with a fixed title and a close button,
 * plus a delete button. setClickListener stores the listener and marks bit 1. bind hands the
 * listener to both the delete button and the header.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.google.android.material.button.MaterialButton;

/** Binding of bottom_sheet_delete_account. Bit 1: click listener. */
public class BottomSheetDeleteAccountBinding extends ScreenBinding {
    public final ToolbarBinding layoutHeader;
    public final MaterialButton btnDelete;
    private View.OnClickListener clickListener;

    public BottomSheetDeleteAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        layoutHeader = include(R.id.layout_header);
        btnDelete = root.findViewById(R.id.btn_delete);
        layoutHeader.setTitle(root.getContext().getString(R.string.delete_account_title));
        layoutHeader.setShowClose(true);
    }

    @NonNull
    public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return new BottomSheetDeleteAccountBinding(null, inflater.inflate(R.layout.bottom_sheet_delete_account, null, false));
    }

    /**
     * Null is allowed; after the next bind it clears the click handling of both views.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        // The dirty mask is ignored. Since bit 1 is the only one used, every bind reapplies the
        // listener to both views.
        btnDelete.setOnClickListener(clickListener);
        layoutHeader.setClickListener(clickListener);
    }
}
