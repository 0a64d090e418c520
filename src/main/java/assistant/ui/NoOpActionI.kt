/*
 * Singleton () -> Unit whose invoke has an empty body and no effects.
 */
package assistant.ui

object NoOpActionI : () -> Unit {
    override fun invoke() { }
}
