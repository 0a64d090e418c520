package valvivan

import app.cyneza.ValviVanBottomSheetType
import app.cyneza.ValviVanBasketUiModel
import menu.valvivan.ValviVanBasketViewModel

/**
 * Action for placing the order.
 */
class PlaceOrderAction(
    private val viewModel: ValviVanBasketViewModel,
    private val basket: ValviVanBasketUiModel,
) : () -> Unit {

    /**
     * Displays the place order bottom sheet.
     */
    override fun invoke() {
        // The role comes from the basket captured at construction, so a later basket change is not
        // reflected.
        val basketParticipantRole = basket.participantRole
        viewModel.showBottomSheet(ValviVanBottomSheetType.EditParticipantRole(participantRole = basketParticipantRole))
    }
}
