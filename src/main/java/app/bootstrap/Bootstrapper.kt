package app.bootstrap

import app.startup.Initialisers

/**
 * Runs every start-up initialiser once, in list order, on the calling thread. AppInitializer
 * calls bootstrap right after the AppComponent is built.
 */
class Bootstrapper(
    private val initialisers: Initialisers,
) {

    fun bootstrap() {
        initialisers.initialisers.forEach { initializer ->
            initializer.initialize()
        }
    }
}
