/*
 * Binds the tutorial video sheet layout. It inflates the layout, looks up the toolbar and the
 * WebView, and keeps the program details, whose title it writes into the toolbar's title view.
 */
package com.velvera.invitefriends.databinding;

import abcde.known.unknown.who.ReferralLibBinding;
import abcde.known.unknown.who.ToolbarHost;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.velvera.invitefriends.R;
import com.velvera.invitefriends.ui.home.model.ReferralLibProgramDetails;

public class ReferralLibBottomsheetTutorialVideoBinding extends ReferralLibBinding {
    /**
     * Field initialisers run after super(root), so these lookups happen once the base binding is
     * built.
     */
    public final ToolbarHost layoutToolbar = toolbar();
    public final WebView webView = v(R.id.webView);
    private ReferralLibProgramDetails programDetails;

    private ReferralLibBottomsheetTutorialVideoBinding(View root) {
        super(root);
    }

    public static ReferralLibBottomsheetTutorialVideoBinding inflate(LayoutInflater inflater) {
        // The constructor is private, so inflate is the way to get an instance.
        return new ReferralLibBottomsheetTutorialVideoBinding(inflate(inflater, R.layout.referral_lib_bottomsheet_tutorial_video));
    }

    public ReferralLibProgramDetails getProgramDetails() { return programDetails; }

    public void setProgramDetails(ReferralLibProgramDetails details) {
        programDetails = details;
        // Null details passes a null title to text.
        text(layoutToolbar.getTitleView(), details == null ? null : details.getTitle());
    }
}
