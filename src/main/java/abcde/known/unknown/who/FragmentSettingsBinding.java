/*
 * Binding for the settings screen. The constructor finds the included toolbar and the list, and
 * sets the toolbar title once. setAdapter and setUser store a value and mark its bit through
 * changed. bind(dirty) then pushes only the marked values to the views: the adapter goes to the
 * list and the user's name to the toolbar subtitle.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.R;
import com.app.development.cyber.girl.shared.model.User;

/** Binding of fragment_settings: toolbar (title, the user's name below it) and the settings list. Bits: 1 adapter, 2 user. */
public class FragmentSettingsBinding extends ScreenBinding {
    public final ToolbarBinding toolbar;
    public final RecyclerView settingsList;
    private SettingsAdapter adapter;
    private User user;

    public FragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbar = include(R.id.toolbar);
        settingsList = root.findViewById(R.id.settings_list);
        // The title is resolved from resources only here, so a later change of the context's
        // locale does not reach it.
        toolbar.setTitle(root.getContext().getString(R.string.tab_settings));
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentSettingsBinding(null, inflater.inflate(R.layout.fragment_settings, null, false));
    }

    @Nullable
    public SettingsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable SettingsAdapter adapter) {
        this.adapter = adapter;
        changed(1L);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        changed(2L);
    }

    @Override
    protected void bind(long dirty) {
        if ((dirty & 1L) != 0L) settingsList.setAdapter(adapter);
        // Each bit is tested on its own: dirty 3 updates both views, while dirty 2 updates only
        // the subtitle. A null user clears the subtitle.
        if ((dirty & 2L) != 0L) toolbar.setSubTitle(user == null ? null : user.getName());
    }
}
