package startup

/**
 * One step of the app's start-up, run once by the Bootstrapper in the order of the initialiser
 * list.
 */
interface Initializer {
    fun initialize()
}
