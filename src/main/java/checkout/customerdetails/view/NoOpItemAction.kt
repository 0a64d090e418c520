package checkout.customerdetails.view

import checkout.customerdetails.model.CustomerDetailsBottomSheetType

/**
 * Ignores the chosen item; an object, so all callers share one instance.
 */
object NoOpItemAction : Function1<CustomerDetailsBottomSheetType, Unit> {
    override fun invoke(item: CustomerDetailsBottomSheetType) = Unit
}
