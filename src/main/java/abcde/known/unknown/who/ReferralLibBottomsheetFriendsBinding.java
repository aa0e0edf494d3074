/*
 * Binds the my-referrals bottom sheet. The toolbar title is set once at construction, and setPages
 * stores the page details and writes their totals into the title line.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.shared.model.ReferralConfig;
import com.velvera.invitefriends.ui.friends.model.ReferralLibMyReferralsDetails;

public class ReferralLibBottomsheetFriendsBinding extends ReferralLibBinding {
    public final ToolbarHost layoutToolbar = toolbar();
    public final ReferralLibProgressBinding layoutLoading = progress();
    public final View layoutContent = v(R.id.layoutContent);
    public final TextView txtTitle = v(R.id.txtTitle);
    public final TextView txtSubTitle = v(R.id.txtSubTitle);
    public final RecyclerView recyclerView = v(R.id.recyclerView);
    public ReferralConfig config;
    private ReferralLibMyReferralsDetails pages;
    private View.OnClickListener listener;

    private ReferralLibBottomsheetFriendsBinding(View root) {
        super(root);
        // This is a fixed title; no setter here changes it.
        layoutToolbar.getTitleView().setText(R.string.referral_lib_my_referrals);
    }

    public static ReferralLibBottomsheetFriendsBinding inflate(LayoutInflater inflater) {
        return new ReferralLibBottomsheetFriendsBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_friends));
    }

    public ReferralLibMyReferralsDetails getPages() { return pages; }

    public void setPages(ReferralLibMyReferralsDetails pages) {
        this.pages = pages;
        // Only non-null pages change txtTitle; null keeps the previous text. Total referrals and
        // total earned fill referral_lib_referrals_total in that order, for example 3 and 12.5.
        if (pages != null) txtTitle.setText(getRoot().getContext().getString(R.string.referral_lib_referrals_total,
                pages.getTotalReferrals(), pages.getTotalEarned()));
    }

    public View.OnClickListener getListener() { return listener; }

    public void setListener(View.OnClickListener listener) { this.listener = listener; }
}
