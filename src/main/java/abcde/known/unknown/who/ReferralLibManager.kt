/*
 * Process-wide holder for referral state, and the entry point that builds a ReferralLibBase.
 * initLib runs configureLib inside a ReferralLibBuilder, and its build copies the builder's values
 * into this object and replaces the current lib. Later calls such as setSession, setLanguage and
 * registerUser act on whatever lib is current and skip the lib call while none exists.
 * readParentIntent must run before registerUser, so that the deep-link path and parent ids it
 * stores go with the migration request. UI and analytics events are published through two flows
 * that give new collectors the latest value.
 */
package abcde.known.unknown.who

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.velvera.invitefriends.builder.ReferralLibBase
import com.velvera.invitefriends.localcache.ReferralLocalCache
import com.velvera.invitefriends.shared.model.EventType
import com.velvera.invitefriends.shared.model.ReferralConfig
import com.velvera.invitefriends.shared.model.ReferralFirebaseEvent
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralUiState
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

object ReferralLibManager {

    var userId: String = ""
    private var deepLinkPath: String = ""
    var applicationId: String = ""
    var versionName: String = ""
    var referralCode: String = ""
    var languageCode: String = ""
    var sdkEnabled: Boolean = true
    var languageName: String = ""
    private var parentUserId: String? = null
    var userName: String = ""
    private var parentPackageName: String? = null
    var config: ReferralConfig? = null
    var logsEnabled = false
    /** Referral server, set by the host before initLib. */
    var baseUrl = "http://127.0.0.1:8080/"
    /** The current lib. */
    private val currentLib = MutableStateFlow<ReferralLibBase?>(null)
    /**
     * Reads the flow's current value: null before the first successful build, and briefly while
     * build swaps libs.
     */
    val libBase get() = currentLib.value

