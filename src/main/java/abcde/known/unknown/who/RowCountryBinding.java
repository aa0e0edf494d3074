/*
 * A country list row binding. setCountry stores the model and marks dirty bit 1, and the binding
 * pass writes the name and checked state into the row's root view.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.ui.country.model.Country;

/** Binding of row_country: the country's name, checked when it is the selected one. */
public class RowCountryBinding extends ScreenBinding {
    public final CheckedTextView countryName;
    private Country country;

    public RowCountryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The layout's root must itself be a CheckedTextView, or this cast throws
        // ClassCastException.
        countryName = (CheckedTextView) root;
    }

    @NonNull
    public static RowCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new RowCountryBinding(null, inflater.inflate(R.layout.row_country, parent, attachToParent));
    }

    public void setCountry(@Nullable Country country) {
        this.country = country;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        countryName.setText(country == null ? null : country.getName());
        // The check comes from the Country's own getSelectedLanguage flag, and a null country
        // clears the text and unchecks the row.
        countryName.setChecked(country != null && country.getSelectedLanguage());
    }
}
