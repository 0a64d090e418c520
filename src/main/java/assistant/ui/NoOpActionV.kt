/*
 * Singleton () -> Unit whose invoke returns immediately without side effects.
 */
package assistant.ui

object NoOpActionV : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
