/*
 * A shared callback that ignores whichever bottom sheet type it receives and does nothing.
 */
package checkout.customerdetails.view

import bottomsheet.CustomerDetailsBottomSheetType

object NoOpItemAction : Function1<CustomerDetailsBottomSheetType, Unit> {
    override fun invoke(item: CustomerDetailsBottomSheetType) = Unit
}
