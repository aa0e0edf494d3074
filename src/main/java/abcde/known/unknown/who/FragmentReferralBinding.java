/*
 * Binding for the referral screen: inflate builds the root from fragment_referral and the
 * constructor wraps it, exposing the container, the loading view and the message text.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.development.cyber.girl.R;

/** fragment_referral: the container the referral library's home goes in, its loader and a message line. */
public class FragmentReferralBinding extends ReferralLibBinding {
    /**
     * Java runs these initializers right after super(root) returns and before setRootTag, so each
     * view is looked up once, at construction.
     */
    public final ViewGroup referralContainer = v(R.id.referralContainer);
    public final ViewGroup loadingView = v(R.id.loadingView);
    public final TextView messageText = v(R.id.messageText);

    public FragmentReferralBinding(Object bindingComponent, View root) {
        super(root);
        setRootTag(root);
    }

    public static FragmentReferralBinding inflate(LayoutInflater inflater) {
        return new FragmentReferralBinding(null, inflate(inflater, R.layout.fragment_referral));
    }
}
