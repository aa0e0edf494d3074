/*
 * A language list row binding whose text comes from the Language and whose check mark comes from a
 * separate flag the caller sets. Both setters mark the same dirty bit 1, so a change to either one
 * rewrites both the text and the check.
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
import com.app.development.cyber.girl.ui.language.model.Language;

/** Binding of row_language: the language's name, checked when it is the selected one. */
public class RowLanguageBinding extends ScreenBinding {
    public final CheckedTextView languageName;
    private Language language;
    /**
     * Starts false, so a row stays unchecked until setSelectedLanguage(true) is called.
     */
    private boolean selectedLanguage;

    public RowLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The root view is the CheckedTextView itself, and any other root type fails this cast.
        languageName = (CheckedTextView) root;
    }

    @NonNull
    public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new RowLanguageBinding(null, inflater.inflate(R.layout.row_language, parent, attachToParent));
    }

    public void setLanguage(@Nullable Language language) {
        this.language = language;
        changed(1L);
    }

    public void setSelectedLanguage(boolean selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        languageName.setText(language == null ? null : language.getName());
        languageName.setChecked(selectedLanguage);
    }
}
