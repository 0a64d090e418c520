/*
 * Keeps a private ZalleFenStateManager and declares no members of its own.
 */
package app.zallefen

class ZalleFenStateWatcher(
    private val zalleFenStateManager: ZalleFenStateManager
) {
}
