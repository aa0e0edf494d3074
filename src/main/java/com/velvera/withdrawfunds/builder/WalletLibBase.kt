package com.velvera.withdrawfunds.builder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds the wallet session and a ViewModelStore that outlives the wallet screens; the store is
 * cleared when the host owner is destroyed. The owner's observer keeps this object alive.
 */
class WalletLibBase(owner: LifecycleOwner, val userId: String, val userEmail: String, val token: String?) :
    ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) viewModelStore.clear()
        })
    }

    fun storeOwner(): ViewModelStoreOwner = this
}
