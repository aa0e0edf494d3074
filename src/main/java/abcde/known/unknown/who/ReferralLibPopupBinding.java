/*
 * A popup view binding over one inflated layout. inflate builds the root, the field initializers
 * look up the views, setClickListener wires both buttons to one listener, and bind fills the texts
 * and decides whether the main button shows.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvera.invitefriends.R;

/** referral_lib_bottomsheet_popup: toolbar, title, message, a main and a close button (the referral popups). */
public class ReferralLibPopupBinding extends ReferralLibBinding {
    /**
     * Field initializers run after super(root) returns, so these lookups happen only once the base
     * constructor has received the root.
     */
    public final ToolbarHost layoutToolbar = toolbar();
    public final TextView popupTitle = v(R.id.popupTitle);
    public final TextView popupMessage = v(R.id.popupMessage);
    public final TextView btnGoToHome = v(R.id.btnGoToHome);
    public final TextView btnClose = v(R.id.btnClose);

    protected ReferralLibPopupBinding(View root) {
        super(root);
    }

    public static ReferralLibPopupBinding inflate(LayoutInflater inflater) {
        return new ReferralLibPopupBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_popup));
    }

    public void setClickListener(View.OnClickListener listener) {
        onClicks(listener, btnGoToHome, btnClose);
    }

    /** Fills the popup; a null button text hides that button. */
    public void bind(Object title, Object message, CharSequence mainButton) {
        text(popupTitle, title);
        text(popupMessage, message);
        btnGoToHome.setText(mainButton);
        // Visibility is set again on every bind, so a reused popup that gets a non-null text shows
        // the button again.
        btnGoToHome.setVisibility(mainButton == null ? View.GONE : View.VISIBLE);
    }
}
