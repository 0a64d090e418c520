/*
 * Logs the lifecycle of one activity and the fragments under it to a crash-report logger. After
 * register, the activity's lifecycle events arrive in onStateChanged and fragment callbacks arrive
 * in the overrides. Each one hands logMessage a line naming the fragment class and the callback.
 * The class also acts as a () -> String that returns its own name, by delegating that function
 * type to a lambda.
 */
package app.orders.navigation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.crashreport.CrashLogger
import app.crashreport.logLazy

/**
 * A helper class to log activity and fragment lifecycle callbacks.
 */
class OrdersScreenLifecycleLogger(private val crashLogger: CrashLogger) : FragmentManager.FragmentLifecycleCallbacks(),
    LifecycleEventObserver, () -> String by { "OrdersScreenLifecycleLogger" } {

    /**
     * Subscribes to events of the passed in [activity].
     */
    fun register(activity: AppCompatActivity) {
        // An observer added late is first sent the events that bring it up to the current state,
        // so those catch-up events are logged too.
        activity.lifecycle.addObserver(this)
        // Passing true also reports fragments nested inside other fragments, not only those of the
        // activity's own manager.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        logMessage("OrdersActivity ${event.name}")
    }

    // Only the fragment callbacks overridden here are logged; attach, create, start, stop and
    // save-state fall to the empty base methods and write nothing.
    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState)
        logMessage("${f::class.java.simpleName} onFragmentActivityCreated")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        logMessage("${f::class.java.simpleName} onFragmentDestroyed")
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        logMessage("${f::class.java.simpleName} onFragmentDetached")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        logMessage("${f::class.java.simpleName} onFragmentPaused")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        logMessage("${f::class.java.simpleName} onFragmentResumed")
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        logMessage("${f::class.java.simpleName} onFragmentViewCreated")
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        logMessage("${f::class.java.simpleName} onFragmentViewDestroyed")
    }

    private fun logMessage(message: String) {
        logLazy { message }
        crashLogger.logMessage("OrdersScreenLifecycleLogger", message)
    }
}
