/*
 * Compose contents for the group-order bottom sheets: a checkout confirmation, a participant
 * removal confirmation, the group options list and a join-error screen. Both confirmations go
 * through ValviVanConfirmSheet, which lays out a headline, an optional body and an end-aligned
 * dismiss and confirm pair; only the texts, the confirm variant and the callbacks differ. Nothing
 * here keeps state, and each click goes straight to a lambda from the caller.
 */
package valvivan

import app.theme.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.basket4.ParticipantRole
import app.buttons.AppButton
import app.cyneza.JoinError
import app.res.MenuStrings
import app.resources.DrawableIds
import app.theme.JetTheme
import cyneza.BasketErrorUiModel
import pie.components.ButtonVariant

/**
 * Confirm uses the Primary button and only calls onCheckoutClick; unlike the removal sheet, it
 * does not also call the cancel callback.
 */
@Composable
fun showConfirmCheckoutContent(
    onCheckoutClick: () -> Unit,
    onCancelClick: () -> Unit,
) = ValviVanConfirmSheet(
    title = stringResource(MenuStrings.group_ordering_confirm_checkout_title),
    body = stringResource(MenuStrings.group_ordering_confirm_checkout_body),
    confirmText = stringResource(MenuStrings.go_to_payment),
    confirmVariant = ButtonVariant.Primary,
    onConfirm = onCheckoutClick,
    onCancel = onCancelClick,
)

/**
 * Confirm hands the participant's name and the message the sheet was opened with back to onConfirm,
 * then closes the sheet.
 */
@Composable
fun showDeleteParticipantContent(
    participantName: String,
    message: String,
    onCancel: () -> Unit,
    onConfirm: (String, String) -> Unit,
) = ValviVanConfirmSheet(
    title = stringResource(MenuStrings.group_ordering_delete_participant_title, participantName),
    body = null,
    confirmText = stringResource(MenuStrings.group_ordering_delete_participant_action),
    confirmVariant = ButtonVariant.Destructive,
    onConfirm = {
        onConfirm(participantName, message)
        onCancel()
    },
    onCancel = onCancel,
)

/**
 * The group options: add items, invite people (the initiator only), cancel or leave the order.
 */
@Composable
fun showParticipantContent(
    onPersonRoleClick: ParticipantRole,
    onCancel: () -> Unit,
    onAddItemsClick: () -> Unit,
    onInvitePeopleClick: () -> Unit,
    onCancelOrderClick: () -> Unit,
) {
    // The role passed as onPersonRoleClick decides two things below: whether the invite button
    // appears, and which cancel label is shown.
    val isInitiator = onPersonRoleClick == ParticipantRole.INITIATOR
    Column(Modifier.fillMaxWidth().padding(JetTheme.spacings.medium.size)) {
        val buttonModifier = Modifier.fillMaxWidth()
        AppButton(
            stringResource(MenuStrings.group_ordering_create_group_add_items_button),
            variant = ButtonVariant.Ghost,
            modifier = buttonModifier,
            onClick = onAddItemsClick
        )
        // Only the initiator sees the invite button, so an initiator gets four buttons and any
        // other role gets three.
        if (isInitiator) {
            AppButton(
                stringResource(MenuStrings.group_ordering_create_group_invite_button),
                variant = ButtonVariant.Ghost,
                modifier = buttonModifier,
                onClick = onInvitePeopleClick
            )
        }
        // Both roles share onCancelOrderClick; only the label changes, with the initiator's cancel
        // title on one side and the invitee's on the other.
        AppButton(
            stringResource(
                if (isInitiator) MenuStrings.group_ordering_cancel_dialog_initiator_title
                else MenuStrings.group_ordering_cancel_dialog_invitee_title
            ),
            variant = ButtonVariant.Ghost,
            modifier = buttonModifier,
            onClick = onCancelOrderClick
        )
        AppButton(
            stringResource(MenuStrings.group_ordering_sheet_dismiss),
            variant = ButtonVariant.Ghost,
            modifier = buttonModifier,
            onClick = onCancel
        )
    }
}

/**
 * The when here is an expression, so it must cover every JoinError; a new JoinError needs its own
 * BasketErrorUiModel branch or this stops compiling.
 */
@Composable
fun showBasketErrorContent(
    error: JoinError,
    onGoBack: () -> Unit,
    onLeaveValviVan: () -> Unit,
) = ValviVanBasketErrorContent(
    uiModel = when (error) {
        // One drawable and four string resources are passed by position, so their order must match
        // BasketErrorUiModel's parameters.
        JoinError.MaxSizeReached -> BasketErrorUiModel(
            DrawableIds.img_pie_group_ordering_large,
            MenuStrings.group_ordering_basket_limit_title,
            MenuStrings.group_ordering_basket_limit_body,
            MenuStrings.group_ordering_basket_error_go_back,
            MenuStrings.group_ordering_basket_error_leave,
        )
    },
    primaryAction = onGoBack,
    secondaryAction = onLeaveValviVan,
)

/**
 * Both confirm sheets share this layout. Its text arrives already resolved, so callers do their
 * own formatting, as the removal sheet does with the participant's name.
 */
@Composable
private fun ValviVanConfirmSheet(
    title: String,
    body: String?,
    confirmText: String,
    confirmVariant: ButtonVariant,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(JetTheme.spacings.medium.size)) {
        Text(title, modifier = Modifier.fillMaxWidth(), style = JetTheme.typography.headline)
        // A null body drops the text along with its top padding; the removal sheet passes null,
        // and the checkout sheet passes a body.
        body?.let {
            Text(
                it,
                modifier = Modifier.fillMaxWidth().padding(top = JetTheme.spacings.medium.size),
                style = JetTheme.typography.body
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = JetTheme.spacings.medium.size),
            horizontalArrangement = Arrangement.End
        ) {
            AppButton(
                stringResource(MenuStrings.group_ordering_sheet_dismiss),
                variant = ButtonVariant.Ghost,
                modifier = Modifier.padding(end = JetTheme.spacings.medium.size),
                onClick = onCancel
            )
            // Confirm has no modifier, so it keeps its own width; its variant is Primary for
            // checkout and Destructive for removal.
            AppButton(confirmText, variant = confirmVariant, onClick = onConfirm)
        }
    }
}
