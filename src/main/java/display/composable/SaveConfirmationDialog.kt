/*
 * Builds a full-scale confirmation dialog with stacked accept and cancel buttons. Each callback in
 * the LogEvent bundle goes to a button, to dismissal, or to the single privacy link. The body
 * comes from SaveConfirmationDialogBody, which receives the link list built below.
 */
package display.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.alcohol.exclusion.LogEvent
import app.dialogs.DialogLink
import app.dialogs.dialogWithStackedButtons
import exclusions.R
import utilities.compose.ImmutableList
import utilities.compose.wrapList

/**
 * The two unnamed nulls fill, by position, the parameters of dialogWithStackedButtons that follow
 * title.
 */
@Composable
fun SaveConfirmationDialog(
    clickActions: LogEvent,
    nameResId: Int,
    modifier: Modifier = Modifier,
) = dialogWithStackedButtons(
    isFullScaleDimension = true,
    title = stringResource(id = R.string.exclusions_save_confirmation_dialog_title),
    null,
    null,
    acceptText = stringResource(id = R.string.exclusions_save_confirmation_dialog_accept_text),
    acceptAction = clickActions.accept,
    cancelText = stringResource(id = R.string.exclusions_save_confirmation_dialog_cancel_text),
    cancelAction = clickActions.cancel,
    body = SaveConfirmationDialogBody(
        links = getLinksForSaveConfirmationDialog(
            onPrivacyClick = clickActions.privacy,
        ),
        nameResId = nameResId,
    ),
    dismissAction = clickActions.dismiss,
)

/**
 * The link text must be the same privacy string that the body inserts into its bottom paragraph.
 * Otherwise no match is found, and the link gets neither its style nor its click action.
 */
@Composable
private fun getLinksForSaveConfirmationDialog(
    onPrivacyClick: () -> Unit,
): ImmutableList<DialogLink> = listOf(
    DialogLink(
        textToLinkify = stringResource(
            id = R.string.exclusions_save_confirmation_dialog_privacy_text
        ),
        action = onPrivacyClick
    )
).wrapList()
