package app.bootstrap

import app.instabug.InstabugManager
import startup.Initializer

class InstabugInitializer(
    private val instabugManager: InstabugManager
) : Initializer {

    /**
     * Delegates entirely to the manager, initializing it when startup runs.
     */
    override fun initialize() {
        instabugManager.initialize()
    }
}
