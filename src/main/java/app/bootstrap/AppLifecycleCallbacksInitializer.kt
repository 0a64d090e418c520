/*
 * Registers the app-status lifecycle callbacks on the Application at startup, so they receive
 * activity lifecycle events from this point on.
 */
package app.bootstrap

import android.app.Application
import app.status.AppStatusActivityLifecycleCallbacks
import startup.Initializer

class AppLifecycleCallbacksInitializer(
    private val application: Application,
    private val appStatusActivityLifecycleCallbacks: AppStatusActivityLifecycleCallbacks
) : Initializer {
    override fun initialize() {
        application.registerActivityLifecycleCallbacks(appStatusActivityLifecycleCallbacks)
    }
}
