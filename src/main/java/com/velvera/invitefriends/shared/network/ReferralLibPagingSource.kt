/*
 * Wraps a suspend ReferralLibApi call as a Paging 3 source. A throw or a null result becomes
 * LoadResult.Error; otherwise the page is returned with the keys of its neighbours.
 */
package com.velvera.invitefriends.shared.network

/** Pages (1, 2, ...) of a referral list; a short page is the last. */
class ReferralLibPagingSource<T : Any>(private val fetch: suspend ReferralLibApi.(page: Int, size: Int) -> ReferralLibResponse<List<T>>) :
    androidx.paging.PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        val response = runCatching { referralLibApi().fetch(page, params.loadSize) }.getOrElse { return LoadResult.Error(it) }
        val items = response.result ?: return LoadResult.Error(IllegalStateException(response.statusText))
        // Page 2 with loadSize 20: 20 items give keys 1 and 3, while 12 items give 1 and no next
        // key.
        return LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < params.loadSize) null else page + 1)
    }

    override fun getRefreshKey(state: androidx.paging.PagingState<Int, T>): Int? = null
}
