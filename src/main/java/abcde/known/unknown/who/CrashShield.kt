/*
 * Records objects whose code has crashed so that callers can skip them later. It also hands the
 * throwable to the Facebook SDK's ExceptionAnalyzer and saves it as CrashShield instrument data,
 * but only when the SDK's auto logging of app events is on. Nothing happens until enable() is
 * called. After that, handleCrash adds the object to a set that isIgnored checks.
 */
package abcde.known.unknown.who

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    /**
     * The set is backed by weak keys, so an entry does not keep its object alive and disappears
     * once the object is garbage collected; membership follows the objects' equals and hashCode.
     */
    @JvmField
    val ignoredObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmField
    var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleCrash(t: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        ignoredObjects.add(o)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(
                t,
                InstrumentData.Type.CrashShield
            ).save()
        }
        postCrashToMainThread(t)
    }

    @JvmStatic
    fun isIgnored(o: Any): Boolean {
        return ignoredObjects.contains(o)
    }

    @JvmStatic
    @VisibleForTesting
    fun postCrashToMainThread(t: Throwable?) {
        if (isCrashShieldEnabled()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    if (isIgnored(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(t)
                    } catch (throwable: Throwable) {
                        handleCrash(throwable, this)
                    }
                }
            })
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun isCrashShieldEnabled(): Boolean = false
}
