/*
 * Singleton () -> Unit whose invoke has an empty body and no effects.
 */
package assistant.ui

object NoOpActionS : () -> Unit {
    override fun invoke() { /* No-op */ }
}
