/*
 * Default onApply for the bottom sheet, which ignores the selected time.
 */
package checkout.customerdetails.view

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(selectedTime: String) = Unit
}
