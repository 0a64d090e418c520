/*
 * Initializes the app.prefs AppPreferences singleton with the Application during startup.
 */
package app.bootstrap

import android.app.Application
import app.prefs.AppPreferences
import startup.Initializer

class ApplicationSdkInitializer(
    private val application: Application
) : Initializer {
    override fun initialize() {
        AppPreferences.init(application)
    }
}
