/*
 * Profile-form binding in which each setter stores its value and passes one bit to changed. bind
 * later receives the merged dirty mask and updates only the views whose bits are set. Views are
 * looked up by id once in the constructor, and the toolbar comes through include.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.User;
import com.app.development.cyber.girl.shared.views.carouselpager.CarouselPager;
import com.app.development.cyber.girl.ui.language.model.Language;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Binding of activity_welcome, the profile form (Welcome and Edit profile). Bits: 1 click, 2 user/name, 4 country, 8 language. */
public class ActivityWelcomeBinding extends ScreenBinding {
    public final Guideline guideline;
    public final ToolbarBinding toolbar;
    public final EditText nameInput;
    public final TextView countryButton;
    public final TextView languageButton;
    public final CarouselPager avatarPager;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final MaterialButton submitButton;
    public final CircularProgressIndicator progressIndicator;
    /**
     * A single listener is shared by the country, language, previous, next and submit views.
     */
    private View.OnClickListener clickListener;
    private User user;
    private String country;
    private Language language;
    /**
     * A name typed earlier takes precedence over the user's stored name when the input is filled.
     */
    private String savedName;

    public ActivityWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        guideline = root.findViewById(R.id.guideline);
        toolbar = include(R.id.toolbar);
        nameInput = root.findViewById(R.id.name_input);
        countryButton = root.findViewById(R.id.country_button);
        languageButton = root.findViewById(R.id.language_button);
        avatarPager = root.findViewById(R.id.avatar_pager);
        previousButton = root.findViewById(R.id.previous_button);
        nextButton = root.findViewById(R.id.next_button);
        submitButton = root.findViewById(R.id.submit_button);
        progressIndicator = root.findViewById(R.id.progress_indicator);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and a null binding component.
        return new ActivityWelcomeBinding(null, inflater.inflate(R.layout.activity_welcome, null, false));
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Bit 1 rewires the click listeners on the next bind.
        changed(1L);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        // Bit 2 refreshes the name input from savedName or from this user.
        changed(2L);
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
        // Bit 4 sets the country button's text.
        changed(4L);
    }

    @Nullable
    public Language getLanguage() {
        return language;
    }

    public void setLanguage(@Nullable Language language) {
        this.language = language;
        // Bit 8 sets the language button's text from the language's name.
        changed(8L);
    }

    @Nullable
    public String getSavedName() {
        return savedName;
    }

    public void setSavedName(@Nullable String savedName) {
        this.savedName = savedName;
        // Uses bit 2 as setUser does, because both feed the same name field. Changing either one
        // refills the input.
        changed(2L);
    }

    @Override
    protected void bind(long dirty) {
        if ((dirty & 1L) != 0L) {
            // All five views get the same listener, so it has to tell them apart by the view it
            // receives. A null listener clears all five.
            for (View view : new View[]{countryButton, languageButton, previousButton, nextButton, submitButton}) {
                view.setOnClickListener(clickListener);
            }
        }
        // savedName "Ann" with a user named "Bob" gives "Ann". With savedName null it gives "Bob".
        // If both are null the input is set to null, which shows as empty text.
        if ((dirty & 2L) != 0L) nameInput.setText(savedName != null ? savedName : user != null ? user.getName() : null);
        if ((dirty & 4L) != 0L) countryButton.setText(country);
        // A null language leaves the button with empty text.
        if ((dirty & 8L) != 0L) languageButton.setText(language != null ? language.getName() : null);
    }
}
