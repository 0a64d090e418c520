/*
 * Adapts the Android activity lifecycle listener to two plain callbacks, forwarding only resumed
 * and paused events and ignoring every other stage. It only receives events after being registered
 * with an Application.
 */
package app.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCallbacks(
    private val onResumed: (Activity) -> Unit,
    private val onPaused: (Activity) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /**
     * The Activity is passed straight through, with no filtering by activity type.
     */
    override fun onActivityPaused(activity: Activity) {
        onPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        onResumed(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // N/A
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // N/A
    }

    override fun onActivityStopped(activity: Activity) {
        // N/A
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // N/A
    }

    override fun onActivityDestroyed(activity: Activity) {
        // N/A
    }
}
