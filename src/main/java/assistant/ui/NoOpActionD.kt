/*
 * Singleton () -> Unit whose invoke just returns Unit, doing nothing else.
 */
package assistant.ui

object NoOpActionD : () -> Unit {
    override fun invoke() = Unit
}
