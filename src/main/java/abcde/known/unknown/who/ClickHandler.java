package abcde.known.unknown.who;

import android.view.View;

/** Click listener of data-binding layouts: reports each click with the id of the binding expression that set it. */
public final class ClickHandler implements View.OnClickListener {
    public interface ClickListener {
        void onViewClick(int sourceId, View view);
    }

    private final ClickListener listener;
    private final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(sourceId, view);
    }
}
