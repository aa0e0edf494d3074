/*
 * Binds the milestone bottom sheet. The constructor gives the list a vertical layout manager and a
 * fixed toolbar title. setMilestoneInfo writes the description, and setMilestoneAdapter fills the
 * list with level rows.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.shared.model.ReferralConfig;
import com.velvera.invitefriends.ui.milestone.model.ReferralLibMilestoneInfo;

public class ReferralLibBottomsheetMileStoneBinding extends ReferralLibBinding {
    public final ToolbarHost layoutToolbar = toolbar();
    public final ReferralLibProgressBinding layoutLoading = progress();
    public final View contentMain = v(R.id.contentMain);
    public final TextView description = v(R.id.description);
    public final RecyclerView rvMilestones = v(R.id.rvMilestones);
    public ReferralConfig config;
    private ReferralLibMilestoneInfo milestoneInfo;

    private ReferralLibBottomsheetMileStoneBinding(View root) {
        super(root);
        // Done once here, so any adapter set later is laid out vertically.
        rvMilestones.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // No setter here changes this title.
        layoutToolbar.getTitleView().setText(R.string.referral_lib_milestones);
    }

    public static ReferralLibBottomsheetMileStoneBinding inflate(LayoutInflater inflater) {
        return new ReferralLibBottomsheetMileStoneBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_mile_stone));
    }

    public ReferralLibMilestoneInfo getMilestoneInfo() { return milestoneInfo; }

    public void setMilestoneInfo(ReferralLibMilestoneInfo info) {
        milestoneInfo = info;
        // Null info clears the description.
        text(description, info == null ? null : info.getDescription());
    }

    /**
     * Replaces the previous adapter; the layout manager from the constructor stays.
     */
    public void setMilestoneAdapter(MilestoneLevelAdapter adapter) { rvMilestones.setAdapter(adapter); }

    public void setConfig(ReferralConfig config) { this.config = config; }

    public void setClickListener(View.OnClickListener listener) {
    }
}
