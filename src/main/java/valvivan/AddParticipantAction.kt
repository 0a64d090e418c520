package valvivan

import app.cyneza.ValviVanBottomSheetType
import menu.valvivan.ValviVanBasketViewModel

/**
 * Action for a participant, given its name and id.
 */
class AddParticipantAction(
    private val viewModel: ValviVanBasketViewModel,
    private val onSelect: (String, String) -> Unit,
) : (String, String) -> Unit {

    /**
     * Shows the add participant sheet.
     * @param name the name of the participant.
     * @param id the ID of the participant.
     */
    override fun invoke(
        name: String,
        id: String,
    ) {
        // onSelect is stored in the sheet query, not called here. The name and id pass through
        // unchanged.
        viewModel.showBottomSheet(ValviVanBottomSheetType.DeleteParticipant(name, id, onSelect))
    }
}
