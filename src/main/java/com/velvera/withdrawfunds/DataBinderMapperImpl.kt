/*
 * Lets the data-binding runtime turn a tagged layout root into its generated binding class; an
 * unknown layout id or tag yields null or 0.
 */
package com.velvera.withdrawfunds

import abcde.known.unknown.who.WithdrawFundsBinding
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent

/** The wallet's layouts with data-binding tags: only the withdraw-success sheet (its other bindings find views by id). */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Binds only when the layout id matches and the root view's tag equals TAG; a mismatched tag
     * gives null.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int) =
        if (layoutId == R.layout.wallet_lib_bottomsheet_withdraw_success && view.tag == TAG) WithdrawFundsBinding(bindingComponent, view) else null

    /**
     * Layouts with several root views are not supported, so this gives null for every layout.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<View>, layoutId: Int) = null

    /**
     * Reverse lookup from tag to layout id; any other tag, null included, gives 0.
     */
    override fun getLayoutId(tag: String?) = if (tag == TAG) R.layout.wallet_lib_bottomsheet_withdraw_success else 0

    override fun convertBrIdToString(id: Int): String? = null

    private companion object {
        const val TAG = "layout/wallet_lib_bottomsheet_withdraw_success_0"
    }
}
