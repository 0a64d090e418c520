/*
 * Renders the body of a ValviVan bottom sheet according to the given sheet type, forwarding the
 * caller's callbacks to the matching content composable. Types that carry data (DeleteParticipant,
 * EditParticipantRole, BasketError) supply their own fields, and DeleteParticipant also supplies
 * its own confirm callback. The other types use the callbacks passed in here.
 */
package valvivan

import androidx.compose.runtime.Composable
import app.cyneza.CancelOrderBottomSheetUiModel
import app.cyneza.ValviVanBottomSheetType

@Composable
fun showBottomSheet(
    bottomSheetType: ValviVanBottomSheetType,
    onAddItemsAction: () -> Unit,
    onInvitePeopleAction: () -> Unit,
    onCancelOrderAction: () -> Unit,
    onCheckoutAction: () -> Unit,
    dismissBottomSheetModal: () -> Unit,
    onCancelConfirmedAction: () -> Unit,
    cancelUiModel: CancelOrderBottomSheetUiModel? = null
) {
    when (bottomSheetType) {
        ValviVanBottomSheetType.ConfirmCheckout -> {
            // The checkout confirmation only needs the checkout action and the dismiss callback.
            showConfirmCheckoutContent(onCheckoutAction, dismissBottomSheetModal)
        }
        ValviVanBottomSheetType.CancelOrder -> {
            // Without a ui model the cancel sheet shows nothing.
            cancelUiModel?.let {
                // Confirming cancellation calls onCancelConfirmedAction, while the sheet's own
                // cancel button only dismisses the sheet.
                showCancelContent(
                    it,
                    onCancelConfirmedAction,
                    dismissBottomSheetModal,
                )
            }
        }
        is ValviVanBottomSheetType.DeleteParticipant -> {
            showDeleteParticipantContent(
                participantName = bottomSheetType.participantName,
                message = bottomSheetType.message,
                onCancel = dismissBottomSheetModal,
                onConfirm = bottomSheetType.onConfirm,
            )
        }
        is ValviVanBottomSheetType.EditParticipantRole -> {
            // The role handler comes from the sheet type, while the add, invite and cancel-order
            // actions come from this function's parameters.
            showParticipantContent(
                onPersonRoleClick = bottomSheetType.participantRole,
                onCancel = dismissBottomSheetModal,
                onAddItemsClick = onAddItemsAction,
                onInvitePeopleClick = onInvitePeopleAction,
                onCancelOrderClick = onCancelOrderAction,
            )
        }
        is ValviVanBottomSheetType.BasketError -> {
            // Both buttons are wired to dismissBottomSheetModal, so going back and leaving behave
            // the same here.
            showBasketErrorContent(
                error = bottomSheetType.event,
                onGoBack = dismissBottomSheetModal,
                onLeaveValviVan = dismissBottomSheetModal,
            )
        }
        // Hidden draws no content at all.
        ValviVanBottomSheetType.Hidden -> {}
    }
}
