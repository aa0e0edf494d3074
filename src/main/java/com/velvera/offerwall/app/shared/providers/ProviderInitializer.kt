/*
 * Connects each submitted provider's SDK key through Tapjoy and tracks the outcome in one
 * ProviderState flow. submitProviders and retryFailedProviders both go through connect, which
 * marks the batch pending. Each connect callback moves one provider to ready or failed in done,
 * and onDone runs once the pending list empties. openProvider opens a placement only when a
 * provider of the same type is ready.
 */
package com.velvera.offerwall.app.shared.providers

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Connects the offerwall and survey providers' SDKs and opens their walls. */
class ProviderInitializer(private val context: Context, private val owner: LifecycleOwner) {

    data class ProviderState(
        val submitted: Boolean = false,
        val pending: List<OfferwallProvider> = emptyList(),
        val ready: List<OfferwallProvider> = emptyList(),
        val failed: List<OfferwallProvider> = emptyList()
    ) {
        /** Every submitted provider has answered. */
        fun isInitialized() = submitted && pending.isEmpty()
        fun getProviders() = ready

        companion object {
            fun initial() = ProviderState()
        }
    }

    private val state = MutableStateFlow(ProviderState.initial())

    fun getProviderStateFlow(): Flow<ProviderState> = state

    fun isLoading() = state.value.pending.isNotEmpty()

    /**
     * For example, submitting A and B where B fails leaves pending empty but failed holding B, so
     * this stays false until a retry succeeds.
     */
    fun isCompleted() = state.value.isInitialized() && state.value.failed.isEmpty()

    fun submitProviders(list: List<OfferwallProvider>, onDone: () -> Unit) = connect(list, onDone)

    fun retryFailedProviders(onDone: () -> Unit) = connect(state.value.failed, onDone)

    fun onProvidersInitialized() = OfferwallLibBuilder.log("Offerwall", "Providers ready: ${state.value.ready.size}")

    private fun connect(list: List<OfferwallProvider>, onDone: () -> Unit) {
        // The new batch replaces pending and is taken out of failed, so a retried provider can
        // land there again.
        state.update { it.copy(submitted = true, pending = list, failed = it.failed - list.toSet()) }
        // An empty batch still counts as submitted and finishes at once.
        if (list.isEmpty()) return onDone()
        list.forEach { provider ->
            Tapjoy.connect(context, provider.sdkKey, null, object : TJConnectListener {
                override fun onConnectSuccess() = done(provider, true, onDone)
                override fun onConnectFailure(code: Int, message: String) = done(provider, false, onDone)
            })
        }
    }

    private fun done(provider: OfferwallProvider, ok: Boolean, onDone: () -> Unit) {
        state.update {
            // Removes the first equal entry from pending and files the provider under ready or
            // failed.
            it.copy(pending = it.pending - provider, ready = if (ok) it.ready + provider else it.ready,
                failed = if (ok) it.failed else it.failed + provider)
        }
        if (state.value.pending.isEmpty()) onDone()
    }

    fun openProvider(activity: FragmentActivity, provider: OfferwallProvider, onError: (String) -> Unit, wasShown: (Boolean) -> Unit) {
        // A ready provider with the same providerType is enough; it need not be the same entry.
        if (state.value.ready.none { it.providerType == provider.providerType }) return onError("This provider is not available now.")
        // Without a placement name the placement "offerwall" is used; content is shown as soon as
        // it is ready, and wasShown only ever receives true.
        Tapjoy.getPlacement(provider.placement ?: "offerwall", object : TJPlacementListener {
            override fun onRequestSuccess(placement: TJPlacement) {}
            override fun onRequestFailure(placement: TJPlacement, error: TJError) = onError(error.message)
            override fun onContentReady(placement: TJPlacement) = placement.showContent()
            override fun onContentShow(placement: TJPlacement) = wasShown(true)
        }).requestContent()
    }
}
