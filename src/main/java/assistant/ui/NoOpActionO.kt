/*
 * Singleton () -> Unit whose invoke just returns Unit, doing nothing else.
 */
package assistant.ui

object NoOpActionO : () -> Unit {
    override fun invoke() = Unit  // no-op
}
