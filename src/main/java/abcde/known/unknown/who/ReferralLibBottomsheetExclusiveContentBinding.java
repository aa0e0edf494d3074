/*
 * Binds the exclusive-content bottom sheet. Views are found once at construction, setInfo writes
 * the toolbar title and the description, and setAdapter supplies the social platform rows.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibExclusiveContentInfo;

public class ReferralLibBottomsheetExclusiveContentBinding extends ReferralLibBinding {
    /**
     * Field initializers run after super(root), in declaration order, so v(), toolbar() and
     * progress() already see the root view.
     */
    public final ToolbarHost layoutToolbar = toolbar();
    public final ReferralLibProgressBinding layoutLoader = progress();
    public final View contentMain = v(R.id.contentMain);
    public final TextView description = v(R.id.description);
    public final RecyclerView rvSocialPlatforms = v(R.id.rvSocialPlatforms);
    private ReferralLibExclusiveContentInfo info;

    private ReferralLibBottomsheetExclusiveContentBinding(View root) {
        super(root);
        // A RecyclerView lays out nothing without a layout manager; LinearLayoutManager gives a
        // vertical list.
        rvSocialPlatforms.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public static ReferralLibBottomsheetExclusiveContentBinding inflate(LayoutInflater inflater) {
        // The constructor is private, so this is the only way to build the binding.
        return new ReferralLibBottomsheetExclusiveContentBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_exclusive_content));
    }

    public ReferralLibExclusiveContentInfo getInfo() { return info; }

    public void setInfo(ReferralLibExclusiveContentInfo info) {
        this.info = info;
        // Null info clears both texts instead of leaving the old ones.
        text(layoutToolbar.getTitleView(), info == null ? null : info.getTitle());
        text(description, info == null ? null : info.getDescription());
    }

    public void setAdapter(ReferralLibSocialPlatformAdapter adapter) {
        rvSocialPlatforms.setAdapter(adapter);
    }

    public void setClickListener(View.OnClickListener listener) {
    }
}
