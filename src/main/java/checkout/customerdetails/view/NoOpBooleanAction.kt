/*
 * A shared callback for a checked state that ignores the value it receives.
 */
package checkout.customerdetails.view

object NoOpBooleanAction : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) = Unit
}
