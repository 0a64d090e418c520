package serp.tabletappbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dialogs.DialogWithStackedButtons
import app.theme.AppTheme
import resources.RestaurantStringIds

/**
 * Confirm is wired to the positive button and dismiss to the negative one.
 */
@Composable
fun SearchResultsInfoDialogLayout(
    handleOnDismissDialog: () -> Unit,
    handleOnConfirmDialog: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppTheme {
        // handleOnDialogIsDismissed is a no-op, so only the negative button reaches
        // handleOnDismissDialog. Any other dismissal does not notify the input processor.
        DialogWithStackedButtons(
            displayIcon = true,
            dialogTitle = stringResource(
                RestaurantStringIds.search_results_info_dialog_title
            ),
            dialogBody = stringResource(
                RestaurantStringIds.search_results_info_dialog_message
            ),
            positiveButtonText = stringResource(
                RestaurantStringIds.search_results_info_dialog_confirm_button
            ),
            handleOnPositiveButtonClicked = handleOnConfirmDialog,
            negativeButtonText = stringResource(
                RestaurantStringIds.search_results_info_dialog_dismiss_button
            ),
            handleOnNegativeButtonClicked = handleOnDismissDialog,
            iconContent = {},
            handleOnDialogIsDismissed = {}
        )
    }
}
