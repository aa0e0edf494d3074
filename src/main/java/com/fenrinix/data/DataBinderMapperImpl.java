/*
 * Resolves this module's three data-binding layouts. A layout id plus the root view's tag yields
 * the matching binding class, and a tag string alone yields its layout id; unknown input gives
 * null or 0.
 */
package com.fenrinix.data;

import abcde.known.unknown.who.AdLoaderDebuggerBindingImpl;
import abcde.known.unknown.who.BottomSheetDownloadFeatureBinding;
import abcde.known.unknown.who.PlaybackSheetBinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Maps this module's binding layouts (by their "layout/name_0" root tag) to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Both layout id and tag must match, so the right id with another tag returns null.
        Object tag = view.getTag();
        if (layoutId == R.layout.playback_sheet && "layout/playback_sheet_0".equals(tag)) return new PlaybackSheetBinding(bindingComponent, view);
        if (layoutId == R.layout.bottom_sheet_download_feature && "layout/bottom_sheet_download_feature_0".equals(tag)) {
            return new BottomSheetDownloadFeatureBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_ad_loader_debugger && "layout/layout_ad_loader_debugger_0".equals(tag)) return new AdLoaderDebuggerBindingImpl(bindingComponent, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Binding from several root views is not mapped; this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/playback_sheet_0".equals(tag)) return R.layout.playback_sheet;
        if ("layout/bottom_sheet_download_feature_0".equals(tag)) return R.layout.bottom_sheet_download_feature;
        if ("layout/layout_ad_loader_debugger_0".equals(tag)) return R.layout.layout_ad_loader_debugger;
        // 0 means the tag names no layout of this module.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are named here.
        return null;
    }
}
