/*
 * Maps a basket participant role to the matching cancel-order bottom-sheet variant, with one
 * branch per role.
 */
package app.group

import app.basket4.ParticipantRole
import app.cyneza.CancelOrderBottomSheetUiModel

class ParticipantRoleMapper {
    fun map(participantRole: ParticipantRole) =
        when (participantRole) {
            ParticipantRole.INITIATOR -> CancelOrderBottomSheetUiModel.Initiator
            ParticipantRole.PARTICIPANT -> CancelOrderBottomSheetUiModel.Participant
        }
}
