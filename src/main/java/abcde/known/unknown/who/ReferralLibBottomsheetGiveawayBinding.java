/*
 * Binds the giveaway bottom sheet. Each setter stores its model and at once writes the matching
 * views, so the screen shows whatever was set last. The feature gives the toolbar title, the
 * giveaway gives its title and entries line, the page info gives the subtitle, and the adapter
 * lists previous giveaways. Prev, next and close clicks all go to the one listener from
 * setListener, which receives the clicked view.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.shared.model.ReferralConfig;
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveaway;
import com.velvera.invitefriends.ui.giveaways.model.ReferralLibGiveawayPageInfo;
import com.velvera.invitefriends.ui.home.model.ReferralLibFeature;

public class ReferralLibBottomsheetGiveawayBinding extends ReferralLibBinding {
    public final ToolbarHost layoutToolbar = toolbar();
    public final ReferralLibProgressBinding loadingView = progress();
    public final View headerGroup = v(R.id.headerGroup);
    public final View allContentGroup = v(R.id.allContentGroup);
    public final TextView giveawayTitle = v(R.id.giveawayTitle);
    public final TextView entriesText = v(R.id.entriesText);
    public final TextView countdownText = v(R.id.countdownText);
    public final TextView subTitle = v(R.id.subTitle);
    public final View prevButton = v(R.id.prevButton);
    public final View nextButton = v(R.id.nextButton);
    /**
     * Looked up by the giveawayCloseButton id, not by a closeButton id.
     */
    public final View closeButton = v(R.id.giveawayCloseButton);
    public final RecyclerView recyclerView = v(R.id.recyclerView);
    public ReferralConfig config;
    private PreviousGiveawayAdapter adapter;
    private View.OnClickListener listener;
    private ReferralLibFeature feature;
    private ReferralLibGiveaway giveaway;
    private ReferralLibGiveawayPageInfo pageInfo;

    private ReferralLibBottomsheetGiveawayBinding(View root) {
        super(root);
    }

    public static ReferralLibBottomsheetGiveawayBinding inflate(LayoutInflater inflater) {
        return new ReferralLibBottomsheetGiveawayBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_giveaway));
    }

    public PreviousGiveawayAdapter getAdapter() { return adapter; }

    public void setAdapter(PreviousGiveawayAdapter adapter) {
        this.adapter = adapter;
        // The adapter is both kept, for getAdapter, and attached to the list.
        recyclerView.setAdapter(adapter);
    }

    public ReferralLibFeature getFeature() { return feature; }

    public void setFeature(ReferralLibFeature feature) {
        this.feature = feature;
        text(layoutToolbar.getTitleView(), feature == null ? null : feature.getTitle());
    }

    public View.OnClickListener getListener() { return listener; }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        // All three buttons share the listener; null removes the handler from each of them.
        onClicks(listener, prevButton, nextButton, closeButton);
    }

    public ReferralLibGiveaway getGiveaway() { return giveaway; }

    public void setGiveaway(ReferralLibGiveaway giveaway) {
        this.giveaway = giveaway;
        text(giveawayTitle, giveaway == null ? null : giveaway.getTitle());
        // A null giveaway clears the line. A null userEntries shows as 0, so no entries and a
        // prize of 100 coins fill referral_lib_giveaway_entries with 0 and 100 coins.
        text(entriesText, giveaway == null ? null : getRoot().getContext().getString(R.string.referral_lib_giveaway_entries,
                giveaway.getUserEntries() == null ? 0 : giveaway.getUserEntries(), giveaway.getPrize()));
    }

    public ReferralLibGiveawayPageInfo getPageInfo() { return pageInfo; }

    public void setPageInfo(ReferralLibGiveawayPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        // Null page info clears the subtitle.
        text(subTitle, pageInfo == null ? null : pageInfo.getPageSubTitle());
    }
}
