// Stand-in for androidx.paging 3 (not served): a Pager loads pages of a PagingSource on demand into a
// PagingDataAdapter, with load states for header/footer LoadStateAdapters; cachedIn keeps loaded pages.
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.yield

enum class LoadType { REFRESH, PREPEND, APPEND }

/**
 * AndroidX's PagingConfig throws when placeholders are off and prefetchDistance is 0; this stub
 * checks nothing.
 */
class PagingConfig @JvmOverloads constructor(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
)

sealed class LoadState(val endOfPaginationReached: Boolean) {
    /**
     * AndroidX's NotLoading and Error compare by value; these compare by identity, so two
     * NotLoading(false) objects, and CombinedLoadStates built from them, are unequal.
     */
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    operator fun get(type: LoadType) = when (type) { LoadType.REFRESH -> refresh; LoadType.PREPEND -> prepend; LoadType.APPEND -> append }
}

data class CombinedLoadStates(
    val refresh: LoadState, val prepend: LoadState, val append: LoadState,
    val source: LoadStates, val mediator: LoadStates? = null,
)

abstract class PagingSource<Key : Any, Value : Any> {
    /**
     * AndroidX splits LoadParams into sealed Refresh, Append and Prepend classes; this single
     * class gives a source no way to tell which end it is loading.
     */
    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int, val placeholdersEnabled: Boolean)

    sealed class LoadResult<Key : Any, Value : Any> {
        /**
         * Page here has no itemsBefore or itemsAfter counts, and LoadResult has no Invalid case as
         * in AndroidX.
         */
        data class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) : LoadResult<Key, Value>()
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

/**
 * Unlike AndroidX, this PagingState has no closestPageToPosition or closestItemToPosition, and
 * anchorPosition is the last position given to getItem.
 */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>, val anchorPosition: Int?, val config: PagingConfig,
)

/** One generation of paged data: the pages loaded so far from the current source, and their states. */
internal class PageFetcher<Key : Any, Value : Any>(
    val config: PagingConfig, private val initialKey: Key?, private val factory: () -> PagingSource<Key, Value>,
) {
    private var source: PagingSource<Key, Value>? = null
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    var states = LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
    var lastAccessed: Int? = null
    val loaded get() = source != null
    val items get() = pages.flatMap { it.data }

    private fun set(type: LoadType, state: LoadState) {
        states = when (type) {
            LoadType.REFRESH -> states.copy(refresh = state)
            LoadType.PREPEND -> states.copy(prepend = state)
            LoadType.APPEND -> states.copy(append = state)
        }
    }

    /** Loads one page at [type]'s end (REFRESH starts a new source), calling [changed] around it. */
    suspend fun load(type: LoadType, changed: () -> Unit) {
        val old = source
        val key = when (type) {
            LoadType.REFRESH -> if (old == null) initialKey else old.getRefreshKey(PagingState(pages.toList(), lastAccessed, config))
            LoadType.PREPEND -> pages.firstOrNull()?.prevKey ?: return
            LoadType.APPEND -> pages.lastOrNull()?.nextKey ?: return
        }
        val src = if (type == LoadType.REFRESH) factory().also { source = it } else old!!
        set(type, LoadState.Loading); changed()
        val size = if (type == LoadType.REFRESH) config.initialLoadSize else config.pageSize
        when (val result = src.load(PagingSource.LoadParams(key, size, config.enablePlaceholders))) {
            is PagingSource.LoadResult.Page -> {
                when (type) {
                    LoadType.REFRESH -> { pages.clear(); pages += result }
                    LoadType.PREPEND -> pages.add(0, result)
                    LoadType.APPEND -> pages += result
                }
                set(type, LoadState.NotLoading(false))
                if (type != LoadType.APPEND) set(LoadType.PREPEND, LoadState.NotLoading(pages.first().prevKey == null))
                if (type != LoadType.PREPEND) set(LoadType.APPEND, LoadState.NotLoading(pages.last().nextKey == null))
            }
            is PagingSource.LoadResult.Error -> set(type, LoadState.Error(result.throwable))
        }
        changed()
    }
}

class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>?, internal val staticItems: List<T>) {
    companion object {
        fun <T : Any> empty() = PagingData<T>(null, emptyList())
    }
}

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    /**
     * One PagingData per collection; AndroidX emits a new PagingData after each refresh or
     * invalidation, while here refresh reloads inside the same one.
     */
    val flow: Flow<PagingData<Value>> = flow { emit(PagingData(PageFetcher(config, initialKey, pagingSourceFactory), emptyList())) }
}

