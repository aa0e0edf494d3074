package abcde.known.unknown.who;

import android.view.View;

/** The click listener a binding gives its views: passes the click on to the binding with its callback id. */
public final class OnClickCallback implements View.OnClickListener {
    public interface ClickListener {
        void onClick(int callbackId, View view);
    }

    private final ClickListener listener;
    private final int callbackId;

    public OnClickCallback(ClickListener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(callbackId, view);
    }
}
