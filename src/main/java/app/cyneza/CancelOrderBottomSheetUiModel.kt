/*
 * Supplies the four string resource ids for the cancel-order bottom sheet, in one fixed set for
 * the initiator and one for the participant, so the object chosen decides which text the sheet
 * shows.
 */
package app.cyneza

import app.res.MenuStrings

// All values are string resource ids.
sealed class CancelOrderBottomSheetUiModel(
    val title: Int,
    val body: Int,
    val ctaText: Int,
    val cancelText: Int,
) {
    /**
     * Constructor arguments fill title, body, CTA and cancel text in that positional order, all
     * from the initiator resources.
     */
    data object Initiator : CancelOrderBottomSheetUiModel(
        MenuStrings.group_ordering_cancel_dialog_initiator_title,
        MenuStrings.group_ordering_cancel_dialog_initiator_body,
        MenuStrings.group_ordering_cancel_dialog_initiator_positive_action,
        MenuStrings.group_ordering_cancel_dialog_initiator_negative_action,
    )

    /**
     * The Participant text comes from resources named invitee.
     */
    data object Participant : CancelOrderBottomSheetUiModel(
        MenuStrings.group_ordering_cancel_dialog_invitee_title,
        MenuStrings.group_ordering_cancel_dialog_invitee_body,
        MenuStrings.group_ordering_cancel_dialog_invitee_positive_action,
        MenuStrings.group_ordering_cancel_dialog_invitee_negative_action,
    )
}
