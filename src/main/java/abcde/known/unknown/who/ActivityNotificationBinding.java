/*
 * Holds direct references to the toolbar, the list and the empty and error panes of
 * activity_notification. Each is looked up by id once in the constructor. The included toolbar
 * gets its own ToolbarBinding.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.development.cyber.girl.R;

/** Binding of activity_notification: toolbar, the notification list, its loading and error panes. */
public class ActivityNotificationBinding extends PlainBinding {
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final RecyclerView notificationList;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final View errorLayout;

    public ActivityNotificationBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // The include's root view is found by id and wrapped, so the toolbar's own views are
        // reached through this field.
        toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar));
        notificationList = root.findViewById(R.id.notification_list);
        emptyLayout = root.findViewById(R.id.empty_layout);
        errorLayout = root.findViewById(R.id.error_layout);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and a null component. Layout params on the XML root therefore do
        // not apply until the view is attached somewhere.
        return new ActivityNotificationBinding(null, inflater.inflate(R.layout.activity_notification, null, false));
    }
}
