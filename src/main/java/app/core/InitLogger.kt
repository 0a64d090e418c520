/*
 * Supplies AppInitializer's simple class name as the tag for startup timing logs.
 */
package app.core

object InitLogger {
    private val TAG = AppInitializer::class.java.simpleName
    internal fun tag() = TAG
}
