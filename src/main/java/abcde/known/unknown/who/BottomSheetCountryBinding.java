/*
 * Binds the country-picker bottom sheet: a header include, a search field, a close icon and the
 * country list. The constructor finds the views, gets the header binding through include, and sets
 * the header's title and close button once. Each setter stores its value and marks one bit through
 * changed. bind then applies only the parts whose bits are set in its mask.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;

/** Binding of bottom_sheet_country. Bits: 1 adapter, 2 click listener. */
public class BottomSheetCountryBinding extends ScreenBinding {
    public final ToolbarBinding layoutHeader;
    public final EditText edtSearch;
    public final ImageView imgClose;
    public final RecyclerView rvCountry;
    /**
     * Kept so that getAdapter can return the last adapter set, null before any.
     */
    private CountryAdapter adapter;
    private View.OnClickListener clickListener;

    public BottomSheetCountryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        layoutHeader = include(R.id.layout_header);
        edtSearch = root.findViewById(R.id.edt_search);
        imgClose = root.findViewById(R.id.img_close);
        rvCountry = root.findViewById(R.id.rv_country);
        // The header's title and close button are fixed here in the constructor. Only its click
        // listener arrives later, through bind.
        layoutHeader.setTitle(root.getContext().getString(R.string.welcome_country_hint));
        layoutHeader.setShowClose(true);
    }

    @NonNull
    public static BottomSheetCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return new BottomSheetCountryBinding(null, inflater.inflate(R.layout.bottom_sheet_country, null, false));
    }

    @Nullable
    public CountryAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable CountryAdapter adapter) {
        this.adapter = adapter;
        changed(1L);
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        changed(2L);
    }

    @Override
    protected void bind(long dirty) {
        // Bit 1 alone (dirty = 1) refreshes just the list. A mask of 3 refreshes both the list and
        // the listeners.
        if ((dirty & 1L) != 0L) rvCountry.setAdapter(adapter);
        if ((dirty & 2L) != 0L) {
            // The same listener goes to both the close icon and the header, so it must tell them
            // apart by view.
            imgClose.setOnClickListener(clickListener);
            layoutHeader.setClickListener(clickListener);
        }
    }
}
