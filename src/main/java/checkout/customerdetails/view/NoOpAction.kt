/*
 * A shared zero-argument callback, and calling it has no effect.
 */
package checkout.customerdetails.view

object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
