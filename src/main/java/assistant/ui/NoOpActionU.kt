/*
 * Singleton () -> Unit whose invoke returns immediately without side effects.
 */
package assistant.ui

object NoOpActionU : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
