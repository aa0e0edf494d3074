/*
 * Turns data-binding layout ids and layout tags into this library's binding objects for its two
 * layouts; any other layout gets null or id 0.
 */
package com.velvera.offerwall.app;

import abcde.known.unknown.who.OfferwallLibFragmentHomeBinding;
import abcde.known.unknown.who.OfferwallProviderBindingImpl;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Maps the offerwall library's binding layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.item_offerwall_provider) return new OfferwallProviderBindingImpl(component, view);
        // Unlike the provider item, this binding is built from the view alone, without the
        // component.
        if (layoutId == R.layout.offerwall_lib_fragment_home) return new OfferwallLibFragmentHomeBinding(view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty view array yields null; otherwise only the first view is bound.
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/item_offerwall_provider_0".equals(tag)) return R.layout.item_offerwall_provider;
        if ("layout/offerwall_lib_fragment_home_0".equals(tag)) return R.layout.offerwall_lib_fragment_home;
        // 0 tells the caller the tag belongs to no layout here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding variable ids are mapped to names.
        return null;
    }
}
