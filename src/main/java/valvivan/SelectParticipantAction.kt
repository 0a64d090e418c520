package valvivan

import menu.valvivan.ValviVanBasketViewModel

/**
 * Action taking a participant's name and id.
 */
class SelectParticipantAction(
    private val viewModel: ValviVanBasketViewModel,
) : (String, String) -> Unit {

    /**
     * Passes the participant to [ValviVanBasketViewModel.deleteParticipantFromGroup].
     * @param participantName: Name of the participant.
     * @param participantId: Id of the participant.
     */
    override fun invoke(
        participantName: String,
        participantId: String,
    ) {
        // The arguments go in name-then-id order, matching the (String, String) order callers use.
        viewModel.deleteParticipantFromGroup(participantName, participantId)
    }
}
