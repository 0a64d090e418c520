/*
 * Calls stop() on the injected Startable when this startup initializer runs.
 */
package app.bootstrap

import app.core.Startable
import startup.Initializer

class BootstrapPreferencesInitializer(
    private val bootstrapPreferences: Startable
) : Initializer {

    override fun initialize() {
        bootstrapPreferences.stop()
    }
}
