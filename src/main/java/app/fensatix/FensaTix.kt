/*
 * Keeps a crash shield. Once enable() has run, handleThrowable marks the given object as shielded,
 * passes the throwable to the Facebook SDK's exception analyzer and instrument data store when
 * automatic app-event logging is on, and then calls postCrash. postCrash posts to the main looper
 * only when isDebugMode is true, and here isDebugMode always returns false.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.WeakHashMap
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

public object FensaTix {
    private var enabled = false
    /**
     * Weak keys let shielded objects be garbage collected, and isShielded reports an object as
     * shielded only until then.
     */
    private val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    public fun enable() {
        this.enabled = true
    }

    @JvmStatic
    public fun handleThrowable(throwable: Throwable?, obj: Any) {
        // Before enable() runs, nothing is recorded, reported or posted.
        if (!enabled) {
            return
        }
        shieldedObjects.add(obj)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)
            // Reporting happens only when app events are logged automatically; the object is
            // shielded either way.
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
        postCrash(throwable)
    }

    @JvmStatic
    public fun isDebugMode(): Boolean {
        return false
    }

    @JvmStatic
    public fun isShielded(obj: Any): Boolean {
        return shieldedObjects.contains(obj)
    }

    // Rethrows the throwable on the main thread, only in debug mode
    @JvmStatic
    public fun postCrash(throwable: Throwable?) {
        if (isDebugMode()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    // The runnable checks itself. The exception it builds is passed back to
                    // handleThrowable with the runnable as the object, so once it is shielded, any
                    // later run returns early.
                    if (isShielded(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (e: Throwable) {
                        handleThrowable(e, this)
                    }
                }
            })
        }
    }
}
