/*
 * Wraps a no-argument callback in a function object, and each invoke simply calls it.
 */
package app.helpcentre.compose

class InvokeUnitCallbackLambda(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
