/*
 * A lifecycle that the library drives itself. Each method passes one event to a LifecycleRegistry
 * bound to the host owner, and lifecycle() exposes that registry to observers.
 */
package abcde.known.unknown.who

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The referral library's own lifecycle, moved by the host owner's events. */
class ReferralLifecycleRegistry(owner: LifecycleOwner) {
    private val registry = LifecycleRegistry(owner)

    fun lifecycle(): Lifecycle = registry
    fun onCreate() = registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    /**
     * There is no onStart, so resuming from CREATED moves through STARTED, and observers get
     * ON_START before ON_RESUME.
     */
    fun onResume() = registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onPause() = registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onStop() = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() = registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
}
