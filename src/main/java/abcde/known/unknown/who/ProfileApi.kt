/*
 * Declares a Retrofit call that posts an optional map as the body to getEarningStatistics and
 * returns the raw response holding a list of ProfileEarnings.
 */
package abcde.known.unknown.who

import com.app.development.cyber.girl.shared.network.data.ListBaseModel
import com.app.development.cyber.girl.ui.profile.model.ProfileEarnings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileApi {
    @POST("getEarningStatistics")
    suspend fun getEarnings(@Body param: Map<String, @JvmSuppressWildcards Any>?): Response<ListBaseModel<ProfileEarnings>>
}
