/*
 * A shared zero-argument callback that returns Unit and changes nothing.
 */
package checkout.customerdetails.view

object NoOpThunk : Function0<Unit> {
    override fun invoke() = Unit
}
