/*
 * Runs the Garsatia ID provider's own initialization as a startup step.
 */
package app.bootstrap

import app.fraud.GarsatiaIdProvider
import startup.Initializer

class GarsatiaInitializer(
    private val garsatiaIdProvider: GarsatiaIdProvider
) : Initializer {

    override fun initialize() {
        garsatiaIdProvider.initialize()
    }
}
