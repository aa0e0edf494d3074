/*
 * A settings row binding. setSetting stores the model and marks dirty bit 1, and the binding pass
 * writes its title into the root view, which must be a TextView.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.ui.settings.model.Setting;

/** Binding of row_setting: the setting's title. */
public class RowSettingBinding extends ScreenBinding {
    public final TextView settingTitle;
    private Setting setting;

    public RowSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        settingTitle = (TextView) root;
    }

    @NonNull
    public static RowSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new RowSettingBinding(null, inflater.inflate(R.layout.row_setting, parent, attachToParent));
    }

    public void setSetting(@Nullable Setting setting) {
        this.setting = setting;
        // This only marks the row dirty, so the text changes on the next binding pass or on
        // executePendingBindings.
        changed(1L);
    }

    @Override
    protected void bind(long dirty) {
        // A null setting clears the title, so a recycled row shows no stale text.
        settingTitle.setText(setting == null ? null : setting.getTitle());
    }
}
