package abcde.known.unknown.who

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrinix.data.Monetization
import com.fenrinix.data.network.MonetizationRepository
import kotlinx.coroutines.launch

/** Opens the server-side monetization session: fetches the config, which starts the networks. */
class MonetizationViewModel : ViewModel() {
    fun initialize(appId: String, key: String, testMode: Boolean) {
        viewModelScope.launch {
            MonetizationRepository.getConfig(Monetization.userId, appId, key, testMode)?.let { Monetization.onConfigLoaded(it) }
        }
    }
}
