/*
 * Turns offerwall events into state through reduce. Plain updates return a new state at once,
 * while requests launch in viewModelScope and later send their outcome back as a Reduce event,
 * applied to whatever state is current then. Every call carries a session map of applicationId and
 * userId from OfferwallLibBuilder.libConfig. Section content is paged by one Pager per section,
 * each page loaded from getSectionContent.
 */
package com.velvera.offerwall.app.ui.home.viewmodel

import abcde.known.unknown.who.StateEventFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.velvera.offerwall.app.builder.OfferwallLibBuilder
import com.velvera.offerwall.app.shared.base.OfferwallAdvanceBaseViewModel
import com.velvera.offerwall.app.shared.base.StateReducerFlowImpl
import com.velvera.offerwall.app.shared.model.OfferwallProvider
import com.velvera.offerwall.app.shared.network.OfferwallLibApi
import com.velvera.offerwall.app.shared.network.OfferwallLibResponse
import com.velvera.offerwall.app.ui.home.event.OfferwallConfigEvent
import com.velvera.offerwall.app.ui.home.model.OfferwallSectionInfo
import com.velvera.offerwall.app.ui.home.state.OfferwallConfigState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The offerwall's requests. Each reports its key as PROCESSING, then COMPLETED with the result or
 * ERROR with the server's text.
 */
class OfferwallConfigViewModel : OfferwallAdvanceBaseViewModel() {

    val offerwallContentState: StateEventFlow<OfferwallConfigState, OfferwallConfigEvent> =
        StateReducerFlowImpl(OfferwallConfigState(), ::reduce, viewModelScope)

    /**
     * Built on first use, so baseUrl must be set before the first request, and later changes are
     * not picked up.
     */
    private val api by lazy {
        Retrofit.Builder().baseUrl(OfferwallLibBuilder.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(OfferwallLibApi::class.java)
    }

    private fun reduce(state: OfferwallConfigState, event: OfferwallConfigEvent): OfferwallConfigState = when (event) {
        is OfferwallConfigEvent.GetOfferwallKeys ->
            request(state, "getOfferwallKeys", event.showLoading, { getOfferwallKeys(session()) }) { copy(offerwallConfig = it) }
        is OfferwallConfigEvent.StartOfferReport -> startReport(state, "startOffer", event.provider) { startOffer(it) }
        is OfferwallConfigEvent.StartServerSideOfferReport -> startReport(state, "startServerSideOffer", event.provider) { startServerSideOffer(it) }
        is OfferwallConfigEvent.ResetStartItem -> state.copy(loadingState = "" to LoadingState.EMPTY, startOfferDetails = null)
        is OfferwallConfigEvent.UpdateLoadingSectionsEvent -> state.copy(
            loadingState = "SECTION_LISTING" to LoadingState.COMPLETED,
            sectionContent = event.sections.map { it to PagingData.empty() }
        )
        is OfferwallConfigEvent.UpdateSingleSectionEvent -> {
            loadSection(event.section)
            if (event.showLoading) state.copy(loadingState = "SECTION_CONTENT" to LoadingState.PROCESSING) else state
        }
        is OfferwallConfigEvent.Reduce -> event.reduce(state)
    }

    /**
     * Both values are null until a libConfig is set.
     */
    private fun session() = mapOf("applicationId" to OfferwallLibBuilder.libConfig?.applicationId, "userId" to OfferwallLibBuilder.libConfig?.userId)

    /**
     * Always shows loading and sends the session plus the offer's id. A failed report marks the
     * provider as the session's retry item; a good one stores the provider and details together.
     */
    private fun startReport(
        state: OfferwallConfigState, key: String, provider: OfferwallProvider,
        call: suspend OfferwallLibApi.(Map<String, String?>) -> OfferwallLibResponse<com.velvera.offerwall.app.ui.home.state.StartOfferDetails>
    ) = request(state, key, true, { call(session() + ("offerId" to provider.id)) }, {
        // Session.updateOfferItem clears this again once an item is started.
        OfferwallLibBuilder.sessionReference.get()?.retryStartItem = provider
    }) { copy(startOfferDetails = provider to it) }

    private fun loadSection(section: OfferwallSectionInfo) {
        viewModelScope.launch {
            // Each emission of new PagingData clears the section's loading flag and publishes it
            // as SECTION_CONTENT COMPLETED; cachedIn keeps the loaded pages in viewModelScope.
            Pager(PagingConfig(pageSize = 10)) { SectionSource(section) }.flow.cachedIn(viewModelScope).collectLatest { data ->
                section.isContentLoading = false
                offerwallContentState.handleEvent(OfferwallConfigEvent.Reduce {
                    copy(loadingState = "SECTION_CONTENT" to LoadingState.COMPLETED, pagingSectionData = section to data)
                })
            }
        }
    }

    private inner class SectionSource(private val section: OfferwallSectionInfo) : PagingSource<Int, OfferwallProvider>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OfferwallProvider> {
            // The first load has no key and starts at page 1, and so does a refresh, since
            // getRefreshKey gives null.
            val page = params.key ?: 1
            // Network or parse failures become a null response.
            val response = runCatching {
                api.getSectionContent(session() + mapOf("sectionName" to section.sectionName, "page" to "$page"))
            }.getOrNull()
            // For instance, status true with offers [a, b] and nextPage 2 gives a page of a and b
            // with no previous key and next key 2; a failure keeps the server's text when there is
            // one.
            return if (response?.status == true) LoadResult.Page(response.result?.offers.orEmpty(), null, response.result?.nextPage)
            else LoadResult.Error(IllegalStateException(response?.statusText ?: "Failed to load offers"))
        }

        override fun getRefreshKey(state: PagingState<Int, OfferwallProvider>): Int? = null
    }

    /**
     * Launches the call and returns at once; ok needs a reply whose status is true.
     */
    private fun <T> request(
        state: OfferwallConfigState, key: String, showLoading: Boolean,
        call: suspend OfferwallLibApi.() -> OfferwallLibResponse<T>,
        onError: () -> Unit = {},
        onResult: OfferwallConfigState.(T?) -> OfferwallConfigState
    ): OfferwallConfigState {
        viewModelScope.launch {
            val response = runCatching { api.call() }.getOrNull()
            val ok = response?.status == true
            // Runs before the outcome is reduced, so any retry item is already set by then.
            if (!ok) onError()
            // On failure the state stays as it was apart from loading ERROR. errorMessage takes
            // the reply's text on success too, and is null when no reply came.
            offerwallContentState.handleEvent(OfferwallConfigEvent.Reduce {
                (if (ok) onResult(response?.result) else this).copy(
                    loadingState = key to if (ok) LoadingState.COMPLETED else LoadingState.ERROR,
                    errorMessage = response?.statusText
                )
            })
        }
        // Without showLoading the caller's state comes back unchanged, and only the later outcome
        // appears.
        return if (showLoading) state.copy(loadingState = key to LoadingState.PROCESSING) else state
    }
}
