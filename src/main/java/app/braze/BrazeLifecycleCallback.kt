package app.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs [initialize] again (once) when an activity resumes after the signed-in user has changed,
 * so that Braze identifies the new user. The next initialisation registers its own callback.
 */
class BrazeLifecycleCallback(
    private val initialize: () -> Unit,
    private val environment: ZalleFenStateManager,
) : Application.ActivityLifecycleCallbacks {

    private val userId = environment.userId()

    override fun onActivityResumed(activity: Activity) {
        if (environment.userId() != userId) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            initialize()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
