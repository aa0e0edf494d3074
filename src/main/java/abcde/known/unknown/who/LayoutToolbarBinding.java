/*
 * Data binding for the shared toolbar. Each setter stores its value, sets its bit under the lock
 * and requests a rebind. executeBindings later takes and clears the flags in one locked step. It
 * then updates only the views whose own bit, or the full-rebind bit, is set. setVariable routes
 * data-binding ids to the same setters, and several setters called before a pass merge into one
 * update.
 */
package abcde.known.unknown.who;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.app.development.cyber.girl.BR;
import com.google.android.material.textview.MaterialTextView;

/**
 * Bits in dirtyFlags: 1 title, 2 subTitle, 4 showBack, 8 showClose, 16 showMenu, 32 clickListener,
 * 64 showDownloadFeature, 128 showAdDebuggerOption, 256 full rebind.
 */
public class LayoutToolbarBinding extends ToolbarBinding {
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with the full-rebind
     * bit.
     */
    private long dirtyFlags = -1L;

    public LayoutToolbarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Maps eight slots; slots 1 to 7 are the toolbar views and go to the base constructor in
        // that order.
        this(component, root, mapBindings(component, root, 8, null, null));
    }

    private LayoutToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3],
                (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7]);
        // Clears the tag on every mapped view before setRootTag tags the root.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, and a value of the wrong type throws ClassCastException at
        // its cast.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.subTitle == variableId) {
            setSubTitle((String) variable);
        } else if (BR.showBack == variableId) {
            setShowBack((Boolean) variable);
        } else if (BR.showClose == variableId) {
            setShowClose((Boolean) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.showDownloadFeature == variableId) {
            setShouldShowDownloadFeature((Boolean) variable);
        } else if (BR.showAdDebuggerOption == variableId) {
            setShouldShowDebuggerOption((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        changed(1L, BR.title);
    }

    @Override
    public void setSubTitle(@Nullable String subTitle) {
        this.mSubTitle = subTitle;
        changed(2L, BR.subTitle);
    }

    @Override
    public void setShowBack(@Nullable Boolean showBack) {
        this.mShowBack = showBack;
        changed(4L, BR.showBack);
    }

    @Override
    public void setShowClose(@Nullable Boolean showClose) {
        this.mShowClose = showClose;
        changed(8L, BR.showClose);
    }

    /**
     * Sets its bit and requests a rebind like the other setters, but sends no property change
     * notification.
     */
    @Override
    public void setShowMenu(@Nullable Boolean showMenu) {
        this.mShowMenu = showMenu;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        changed(32L, BR.clickListener);
    }

    @Override
    public void setShouldShowDownloadFeature(@Nullable Boolean showDownloadFeature) {
        this.mShowDownloadFeature = showDownloadFeature;
        changed(64L, BR.showDownloadFeature);
    }

    @Override
    public void setShouldShowDebuggerOption(@Nullable Boolean showAdDebuggerOption) {
        this.mShowAdDebuggerOption = showAdDebuggerOption;
        changed(128L, BR.showAdDebuggerOption);
    }

    /**
     * Shared by the other setters: it sets the bit under the lock, then notifies the field id's
     * change, then requests a rebind.
     */
    private void changed(long flag, int fieldId) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Because the flags are taken and cleared in one locked step, a setter that runs
            // during the pass leaves its bit for the next pass.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Each mask is a property's bit plus 256. setShowClose alone leaves 8, so only the 264
        // test passes. invalidateAll's 256 passes every test here.
        if ((dirty & 257L) != 0L) {
            txtTitle.setText(mTitle);
        }
        if ((dirty & 258L) != 0L) {
            txtSubTitle.setText(mSubTitle);
            // A null or empty subtitle hides the view.
            txtSubTitle.setVisibility(TextUtils.isEmpty(mSubTitle) ? View.GONE : View.VISIBLE);
        }
        if ((dirty & 260L) != 0L) {
            btnBack.setVisibility(visibleIf(mShowBack));
        }
        if ((dirty & 264L) != 0L) {
            btnClose.setVisibility(visibleIf(mShowClose));
        }
        if ((dirty & 272L) != 0L) {
            btnMenu.setVisibility(visibleIf(mShowMenu));
        }
        if ((dirty & 320L) != 0L) {
            btnDownloadFeature.setVisibility(visibleIf(mShowDownloadFeature));
        }
        if ((dirty & 384L) != 0L) {
            btnAdDebugger.setVisibility(visibleIf(mShowAdDebuggerOption));
        }
        // Only a new click listener is set on the buttons: a full rebind keeps a listener set on a button directly.
        if ((dirty & 32L) != 0L) {
            btnBack.setOnClickListener(mClickListener);
            btnClose.setOnClickListener(mClickListener);
            btnMenu.setOnClickListener(mClickListener);
            btnDownloadFeature.setOnClickListener(mClickListener);
            btnAdDebugger.setOnClickListener(mClickListener);
        }
    }

    /**
     * Null counts as false, so an unset flag hides the view.
     */
    private static int visibleIf(Boolean show) {
        return safeUnbox(show) ? View.VISIBLE : View.GONE;
    }
}
