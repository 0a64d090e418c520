/*
 * Singleton () -> Unit whose invoke returns immediately without side effects.
 */
package assistant.ui

object NoOpActionA : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
