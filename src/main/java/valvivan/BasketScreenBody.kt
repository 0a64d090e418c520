/*
 * Fills the scaffold body with the basket content, skipping all drawing until a basket exists. It
 * unwraps the basket, status and lock flag from their State holders, then wires view-model-backed
 * callbacks into valviVanBasketContent and pads it by the scaffold's inner padding.
 */
package valvivan

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.cyneza.ValviVanBasketUiModel
import com.renvalio.imageprovider.ImageDataSource
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.display.ChargeType
import menu.valvivan.ValviVanBasketViewModel
import menu.valvivan.ValviVanStatus

/**
 * Body content for the Scaffold: renders the basket content when a basket is present.
 */
class BasketScreenBody(
    private val basketState: State<ValviVanBasketUiModel?>,
    private val viewModel: ValviVanBasketViewModel,
    private val onAdjustmentClick: (String, ChargeType) -> Unit,
    private val onDeliveryFeesClick: (DisplayDeliveryFees) -> Unit,
    private val imageDataSource: ImageDataSource,
    private val statusState: State<ValviVanStatus>,
    private val lockedState: State<Boolean>,
) {
    /** Scaffold body lambda invoked with the inner padding. */
    @Composable
    fun renderContent(
        contentPadding: PaddingValues,
    ) {
        // A null basket returns early, so nothing is drawn in the body.
        val basket = basketState.unwrapBasketBox() ?: return
        val status = statusState.getUiState()
        val locked = lockedState.isBasketLocked()
        // Leave/end order calls viewModel.refresh, place order opens the participant-role sheet,
        // and add participant opens the delete-participant sheet whose selection deletes through
        // the view model.
        valviVanBasketContent(
            basket = basket,
            uiState = status,
            isLocked = locked,
            onLeaveOrEndOrder = RefreshFunctionRef(viewModel),
            onPlaceOrder = PlaceOrderAction(viewModel, basket),
            onAddParticipant = AddParticipantAction(viewModel, SelectParticipantAction(viewModel)),
            onAdjustmentClick = onAdjustmentClick,
            onDeliveryFeesClick = onDeliveryFeesClick,
            dishImageLoader = DishImageLoader(imageDataSource),
            modifier = Modifier.padding(contentPadding),
        )
    }
}
