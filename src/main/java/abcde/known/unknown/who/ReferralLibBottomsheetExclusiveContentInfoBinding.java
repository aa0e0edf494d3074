/*
 * Fills the shared popup layout with exclusive content info. setInfo stores the model and hands
 * its title and description, plus the referral_lib_go_to_home text, to the base class's bind.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.ui.exclusivecontent.model.ReferralLibExclusiveContentInfo;

public class ReferralLibBottomsheetExclusiveContentInfoBinding extends ReferralLibPopupBinding {
    private ReferralLibExclusiveContentInfo info;

    private ReferralLibBottomsheetExclusiveContentInfoBinding(View root) {
        super(root);
    }

    public static ReferralLibBottomsheetExclusiveContentInfoBinding inflate(LayoutInflater inflater) {
        return new ReferralLibBottomsheetExclusiveContentInfoBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_popup));
    }

    public ReferralLibExclusiveContentInfo getInfo() { return info; }

    public void setInfo(ReferralLibExclusiveContentInfo info) {
        this.info = info;
        // With null info, the title and description go to bind as null, while the third text is
        // always given.
        bind(info == null ? null : info.getTitle(), info == null ? null : info.getDescription(),
                getRoot().getContext().getString(R.string.referral_lib_go_to_home));
    }
}