    /** The param results of the current lib, also when a screen starts collecting before the lib is created. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getParamStateFlow(): Flow<ReferralLibReferralParamState> = currentLib.filterNotNull().flatMapLatest { it.getReferralParamState() }

    fun getParentUserId() = parentUserId

    fun setParentUserId(id: String?) {
        parentUserId = id
    }




    /**
     * lateinit: reading localCache before this is assigned throws, and once the referenced cache
     * is collected, localCache is null.
     */
    lateinit var localCacheHelper: WeakReference<ReferralLocalCache>
    /**
     * Replays the last UI state to each new collector; with no extra buffer and DROP_OLDEST,
     * tryEmit never fails and replaces the replayed value.
     */
    val referralUiEvents = MutableSharedFlow<ReferralUiState>(
        replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * A StateFlow keeps only the latest event and drops an emit equal to the current one, so the
     * same event emitted twice in a row reaches collectors once.
     */
    val firebaseEvents =
        MutableStateFlow(ReferralFirebaseEvent(EventType.INITIALIZED))

    private fun configureLib(
        lifecycleOwner: LifecycleOwner,
        applicationId: String,
        versionName: String,
        languageCode: String,
        needToEnableLogs: Boolean,
        languageName: String,
        applicationContext: Context,
        libBuilder: ReferralLibBuilder
    ) {
        // The UI state is cleared here and again in build, so screens do not keep showing an
        // earlier lib's state.
        emitEmptyUiState()
        lifecycleOwner.provideLifecycleOwner(libBuilder)
        applicationId.provideApplicationId(libBuilder)
        versionName.provideVersionName(libBuilder)
        languageCode.provideLanguageCode(libBuilder)
        needToEnableLogs.provideLogEnable(libBuilder)
        languageName.provideLanguageName(libBuilder)
        applicationContext.provideContextReference(libBuilder)
    }

    private fun LifecycleOwner.provideLifecycleOwner(libBuilder: ReferralLibBuilder) =
        libBuilder.withLifecycleOwner { this@provideLifecycleOwner }

    private fun String.provideApplicationId(libBuilder: ReferralLibBuilder) =
        libBuilder.withApplicationId { this@provideApplicationId }

    private fun String.provideVersionName(libBuilder: ReferralLibBuilder) =
        libBuilder.withVersionName { this@provideVersionName }

    private fun String.provideLanguageCode(libBuilder: ReferralLibBuilder) =
        libBuilder.withLanguageCode { this@provideLanguageCode }

    private fun Boolean.provideLogEnable(libBuilder: ReferralLibBuilder) =
        libBuilder.withLogEnabled { this@provideLogEnable }

    private fun String.provideLanguageName(libBuilder: ReferralLibBuilder) =
        libBuilder.withLanguageName { this@provideLanguageName }

    /**
     * Only a WeakReference to the context is kept; build reports failure if it has been collected
     * by then.
     */
    private fun Context.provideContextReference(libBuilder: ReferralLibBuilder) =
        libBuilder.withContext { WeakReference(this@provideContextReference) }

    fun readParentIntent(data: Intent?) {
        data?.let {
            // Keeps the text after the last slash of the URI, so .../invite/abc123 gives abc123; a
            // null URI gives the text "null".
            deepLinkPath = data.data.toString().substringAfterLast("/")
            val extras = data.extras
            // With no extras, the parent values stored earlier are kept.
            if (extras != null) {
                parentPackageName = extras.getString("PARENT_PACKAGE_NAME")
                parentUserId = extras.getString("PARENT_USER_ID")
            }
        }
    }

    fun setSession(
        lifecycleOwner: LifecycleOwner,
        sessionUserID: String,
        sessionUserName: String,
        loadingView: ViewGroup?
    ) {
        this.userId = sessionUserID
        this.userName = sessionUserName
        // With no lib yet, only the user fields are stored and the UI request is skipped.
        libBase?.requestReferralUi(lifecycleOwner, loadingView)
    }

    val localCache get() = localCacheHelper.get()
    /**
     * False when the cache is unset in its reference or has been collected.
     */
    val isCacheReady: Boolean get() = localCache?.getRestedValue() ?: false
    /**
     * Returns the builder. onFailureCallback runs at once if no lifecycle owner or context is
     * available; otherwise onSuccessCallback is handed to the new ReferralLibBase.
     */
    fun initLib(
        lifecycleOwner: LifecycleOwner,
        applicationContext: Context,
        applicationId: String,
        versionName: String,
        languageCode: String,
        languageName: String,
        needToEnableLogs: Boolean,
        onFailureCallback: (String) -> Unit,
        onSuccessCallback: () -> Unit
    ) = createLib(
        {
            configureLib(
                lifecycleOwner,
                applicationId,
                versionName,
                languageCode,
                needToEnableLogs,
                languageName,
                applicationContext,
                this
            )
        },
        onFailureCallback,
        onSuccessCallback
    )

    fun setCacheReset(restedValue: Boolean) {
        localCache?.setRestedValue(restedValue)
    }

    fun setLanguage(languageCode: String, languageName: String, loadingView: ViewGroup?) {
        config = null
        this.languageCode = languageCode
        this.languageName = languageName
        libBase?.setLoadingView(loadingView)
    }

    fun createLib(
        init: ReferralLibBuilder.() -> Unit,
        onFailureCallback: (String) -> Unit,
        onSuccessCallback: () -> Unit
    ) = ReferralLibBuilder(init).build(onFailureCallback, onSuccessCallback)

    /**
     * init runs in the constructor, so every with* call in it is applied before build reads the
     * fields.
     */
    class ReferralLibBuilder(init: ReferralLibBuilder.() -> Unit) {
        // Defaults that stay in place when init does not set a value.
        var applicationId = ""
        var versionName = "1.0"
        var referralCode = ""
        var languageCode = "en"
        var needToEnableLogs = false
        var languageName = "English"
        var lifecycleOwner: LifecycleOwner? = null
        var logEnabled: Boolean = true
        var contextRef: WeakReference<Context>? = null

        // Each init lambda has this builder as receiver, so it can read fields that are already
        // set.
        fun withVersionName(init: ReferralLibBuilder.() -> String): ReferralLibBuilder {
            this.versionName = this.init()
            return this
        }

        fun withLogEnabled(init: ReferralLibBuilder.() -> Boolean): ReferralLibBuilder {
            needToEnableLogs = init()
            return this
        }

        fun withLanguageCode(init: ReferralLibBuilder.() -> String): ReferralLibBuilder {
            languageCode = init()
            return this
        }

        fun withLanguageName(init: ReferralLibBuilder.() -> String): ReferralLibBuilder {
            languageName = init()
            return this
        }

        fun withLifecycleOwner(init: ReferralLibBuilder.() -> LifecycleOwner): ReferralLibBuilder {
            lifecycleOwner = init()
            return this
        }

        fun withContext(init: ReferralLibBuilder.() -> WeakReference<Context>): ReferralLibBuilder {
            contextRef = init()
            return this
        }

        fun withApplicationId(init: ReferralLibBuilder.() -> String): ReferralLibBuilder {
            applicationId = init()
            return this
        }

        init {
            init()
        }

        fun build(
            onFailureCallback: (String) -> Unit,
            onSuccessCallback: () -> Unit
        ): ReferralLibBuilder {
            ReferralLibManager.applicationId = applicationId
            ReferralLibManager.versionName = versionName
            // referralCode has no with* setter, so this writes the empty default unless init
            // assigned the field directly.
            ReferralLibManager.referralCode = referralCode
            ReferralLibManager.languageCode = languageCode
            ReferralLibManager.languageName = languageName
            ReferralLibManager.logsEnabled = needToEnableLogs
            // These global fields are overwritten even when the failure branch below runs.
            ReferralLibManager.sdkEnabled = true
            val currentLifecycle = lifecycleOwner
            val currentContext = contextRef?.get()
            if (currentLifecycle == null || currentContext == null) onFailureCallback(
                "context and lifecycle unrecognised"
            ) else {
                // libBase reads null between these two writes; getParamStateFlow ignores the null
                // and switches to the new lib's param state once it is published.
                currentLib.value = null
                emitEmptyUiState()
                currentLib.value = ReferralLibBase(currentContext, currentLifecycle, onSuccessCallback)
            }
            return this
        }
    }

    fun refreshBase() {
        libBase?.clearReferralParamState()

    }

    fun emitEmptyUiState() {
        referralUiEvents.tryEmit(ReferralUiState.EmptyState)
    }

    fun emitFirebaseEvent(firebaseEvent: ReferralFirebaseEvent) {
        firebaseEvents.tryEmit(firebaseEvent)
    }

    fun registerUser(baseAppUserId: String?, packageName: String?, deviceID: String) {
        // Takes baseAppUserId only while userId is still empty, so an id set earlier by setSession
        // is kept; a null id becomes an empty string.
        if (userId.isEmpty()) userId = baseAppUserId.orEmpty()
        // Without a lib, both this and the migration request are skipped, but userId is still set.
        refreshBase()
        libBase?.requestAppMigration(
            userId, deepLinkPath, deviceID, parentUserId, parentPackageName ?: packageName
        )
    }
}
