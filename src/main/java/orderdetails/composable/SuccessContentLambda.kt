/*
 * Holds an optional header model and a map click callback. It renders OrderStatusHeader with them,
 * together with the header height and three modifiers that the caller supplies at render time.
 */
package orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel

internal data class SuccessContentLambda(
    private val headerUiModel: OrderDetailsHeaderSuccessUiModel?,
    private val onMapClick: () -> Unit
) {
    @Composable
    fun renderSuccess(
        headerHeight: Dp,
        headerModifier: Modifier,
        statusAndIllustrationModifier: Modifier,
        mapModifier: Modifier
    ) {
        // Both sub-models are taken from the same header model, so when it is null both are passed
        // as null. onMapClick is forwarded unchanged.
        OrderStatusHeader(
            orderStatusUiModel = headerUiModel?.orderStatusUiModel,
            orderTrackingUiModel = headerUiModel?.orderStatusIllustrationMapUiModel,
            onMapClick = onMapClick,
            headerModifier = headerModifier,
            statusAndIllustrationModifier = statusAndIllustrationModifier,
            mapModifier = mapModifier,
            headerHeight = headerHeight
        )
    }
}
