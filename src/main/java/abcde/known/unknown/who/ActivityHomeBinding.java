/*
 * Data binding for activity_home that has no variables. The constructor lets mapBindings fill a
 * three-slot array, with the root in slot 0, and keeps the bottom navigation and home tab from
 * slots 1 and 2. It then marks the binding dirty. invalidateAll sets dirtyFlags to 1 and asks for
 * a rebind. executeBindings only clears the flag, so hasPendingBindings is true from construction
 * until the first rebind has run.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.development.cyber.girl.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of activity_home: the NavHost, the bottom bar and the home tab button over it. */
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final View homeTab;
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.bottom_navigation, 1);
        sViewsWithIds.put(R.id.home_tab, 2);
    }

    public ActivityHomeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array size 3 covers the root plus the two mapped views. Null means no included
        // layouts are passed.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.bottomNavigation = (BottomNavigationView) bindings[1];
        this.homeTab = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's layout tag has been cleared, so the root now points to this
        // binding instead.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching and then adds the view itself. So attachToRoot set to true
        // needs a non-null root, or addView is called on null.
        View view = inflater.inflate(R.layout.activity_home, root, false);
        if (attachToRoot) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the process-wide default component.
        return new ActivityHomeBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts at -1, so this is also true before invalidateAll ever runs.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables here, so every id is turned down and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
