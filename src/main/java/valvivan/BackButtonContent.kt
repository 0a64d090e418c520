/*
 * Draws a top app bar with the localized basket title and a default up button that runs the
 * onAction callback given at construction.
 */
package valvivan

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.res.MenuStrings

class BackButtonContent(
    private val onAction: () -> Unit,
) {

    /**
     * Renders the [BackButtonContent] content.
     */
    @Composable
    fun renderContent() {
        val basketTitle = stringResource(MenuStrings.group_ordering_basket_title)
        val backContentDescription = stringResource(MenuStrings.group_ordering_create_group_back_button_content_description)
        // The back content description goes to the up button as its title.
        val upButton = defaultUpButton(
            onClick = onAction,
            title = backContentDescription,
        )

        JetAppBar(
            title = basketTitle,
            navigationIcon = upButton,
        )
    }
}
