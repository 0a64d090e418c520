/*
 * Renders OrderStackedNotifications from the optional header model's stacked-notifications part,
 * using a modifier supplied by the caller. A null header passes a null model.
 */
package orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel

internal data class StackedNotificationsLambda(
    private val headerUiModel: OrderDetailsHeaderSuccessUiModel?
) {
    @Composable
    fun renderStackedNotifications(
        stackedNotificationsModifier: Modifier
    ) = OrderStackedNotifications(
        reviewUiModel = headerUiModel?.orderStackedNotificationsUiModel,
        modifier = stackedNotificationsModifier
    )
}
