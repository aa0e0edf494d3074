/*
 * Serves any paged server list to Paging 3 through one POST whose path is the endpoint name. Each
 * load adds page and limit to a copy of the params and turns the raw JsonElement items into the
 * class that itemTypes registers.
 */
package com.app.development.cyber.girl.shared.network.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.development.cyber.girl.NativeSecrets
import com.app.development.cyber.girl.shared.network.client.createWebService
import com.app.development.cyber.girl.shared.network.data.ListBaseModel
import com.app.development.cyber.girl.ui.notification.model.Notification
import com.google.gson.Gson
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PagingApi {
    @POST("{endpoint}")
    suspend fun getPage(@Path("endpoint") endpoint: String, @Body param: Map<String, @JvmSuppressWildcards Any>): Response<ListBaseModel<JsonElement>>
}

/**
 * Pages (1, 2, ...) of the list the server sends for [endpoint], asked with [params] plus page and
 * limit; items are read as the class [itemTypes] gives for the endpoint.
 */
class CommonPagingSource(private val endpoint: String, private val params: HashMap<String, Any>) : PagingSource<Int, Any>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        // This is a copy, so page and limit never leak into the shared params map.
        val body = HashMap(this.params).apply { put("page", page); put("limit", params.loadSize) }
        val response = runCatching { createWebService(NativeSecrets.getServerUrl(), PagingApi::class.java).getPage(endpoint, body) }.getOrElse { return LoadResult.Error(it) }
        val model = response.body()
        // A null body or a code other than 200 fails the load with the body's message, or else
        // with the HTTP status text; below this point model is non-null.
        if (!response.isSuccessful || model?.code != 200) return LoadResult.Error(Exception(model?.message ?: response.message()))
        val type = itemTypes[endpoint] ?: Any::class.java
        val items = model.data.orEmpty().map { gson.fromJson(it, type) }
        // Page 1, the keyless first load, has no previous key, and a page equal to totalPage has
        // no next key; for example, page 3 of 3 ends the list.
        return LoadResult.Page(items, if (page > 1) page - 1 else null, if (page < model.totalPage) page + 1 else null)
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    companion object {
        private val gson = Gson()
        /**
         * Endpoints not listed here are parsed as Any, which gives Gson's maps instead of typed
         * items.
         */
        val itemTypes = hashMapOf<String, Class<*>>("getUserNotificationsEstablished" to Notification::class.java)
    }
}
