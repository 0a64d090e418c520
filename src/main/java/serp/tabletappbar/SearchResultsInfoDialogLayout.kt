/*
 * Lays out a dismissible info dialog with a title, a message and stacked confirm and dismiss
 * buttons, all text taken from string resources. It keeps no state of its own and only forwards
 * clicks to the two callbacks it receives.
 */
package serp.tabletappbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dialogs.JetDialogWithStackedButtons
import app.theme.AppTheme
import resources.RestaurantStringIds

@Composable
fun SearchResultsInfoDialogLayout(
    handleOnDismissDialog: () -> Unit,
    handleOnConfirmDialog: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The dialog is wrapped in `AppTheme`, so its styling comes from the app theme wherever this
    // composable is called.
    AppTheme {
        // onDismissRequest and the negative button both reach
        // handleOnDismissDialog, so every dismissal notifies the input processor.
        JetDialogWithStackedButtons(
            dismissible = true,
            title = stringResource(
                RestaurantStringIds.search_results_info_dialog_title
            ),
            body = stringResource(
                RestaurantStringIds.search_results_info_dialog_message
            ),
            primaryButtonText = stringResource(
                RestaurantStringIds.search_results_info_dialog_confirm_button
            ),
            onPrimaryButtonClick = handleOnConfirmDialog,
            secondaryButtonText = stringResource(
                RestaurantStringIds.search_results_info_dialog_dismiss_button
            ),
            onSecondaryButtonClick = handleOnDismissDialog,
            content = null,
            onDismissRequest = handleOnDismissDialog
        )
    }
}
