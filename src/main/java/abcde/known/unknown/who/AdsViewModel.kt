/*
 * Sends an ad impression from a coroutine tied to this view model and hands the reply back as
 * LiveData.
 */
package abcde.known.unknown.who

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrinix.data.Monetization
import com.fenrinix.data.ads.model.ImpressionResponse
import com.fenrinix.data.base.extensions.saveString
import com.fenrinix.data.network.MonetizationRepository
import kotlinx.coroutines.launch

class AdsViewModel : ViewModel() {
    /** Tells the server the device's advertising id; once it has answered, that id counts as sent. */
    fun sendImpression(userId: String, adId: String, language: String?): LiveData<ImpressionResponse?> {
        // A new LiveData is made for each call. It stays without a value until the request
        // returns, then holds the response or null.
        val result = MutableLiveData<ImpressionResponse?>()
        viewModelScope.launch {
            val response = MonetizationRepository.sendImpression(userId, adId, language)
            // The adId key is written only when the reply is non-null and an app context is
            // available.
            if (response != null) Monetization.getAppContext()?.saveString("adId", adId)
            // viewModelScope runs on the main dispatcher, so value can be set directly here. If
            // the view model is cleared first, the coroutine is cancelled and the LiveData never
            // gets a value.
            result.value = response
        }
        return result
    }
}
