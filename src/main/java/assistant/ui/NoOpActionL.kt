/*
 * Singleton () -> Unit whose invoke returns immediately without side effects.
 */
package assistant.ui

object NoOpActionL : () -> Unit {
    override fun invoke() {
        /* No-op */
    }
}
