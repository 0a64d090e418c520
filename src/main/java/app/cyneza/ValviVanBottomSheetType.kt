package app.cyneza

import app.basket4.ParticipantRole

/**
 * The group basket's bottom sheet: none, the checkout confirmation, the cancel confirmation, the
 * removal of a participant, the participant's options, or the error sheet for a join error.
 */
sealed class ValviVanBottomSheetType {
    object Hidden : ValviVanBottomSheetType()

    object ConfirmCheckout : ValviVanBottomSheetType()

    object CancelOrder : ValviVanBottomSheetType()

    data class DeleteParticipant(
        val participantName: String,
        val message: String,
        val onConfirm: (String, String) -> Unit,
    ) : ValviVanBottomSheetType()

    data class EditParticipantRole(val participantRole: ParticipantRole) : ValviVanBottomSheetType()

    data class BasketError(val event: JoinError) : ValviVanBottomSheetType()
}
