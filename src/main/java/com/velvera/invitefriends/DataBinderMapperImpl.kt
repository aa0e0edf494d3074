package com.velvera.invitefriends

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent

/** The referral library's layouts carry no data-binding tags (its bindings find views by id), so it maps none. */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int) = null

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<View>, layoutId: Int) = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}
