package app.bootstrap

import api.FeatureManagement
import kotlinx.coroutines.runBlocking
import startup.Initializer

class FeatureManagementInitializer(
    private val featureManagement: FeatureManagement
) : Initializer {

    /**
     * Loads the bundled and cached feature configuration before any later step or screen reads a
     * feature (a feature keeps the first value it reads). Only the loading waits; the fetch of a
     * newer configuration goes on in the background.
     */
    override fun initialize() {
        runBlocking { featureManagement.init() }
    }
}