/** Shares the latest PagingData, with the pages it has loaded, with every collector while [scope] lives. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var fetcher: PageFetcher<*, T>? = null
    private var collecting: Job? = null
    private val requests = Channel<LoadType>(Channel.UNLIMITED)
    private val listeners = ArrayList<(CombinedLoadStates) -> Unit>()
    private val states = MutableStateFlow<CombinedLoadStates?>(null)
    val loadStateFlow: Flow<CombinedLoadStates> = states.filterNotNull()

    /** Shows [pagingData] and loads its pages as the list is scrolled; suspends until new data is submitted. */
    suspend fun submitData(pagingData: PagingData<T>) {
        collecting?.cancelAndJoin()
        coroutineScope {
            collecting = coroutineContext[Job]
            while (requests.tryReceive().isSuccess) Unit
            val f = pagingData.fetcher
            fetcher = f
            if (f == null) {
                show(pagingData.staticItems, LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true)))
                return@coroutineScope
            }
            val changed = { show(f.items, f.states) }
            changed()
            if (!f.loaded) f.load(LoadType.REFRESH, changed)
            for (type in requests) {
                yield() // a request comes from getItem inside a layout pass: change the list after it
                val state = f.states[type]
                val at = f.lastAccessed ?: 0
                val near = if (type == LoadType.APPEND) at >= items.size - 1 - f.config.prefetchDistance else at <= f.config.prefetchDistance
                if (state is LoadState.Error || type == LoadType.REFRESH || (near && !state.endOfPaginationReached)) f.load(type, changed)
            }
        }
    }

    private fun show(newItems: List<T>, source: LoadStates) {
        val old = items
        items = newItems
        // AndroidX diffs on a background dispatcher; this runs DiffUtil on the collecting
        // coroutine's thread.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], newItems[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], newItems[n])
        }).dispatchUpdatesTo(this)
        val combined = CombinedLoadStates(source.refresh, source.prepend, source.append, source)
        if (states.value != combined) {
            states.value = combined
            listeners.toList().forEach { it(combined) }
        }
    }

    /** The item at [position]; near either end of the loaded items this asks for the next page. */
    protected fun getItem(position: Int): T? {
        val f = fetcher ?: return items.getOrNull(position)
        f.lastAccessed = position
        val distance = f.config.prefetchDistance
        if (position >= items.size - 1 - distance && f.states.append is LoadState.NotLoading && !f.states.append.endOfPaginationReached) requests.trySend(LoadType.APPEND)
        if (position <= distance && f.states.prepend is LoadState.NotLoading && !f.states.prepend.endOfPaginationReached) requests.trySend(LoadType.PREPEND)
        return items.getOrNull(position)
    }

    fun peek(index: Int): T? = items.getOrNull(index)
    // Unlike AndroidX, placeholders are never counted, even with enablePlaceholders true.
    override fun getItemCount() = items.size

    /** Loads again each end whose last load failed. */
    fun retry() {
        fetcher?.states?.let { s -> LoadType.values().filter { s[it] is LoadState.Error }.forEach { requests.trySend(it) } }
    }

    /** Reloads from a new PagingSource, around the last item seen. */
    fun refresh() {
        requests.trySend(LoadType.REFRESH)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners += listener
        states.value?.let(listener)
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { header.loadState = it.prepend; footer.loadState = it.append }
        return ConcatAdapter(header, this, footer)
    }
}

/** A one-row adapter that shows a load state (loading or error) of a list end. */
abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * AndroidX ignores a state equal to the current one; this setter has no such check, so setting
     * Loading again still calls notifyItemChanged(0).
     */
    var loadState: LoadState = LoadState.NotLoading(false)
        set(value) {
            val before = displayLoadStateAsItem(field)
            val after = displayLoadStateAsItem(value)
            field = value
            when {
                before && !after -> notifyItemRemoved(0)
                after && !before -> notifyItemInserted(0)
                after -> notifyItemChanged(0)
            }
        }

    open fun displayLoadStateAsItem(loadState: LoadState) = loadState is LoadState.Loading || loadState is LoadState.Error
    open fun getStateViewType(loadState: LoadState) = 0
    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH
    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateViewHolder(parent, loadState)
    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)
    final override fun getItemViewType(position: Int) = getStateViewType(loadState)
    final override fun getItemCount() = if (displayLoadStateAsItem(loadState)) 1 else 0
}
