/*
 * Wraps the inflated feedback sheet. The constructor takes the header through include, finds the
 * email and message fields, the send button and the progress indicator, and gives the header its
 * title and close button once. setClickListener stores one listener and marks change bit 1 through
 * changed. bind then hands that same listener to both the send button and the header, so a single
 * listener serves every click on the sheet.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Binding of bottom_sheet_feedback. Bit 1: click listener. */
public class BottomSheetFeedbackBinding extends ScreenBinding {
    public final ToolbarBinding layoutHeader;
    public final EditText edtEmail;
    public final EditText edtMessage;
    public final MaterialButton btnSend;
    public final CircularProgressIndicator progressView;
    private View.OnClickListener clickListener;

    public BottomSheetFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        layoutHeader = include(R.id.layout_header);
        edtEmail = root.findViewById(R.id.edt_email);
        edtMessage = root.findViewById(R.id.edt_message);
        btnSend = root.findViewById(R.id.btn_send);
        progressView = root.findViewById(R.id.progress_view);
        // The title comes from the root view's context, so it is read once here in that context's
        // locale and is not refreshed by later binds.
        layoutHeader.setTitle(root.getContext().getString(R.string.feedback_title));
        layoutHeader.setShowClose(true);
    }

    @NonNull
    public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent and is not attached, so the caller must place it in
        // a dialog or container.
        return new BottomSheetFeedbackBinding(null, inflater.inflate(R.layout.bottom_sheet_feedback, null, false));
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        // The dirty mask is not checked, so each bind reapplies the current listener to both
        // views; a null listener clears the send button's listener.
        btnSend.setOnClickListener(clickListener);
        layoutHeader.setClickListener(clickListener);
    }
}
