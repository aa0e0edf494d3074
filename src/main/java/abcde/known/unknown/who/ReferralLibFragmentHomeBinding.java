/*
 * Fills the referral home screen in one call rather than field by field. bind writes the program
 * texts and the code, and sends the three fixed buttons and one generated button per feature to
 * the same click listener. The double-revenue list gets its layout manager and adapter together
 * from setAdapterDoubleRevenueFeature.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature;
import com.velvera.invitefriends.ui.home.model.ReferralLibProgramDetails;

import java.util.List;

/** referral_lib_fragment_home: program details, the user's code, invite/tutorial/friends buttons and one button per feature. */
public class ReferralLibFragmentHomeBinding extends ReferralLibBinding {
    public final TextView programTitle = v(R.id.programTitle);
    public final TextView programDescription = v(R.id.programDescription);
    public final TextView referralCodeView = v(R.id.referralCodeView);
    public final View inviteButton = v(R.id.inviteButton);
    public final View tutorialButton = v(R.id.tutorialButton);
    public final View friendsButton = v(R.id.friendsButton);
    public final LinearLayout featureList = v(R.id.featureList);
    public final RecyclerView doubleRevenueList = v(R.id.doubleRevenueList);

    private ReferralLibFragmentHomeBinding(View root) {
        super(root);
    }

    public static ReferralLibFragmentHomeBinding inflate(LayoutInflater inflater) {
        return new ReferralLibFragmentHomeBinding(inflate(inflater, R.layout.referral_lib_fragment_home));
    }

    public void setAdapterDoubleRevenueFeature(ReferralLibDoubleRevenueAdapter adapter) {
        // A new layout manager is made on each call, replacing any earlier one.
        doubleRevenueList.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
        doubleRevenueList.setAdapter(adapter);
    }

    public void bind(ReferralLibProgramDetails details, String referralCode, List<ReferralLibFeature> features, View.OnClickListener listener) {
        // Null details clear both program texts, and a null code clears the code view.
        text(programTitle, details == null ? null : details.getTitle());
        text(programDescription, details == null ? null : details.getDescription());
        text(referralCodeView, referralCode);
        onClicks(listener, inviteButton, tutorialButton, friendsButton);
        // Clears earlier feature buttons first, so calling bind again does not duplicate them;
        // null features leave the list empty.
        featureList.removeAllViews();
        if (features == null) return;
        for (ReferralLibFeature feature : features) {
            Button button = new Button(getRoot().getContext());
            button.setText(feature.getTitle());
            // The tag carries the feature, so the shared listener can read it back from the
            // clicked view with getTag.
            button.setTag(feature);
            button.setOnClickListener(listener);
            featureList.addView(button);
        }
    }
}
