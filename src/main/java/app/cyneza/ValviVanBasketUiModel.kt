/*
 * Holds one immutable snapshot of a shared group basket for the UI: group details, the basket
 * owner and other participants with their items, optional cross-sell carousels, the price
 * breakdown and the cancel and complete-order controls. Callbacks travel inside the model, so rows
 * and carousels report taps and quantity changes through it. Owner items carry quantity and remove
 * callbacks, while participant items carry only display data.
 */
package app.cyneza

import app.basket.ui2.BasketItemWithStepperUiState
import app.basket.ui2.BrandedCrossSellUiState
import app.basket4.ParticipantRole
import app.carousel2.CarouselAction
import app.menu.domain.CrossSellInCarousel
import app.menu.domain.DomainCrossSellItem
import com.renvalio.menu.model.DisplayDeliveryFees
import kotlinx.collections.immutable.ImmutableList
import menu.display.ChargeType

/**
 * A null basketOwner leaves no owner section, and completedOrders is a count kept apart from the
 * shouldShowCompletedOrders flag.
 */
data class ValviVanBasketUiModel(
    val groupName: String,
    val groupURL: String,
    val restaurantId: String,
    val shouldShowCompletedOrders: Boolean,
    val completedOrders: Int,
    val basketOwner: BasketParticipantUiModel.BasketOwnerUiModel?,
    val participants: ImmutableList<BasketParticipantUiModel.ParticipantUiModel>,
    val crossSellUiModel: CrossSellUiModel?,
    val brandedCrossSellUiModel: BrandedCrossSellUiModel?,
    val total: TotalUiModel,
    val participantRole: ParticipantRole,
    val cancelOrderBottomSheetUiModel: CancelOrderBottomSheetUiModel,
    val completeOrderHint: Int?,
    val completeOrderButton: CompleteOrderButtonUiModel,
) {

    sealed interface BasketItemUiModel {

        data class BasketOwnerItemUiModel(
            val basketItemData: BasketItemWithStepperUiState,
            val onQuantityChanged: (Int) -> Unit,
            val onRemoveItem: () -> Unit,
        ) : BasketItemUiModel

        data class ParticipantItemUiModel(
            val basketItemData: BasketItemWithStepperUiState,
        ) : BasketItemUiModel
    }

    /**
     * Both row kinds share this contract, and each subtype narrows basketItems to its own item
     * type, which the covariant ImmutableList allows.
     */
    sealed interface BasketParticipantUiModel {
        val participantId: String
        val name: String
        val hasCompletedOrder: Boolean
        val basketItems: ImmutableList<BasketItemUiModel>
        val shouldShowHeader: Boolean

        data class BasketOwnerUiModel(
            override val participantId: String,
            override val name: String,
            override val hasCompletedOrder: Boolean,
            override val basketItems: ImmutableList<BasketItemUiModel.BasketOwnerItemUiModel>,
            override val shouldShowHeader: Boolean,
        ) : BasketParticipantUiModel

        /**
         * Property order differs from BasketOwnerUiModel, with basketItems before
         * hasCompletedOrder, so positional construction must follow this order.
         */
        data class ParticipantUiModel(
            override val participantId: String,
            override val name: String,
            override val basketItems: ImmutableList<BasketItemUiModel.ParticipantItemUiModel>,
            override val hasCompletedOrder: Boolean,
            override val shouldShowHeader: Boolean,
        ) : BasketParticipantUiModel
    }

    data class CrossSellUiModel(
        val crossSellUiState: app.basket.ui2.CrossSellUiState,
        val onClickAction: (DomainCrossSellItem) -> Unit,
    )

    /**
     * handleListInteraction receives a CarouselAction plus a String, whereas CrossSellUiModel only
     * reports clicks.
     */
    data class BrandedCrossSellUiModel(
        val brandedCrossSellUiState: BrandedCrossSellUiState,
        val onClickAction: (CrossSellInCarousel) -> Unit,
        val handleListInteraction: (CarouselAction, String) -> Unit,
    )

    data class Adjustment(
        val name: String,
        val value: String,
        val type: ChargeType,
        val hasMoreInfo: Boolean,
    )

    data class DeliveryFee(
        val name: String,
        val value: String,
        val deliveryFees: DisplayDeliveryFees?,
        val hasMoreInfo: Boolean,
    )

    /**
     * subtotal, deliveryFee and discount may be null, while total is always present, and
     * adjustments may be an empty list.
     */
    data class TotalUiModel(
        val subtotal: String?,
        val adjustments: List<Adjustment>,
        val deliveryFee: DeliveryFee?,
        val discount: String?,
        val total: String,
    )

    /**
     * Pairs the button text with the callback it fires, so the label and the action stay matched.
     */
    data class CompleteOrderButtonUiModel(
        val label: Int,
        val action: () -> Unit,
    )
}
