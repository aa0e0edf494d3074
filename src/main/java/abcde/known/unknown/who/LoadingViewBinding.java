package abcde.known.unknown.who;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding base for layout_loading_view, implemented by LayoutLoadingViewBinding. */
public abstract class LoadingViewBinding extends ViewDataBinding {
    /** The overlay that showProgressBar shows; hidden at first. */
    @NonNull
    public final View progressLayout;

    protected LoadingViewBinding(Object bindingComponent, View root, int localFieldCount, View progressLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressLayout = progressLayout;
    }
}
