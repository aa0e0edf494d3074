/*
 * Observable holder of each ad network's and loader's state for data binding. Each setter stores
 * its value and calls notifyPropertyChanged with the matching BR id, so bound views refresh.
 * Monetization.attach swaps in a new instance, and the AppLovin and FairBid managers write their
 * mediator fields through Monetization.getAdLoaderDebugger.
 */
package com.fenrinix.data.base.debugger.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.app.development.cyber.girl.BR;

/** The state of each ad network and loader, bound by the debugger screen. */
public class AdLoaderDebugger extends BaseObservable {
    /**
     * AppLovin's manager sets Initializing and then Loaded, while FairBid's manager sets Loaded or
     * Failed.
     */
    public enum AdLoaderState { Initializing, Loaded, Failed }

    /**
     * Each state is null until first set, which bound views see as no state yet.
     */
    private AdLoaderState hasIronSourceInterAds;
    private AdLoaderState hasIronSourceRewardAds;
    private AdLoaderState wasAppoDealMediatorInitialized;
    private AdLoaderState wasAppLovinMediatorInitialized;
    private AdLoaderState wasFairBidMediatorInitialized;
    private AdLoaderState wasIronSourceMediatorInitialized;
    /**
     * Stays false until setWasConsentShown is called.
     */
    private boolean wasConsentShown;

    @Bindable public AdLoaderState getHasIronSourceInterAds() { return hasIronSourceInterAds; }
    public void setHasIronSourceInterAds(AdLoaderState s) { hasIronSourceInterAds = s; notifyPropertyChanged(BR.hasIronSourceInterAds); }
    @Bindable public AdLoaderState getHasIronSourceRewardAds() { return hasIronSourceRewardAds; }
    public void setHasIronSourceRewardAds(AdLoaderState s) { hasIronSourceRewardAds = s; notifyPropertyChanged(BR.hasIronSourceRewardAds); }
    @Bindable public AdLoaderState getWasAppoDealMediatorInitialized() { return wasAppoDealMediatorInitialized; }
    public void setWasAppoDealMediatorInitialized(AdLoaderState s) { wasAppoDealMediatorInitialized = s; notifyPropertyChanged(BR.wasAppoDealMediatorInitialized); }
    @Bindable public AdLoaderState getWasAppLovinMediatorInitialized() { return wasAppLovinMediatorInitialized; }
    /**
     * A new instance after attach starts at null again, so a state written before that is no
     * longer shown.
     */
    public void setWasAppLovinMediatorInitialized(AdLoaderState s) { wasAppLovinMediatorInitialized = s; notifyPropertyChanged(BR.wasAppLovinMediatorInitialized); }
    @Bindable public AdLoaderState getWasFairBidMediatorInitialized() { return wasFairBidMediatorInitialized; }
    public void setWasFairBidMediatorInitialized(AdLoaderState s) { wasFairBidMediatorInitialized = s; notifyPropertyChanged(BR.wasFairBidMediatorInitialized); }
    @Bindable public AdLoaderState getWasIronSourceMediatorInitialized() { return wasIronSourceMediatorInitialized; }
    public void setWasIronSourceMediatorInitialized(AdLoaderState s) { wasIronSourceMediatorInitialized = s; notifyPropertyChanged(BR.wasIronSourceMediatorInitialized); }
    @Bindable public boolean getWasConsentShown() { return wasConsentShown; }
    public void setWasConsentShown(boolean shown) { wasConsentShown = shown; notifyPropertyChanged(BR.wasConsentShown); }
}
