/*
 * Binds the leaderboard bottom sheet. setLeaderboardDetails writes the toolbar title and the
 * user's rank line. The three top-rank setters each format one user into its own TextView through
 * rank.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.shared.model.ReferralConfig;
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderBoardUser;
import com.velvera.invitefriends.ui.leaderboard.model.ReferralLibLeaderboardDetails;

public class ReferralLibBottomsheetLeaderBoardBinding extends ReferralLibBinding {
    public final ToolbarHost layoutToolbar = toolbar();
    public final ReferralLibProgressBinding layoutLoading = progress();
    public final View layoutContent = v(R.id.layoutContent);
    public final TextView txtTitle = v(R.id.txtTitle);
    public final TextView firstRank = v(R.id.firstRank);
    public final TextView secondRank = v(R.id.secondRank);
    public final TextView thirdRank = v(R.id.thirdRank);
    public final RecyclerView recyclerViewLeaderboard = v(R.id.recyclerViewLeaderboard);
    private ReferralConfig config;
    private ReferralLibLeaderboardDetails leaderboardDetails;

    private ReferralLibBottomsheetLeaderBoardBinding(View root) {
        super(root);
    }

    public static ReferralLibBottomsheetLeaderBoardBinding inflate(LayoutInflater inflater) {
        return new ReferralLibBottomsheetLeaderBoardBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_leader_board));
    }

    public ReferralConfig getConfig() { return config; }

    public void setConfig(ReferralConfig config) { this.config = config; }

    public void setClickListener(View.OnClickListener listener) {
    }

    public ReferralLibLeaderboardDetails getLeaderboardDetails() { return leaderboardDetails; }

    public void setLeaderboardDetails(ReferralLibLeaderboardDetails details) {
        leaderboardDetails = details;
        // Unlike the rank line below, the toolbar title is cleared when details are null.
        text(layoutToolbar.getTitleView(), details == null ? null : details.getTitle());
        // Null details leave txtTitle unchanged. A null userRank shows as "-", so an unranked user
        // among 250 fills referral_lib_your_rank with "-" and 250.
        if (details != null) txtTitle.setText(getRoot().getContext().getString(R.string.referral_lib_your_rank,
                details.getUserRank() == null ? "-" : String.valueOf(details.getUserRank()), details.getTotalUsers()));
    }

    private static void rank(TextView view, ReferralLibLeaderBoardUser user) {
        // Formats the rank, name and referral count: rank 1, name Ana and 40 referrals give "1.
        // Ana (40)". A null user clears the view.
        text(view, user == null ? null : user.getRank() + ". " + user.getName() + " (" + user.getReferrals() + ")");
    }

    /**
     * Each setter writes only its own view, so the order they are called in does not matter.
     */
    public void setFirstRankUser(ReferralLibLeaderBoardUser user) { rank(firstRank, user); }

    public void setSecondRankUser(ReferralLibLeaderBoardUser user) { rank(secondRank, user); }

    public void setThirdRankUser(ReferralLibLeaderBoardUser user) { rank(thirdRank, user); }
}
