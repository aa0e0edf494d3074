package abcde.known.unknown.who;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding-resource ids of the wallet's success layout (statusText, hint: not in the app's BR). */
class BR extends com.app.development.cyber.girl.BR {
    public static final int statusText = 137;
    public static final int hint = 138;
}

/** Click listener the bindings give their views (data binding's generated callback). */
class ClickListenerCallback implements View.OnClickListener {
    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View v);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListenerCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        handler._internalCallbackOnClick(sourceId, v);
    }
}

/** Binding adapters of the wallet's success layout. */
class WithdrawFundsBindingAdapters {
    static void setVisibility(View v, int visibility) {
        v.setVisibility(visibility);
    }

    /** Shows the hint image; without a hint (an image address) it is hidden. */
    static void setHintText(View v, String value, int placeholder, int error, Object extra) {
        v.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        if (placeholder != 0 && v instanceof ImageView) ((ImageView) v).setImageResource(placeholder);
    }

    static void setText(TextView tv, String text) {
        tv.setText(text);
    }
}
