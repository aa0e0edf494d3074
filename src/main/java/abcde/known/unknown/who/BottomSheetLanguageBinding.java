/*
 * Wraps the language sheet: a header titled from the select_language string with its close button
 * shown, and the list of languages. setAdapter and setClickListener store their value and mark
 * bits 1 and 2 through changed. bind tests each bit of the dirty mask and reapplies only what
 * changed: the adapter to the list and the listener to the header.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;

/** Binding of bottom_sheet_language. Bits: 1 adapter, 2 click listener. */
public class BottomSheetLanguageBinding extends ScreenBinding {
    public final ToolbarBinding layoutHeader;
    public final RecyclerView rvLanguage;
    private RecyclerView.Adapter<?> adapter;
    private View.OnClickListener clickListener;

    public BottomSheetLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        layoutHeader = include(R.id.layout_header);
        rvLanguage = root.findViewById(R.id.rv_language);
        layoutHeader.setTitle(root.getContext().getString(R.string.select_language));
        layoutHeader.setShowClose(true);
    }

    @NonNull
    public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return new BottomSheetLanguageBinding(null, inflater.inflate(R.layout.bottom_sheet_language, null, false));
    }

    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        changed(1L);
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        changed(2L);
    }

    @Override
    protected void bind(long dirty) {
        // After setAdapter alone the mask is 1, so 1 & 2 is 0 and the header's listener is left as
        // it was.
        if ((dirty & 1L) != 0L) rvLanguage.setAdapter(adapter);
        if ((dirty & 2L) != 0L) layoutHeader.setClickListener(clickListener);
    }
}
