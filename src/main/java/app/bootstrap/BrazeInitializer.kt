package app.bootstrap

import app.braze.BrazeIntegration
import initializer.Initializer

class BrazeInitializer(
    private val braze: BrazeIntegration
) : Initializer {
    override fun initialize() {
        braze.initialize()
    }
}
