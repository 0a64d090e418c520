/*
 * Runs the integration's initialize call as one startup step.
 */
package app.bootstrap

import app.braze.BrazeIntegration
import startup.Initializer

class BrazeInitializer(
    private val braze: BrazeIntegration
) : Initializer {
    override fun initialize() {
        braze.initialize()
    }
}
