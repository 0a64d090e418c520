/*
 * Turns a group-order snapshot into the basket screen model. The owner section is picked first,
 * and the other participants are listed only when an initiator exists. Each shared basket line is
 * tied to a participant by finding one of that participant's products or deals whose basket
 * product id the line contains. Totals, both cross-sell sections, the hint and the button all come
 * from the same snapshot in one mapToUiModel call. The owner's lines, the cross-sell entries and
 * the button carry callbacks that capture dispatchUiEvent and the snapshot's lists, while other
 * participants' lines carry none.
 */
package app.group

import android.content.Context
import android.view.View
import app.basket.ui2.BasketItemWithStepperUiState
import app.basket.ui2.BrandedCrossSellItemUiState
import app.basket.ui2.BrandedCrossSellUiState
import app.basket.ui2.CrossSellItemUiState
import app.basket.ui2.CrossSellUiState
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayDeliveryFees
import app.depositinfo.DepositInfoTextProvider
import menu.display.ChargeType
import menu.display.DisplayBasketAdjustment
import menu.display.DisplayBasketItem2
import menu.display.DisplayCyneZa
import menu.display.ItemDiscount
import app.menu.domain.DomainCrossSellItem as CrossSellItem
import app.menu.domain.ServiceType
import app.events3.AppEvent
import app.events3.BackToMenuEvent
import app.events3.BasketItemUpdateEvent as BasketItemQuantityChangeEvent
import app.events3.BasketItemRemoveEvent
import app.events3.ConfirmParticipantOrderEvent
import app.events3.EditBrandedCrossSellItemInBasketEvent
import app.events3.EditCrossSellItemInBasketEvent
import app.events3.LogCarouselAction as LogCarouselActionEvent
import app.menu.features.DsaFeeTransparencyFlag
import app.menu.features.ServiceFeeInfoFlag
import app.format.AmountFormatter
import app.format.PriceFormatter
import app.cyneza.ValviVanBasketUiModel
import app.cyneza.ValviVanBasketUiModel.Adjustment
import app.cyneza.ValviVanBasketUiModel.BasketItemUiModel.BasketOwnerItemUiModel
import app.cyneza.ValviVanBasketUiModel.BasketItemUiModel.ParticipantItemUiModel
import app.cyneza.ValviVanBasketUiModel.BasketParticipantUiModel.BasketOwnerUiModel
import app.cyneza.ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
import app.cyneza.ValviVanBasketUiModel.BrandedCrossSellUiModel
import app.cyneza.ValviVanBasketUiModel.CompleteOrderButtonUiModel
import app.cyneza.ValviVanBasketUiModel.CrossSellUiModel
import app.cyneza.ValviVanBasketUiModel.DeliveryFee
import app.cyneza.ValviVanBasketUiModel.TotalUiModel
import app.basket4.Participant
import app.basket4.ParticipantItem
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.basket4.groupRole
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import app.res.MenuStrings
import app.text.TextArg
import app.text.TextResource
import utilities.compose.wrapList

/**
 * Builds the group-ordering basket screen model from a DisplayCyneZa. Every user action is
 * turned into an AppEvent and passed to the dispatchUiEvent callback given to mapToUiModel.
 */
class CyneZaUiMapper(
    private val context: Context,
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val valviVanCancelUiModelFactory: ParticipantRoleMapper,
    private val formatAdjustmentValue: AmountFormatter,
    private val depositInfoTextConfig: DepositInfoTextProvider,
    private val menuShowServiceFeeInfoFeature: ServiceFeeInfoFlag,
    private val menuDsaFeeTransparencyFeature: DsaFeeTransparencyFlag,
) {

    companion object

    fun mapToUiModel(
        displayCyneZa: DisplayCyneZa,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): ValviVanBasketUiModel? {
        val groupSummary = displayCyneZa.groupSummary ?: return null
        val participants = groupSummary.participants
        val isSolo = isSoloBasket(participants)

        // A missing basket list is treated as empty, so every participant section is still built,
        // just with no lines.
        val basketItems = displayCyneZa.displayBasket.basketItems ?: emptyList()

        // A new model is built on each call from the snapshot alone; the mapper keeps nothing
        // between calls.
        return ValviVanBasketUiModel(
            groupName = groupSummary.groupName,
            groupURL = groupSummary.url,
            restaurantId = displayCyneZa.restaurantId,
            shouldShowCompletedOrders = !isSolo,
            completedOrders = countReadyParticipants(participants),
            basketOwner = toInitiatorBasket(
                participants,
                displayCyneZa.displayBasket.basketItems,
                basketItems,
                dispatchUiEvent,
            ),
            participants = buildParticipants(participants, basketItems),
            crossSellUiModel = createCrossSellList(displayCyneZa, dispatchUiEvent),
            brandedCrossSellUiModel = createCrossSellCarousel(displayCyneZa, dispatchUiEvent),
            total = createBasketHeader(displayCyneZa),
            participantRole = groupSummary.groupRole(),
            cancelOrderBottomSheetUiModel = valviVanCancelUiModelFactory.map(groupSummary.groupRole()),
            completeOrderHint = getCompleteOrderHint(isSolo),
            completeOrderButton = createBasketButton(
                isSolo = isSolo,
                dispatchUiEvent = dispatchUiEvent,
            ),
        )
    }

    /**
     * Solo means the viewer is a lone participant with no initiator present. For example,
     * [PARTICIPANT] gives true, while [INITIATOR, PARTICIPANT] and [PARTICIPANT, PARTICIPANT] give
     * false. This flag decides whether the completed-orders count is shown, which hint appears and
     * which action the button dispatches.
     */
    private fun isSoloBasket(participants: List<Participant>) =
        participants.none { it.role == ParticipantRole.INITIATOR } &&
                participants.count { it.role == ParticipantRole.PARTICIPANT } == 1

    private fun buildParticipants(
        participants: List<Participant>,
        basketItems: List<DisplayBasketItem2>,
    ): PersistentList<ParticipantUiModel> {
        // Without an initiator, toInitiatorBasket shows the first PARTICIPANT as the owner, so
        // this list stays empty rather than show that person twice. If there is no initiator and
        // two participants, the second appears in neither section.
        val initiatorExists = participants.any { it.role == ParticipantRole.INITIATOR }
        return if (!initiatorExists) {
            persistentListOf()
        } else {
            participants
                .filter { it.role == ParticipantRole.PARTICIPANT }
                .map { participant -> toParticipantUi(participant, basketItems) }
                .toPersistentList()
        }
    }

    private fun toParticipantUi(
        participant: Participant,
        basketItems: List<DisplayBasketItem2>,
    ): ParticipantUiModel {
        // Other participants always get a header, unlike the owner, whose header depends on having
        // the INITIATOR role.
        return ParticipantUiModel(
            participantId = participant.participantId,
            name = participant.name,
            basketItems = buildParticipantItems(participant, basketItems),
            hasCompletedOrder = participant.status == ParticipantStatus.READY,
            shouldShowHeader = true,
        )
    }

    private fun buildParticipantItems(
        participant: Participant,
        basketItems: List<DisplayBasketItem2>,
    ): ImmutableList<ParticipantItemUiModel> {
        // Products and deals are searched together, and the first entry whose basketProductId the
        // line lists wins.
        val participantItems = participant.products + participant.deals
        val items = mutableListOf<ParticipantItemUiModel>()
        // Lines follow the shared basket's order, not the participant's own order, and a line
        // matching none of the participant's entries is skipped. For example, basket [A, B, C]
        // where the participant owns only C's id gives one line, built from C.
        for (item in basketItems) {
            val participantItem = participantItems.find {
                item.basketProductIds.contains(it.basketProductId)
            } ?: continue
            items += ParticipantItemUiModel(
                basketItemData = toBasketItemUi(item, participantItem),
            )
        }
        return items.toPersistentList()
    }

    /**
     * Counts READY participants of every role, the initiator included. The count is shown only
     * when the basket is not solo.
     */
    private fun countReadyParticipants(participants: List<Participant>): Int =
        participants.count { it.status == ParticipantStatus.READY }

    /**
     * Name, offers, details and age restriction come from the shared basket line, but price and
     * quantity come from the matched participant entry. The row therefore shows that person's
     * share of a line several people may have added to.
     */
    private fun toBasketItemUi(
        item: DisplayBasketItem2,
        participantItem: ParticipantItem,
    ): BasketItemWithStepperUiState = BasketItemWithStepperUiState(
        itemName = item.name,
        itemPrice = moneyFormatter.formatPrice(participantItem.totalPrice, true),
        offers = offerBadges(item.offers),
        details = item.details.map { it.label },
        extraDetails = showMoreText(item.details.size),
        itemNamePadding = detailsVisibility(
            offersAreEmpty = item.offers.isEmpty(),
            detailsAreEmpty = item.details.isEmpty()
        ),
        quantity = participantItem.quantity,
        isAgeRestricted = item.isAgeRestricted,
    )

    private fun toInitiatorBasket(
        participants: List<Participant>,
        allBasketItems: List<DisplayBasketItem2>,
        basketItems: List<DisplayBasketItem2>,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): BasketOwnerUiModel? {
        // Falls back to the first PARTICIPANT when no initiator exists, which is the solo case.
        // Returns null only when neither role is present.
        val initiator = participants.firstOrNull { it.role == ParticipantRole.INITIATOR }
            ?: participants.firstOrNull { it.role == ParticipantRole.PARTICIPANT }
        return initiator?.let {
            BasketOwnerUiModel(
                participantId = it.participantId,
                name = it.name,
                hasCompletedOrder = it.status == ParticipantStatus.READY,
                basketItems = buildInitiatorItems(it, allBasketItems, basketItems, dispatchUiEvent),
                shouldShowHeader = it.role == ParticipantRole.INITIATOR,
            )
        }
    }

    private fun buildInitiatorItems(
        initiator: Participant,
        allBasketItems: List<DisplayBasketItem2>,
        basketItems: List<DisplayBasketItem2>,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): ImmutableList<BasketOwnerItemUiModel> {
        val participantItems = initiator.products + initiator.deals

        // Uses the same id matching as buildParticipantItems, but only these owner lines get
        // quantity and remove callbacks.
        return basketItems.mapNotNull { item ->
            val participantItem = participantItems.find { pItem ->
                item.basketProductIds.contains(pItem.basketProductId)
            } ?: return@mapNotNull null

            BasketOwnerItemUiModel(
                basketItemData = toBasketItemUi(item, participantItem),
                onQuantityChanged = { qty ->
                    dispatchUiEvent(
                        BasketItemQuantityChangeEvent(item.copy(quantity = qty))
                    )
                },
                onRemoveItem = {
                    val removeIndex = allBasketItems
                        .indexOfFirst {
                            it.basketProductIds.contains(participantItem.basketProductId)
                        }

                    dispatchUiEvent(
                        BasketItemRemoveEvent(
                            removeIndex,
                            BasketActionOriginTracking.BasketRemove,
                        )
                    )
                },
            )
        }.toPersistentList()
    }

    /**
     * The full breakdown of subtotal, adjustments, delivery fee and discount is built only for the
     * initiator when a summary exists. Everyone else sees just the total.
     */
    private fun createBasketHeader(displayCyneZa: DisplayCyneZa): TotalUiModel {
        val basketSummary = displayCyneZa.displayBasket.summary
        return if (displayCyneZa.groupSummary?.groupRole() == ParticipantRole.INITIATOR && basketSummary != null) {
            val deliveryFee = basketSummary.deliveryCharge
            TotalUiModel(
                subtotal = moneyFormatter.formatPrice(basketSummary.subTotal, true),
                adjustments = basketSummary.adjustments.toAdjustmentModels(),
                deliveryFee = createDeliveryFee(
                    deliveryCharge = deliveryFee,
                    deliveryFees = basketSummary.deliveryFees,
                    serviceType = basketSummary.serviceType,
                ),
                discount = basketSummary.discountApplied.takeIf { it > 0 }
                    ?.let { moneyFormatter.formatPrice(it, true) },
                total = moneyFormatter.formatPrice(basketSummary.total, true)
            )
        } else {
            TotalUiModel(
                subtotal = null,
                adjustments = emptyList(),
                deliveryFee = null,
                discount = null,
                total = moneyFormatter.formatPrice(
                    displayCyneZa.displayBasket.summary.total,
                    true,
                ),
            )
        }
    }

    private fun createCrossSellCarousel(
        displayCyneZa: DisplayCyneZa,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): BrandedCrossSellUiModel? {
        val brandedCrossSell = displayCyneZa.displayBasket.brandedCrossSell ?: return null
        val crossSellItems = brandedCrossSell.crossSellItems
        // Descriptions are mapped in item order, so the list has one entry per item and can be
        // read by the same index below.
        val initialProductInfos = crossSellItems.crossSellDescriptions()

        // Both flags are worked out over the whole carousel and given to every card. Each card
        // therefore knows whether any card has product info or a non-blank image URL, not just
        // itself.
        val anyInitialProductInfoHasDescription = initialProductInfos.any { !it.isBlank() }
        val anyCrossSellItemsHaveImage = brandedCrossSell.crossSellItems.any { !it.imageUrl.isBlank() }

        val crossSellItemsUiState = crossSellItems.mapIndexed { index, it ->
            BrandedCrossSellItemUiState(
                formattedPrice = moneyFormatter.formatPriceWithoutSymbol(it.price),
                initialProductInfo = initialProductInfos[index],
                anyHasInitialProductInfo = anyInitialProductInfoHasDescription,
                anyHasDescription = anyCrossSellItemsHaveImage,
            )
        }

        val brandedCrossSellUiState = BrandedCrossSellUiState(
            displayCrossSell = brandedCrossSell,
            itemsUiState = wrapList(crossSellItemsUiState),
        )

        return BrandedCrossSellUiModel(
            brandedCrossSellUiState = brandedCrossSellUiState,
            onClickAction = { crossSellItemInCarousel ->
                val crossSellItem = crossSellItemInCarousel.domainCrossSellItem
                dispatchUiEvent(
                    EditBrandedCrossSellItemInBasketEvent(
                        restaurantId = displayCyneZa.restaurantId,
                        productId = crossSellItem.productId,
                        parentId = crossSellItem.parentItemId,
                        variationType = crossSellItem.variationType,
                        conversationId = crossSellItem.conversationId,
                        position = crossSellItemInCarousel.position,
                    )
                )
            },
            handleListInteraction = { carouselAction, conversationId ->
                dispatchUiEvent(LogCarouselActionEvent(carouselAction, conversationId))
            },
        )
    }

    private fun createCrossSellList(
        displayCyneZa: DisplayCyneZa,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): CrossSellUiModel? {
        val crossSell = displayCyneZa.displayBasket.crossSell ?: return null
        // Formatted the same way as the carousel's descriptions, and indexed by position for the
        // same reason.
        val initialProductInfos = crossSell.crossSellItems.crossSellDescriptions()
        val crossSellItemUiStates = crossSell.crossSellItems.mapIndexed { index, item ->
            CrossSellItemUiState(
                formattedPrice = moneyFormatter.formatPriceWithoutSymbol(item.price),
                initialProductInfo = initialProductInfos[index],
            )
        }

        val crossSellItemUiState = CrossSellUiState(
            displayCrossSell = crossSell,
            itemsUiState = wrapList(crossSellItemUiStates)
        )

        return CrossSellUiModel(
            crossSellUiState = crossSellItemUiState,
            onClickAction = { crossSellItem ->
                dispatchUiEvent(
                    EditCrossSellItemInBasketEvent(
                        restaurantId = displayCyneZa.restaurantId,
                        productId = crossSellItem.productId,
                        parentId = crossSellItem.parentItemId,
                        variationType = crossSellItem.variationType,
                        conversationId = crossSellItem.conversationId,
                    )
                )
            }
        )
    }

    /**
     * In solo mode the button confirms this participant's order. Otherwise it is labelled
     * go_to_payment but dispatches BackToMenuEvent.
     */
    private fun createBasketButton(
        isSolo: Boolean,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): CompleteOrderButtonUiModel =
        if (isSolo) {
            CompleteOrderButtonUiModel(
                label = MenuStrings.group_ordering_basket_complete_order,
                action = { dispatchUiEvent(ConfirmParticipantOrderEvent) },
            )
        } else {
            CompleteOrderButtonUiModel(
                label = MenuStrings.go_to_payment,
                action = { dispatchUiEvent(BackToMenuEvent) },
            )
        }

    /**
     * A hint is returned only for a solo participant basket; otherwise it is null and no hint is
     * shown.
     */
    private fun getCompleteOrderHint(
        isParticipantBasket: Boolean,
    ): Int? {
        return if (isParticipantBasket) {
            MenuStrings.group_ordering_basket_complete_order_hint
        } else {
            null
        }
    }

    /**
     * At most two detail labels are counted as shown, and the rest become a "show more" count. For
     * example, 5 details give a count of 3, while 2 or fewer give empty text. All labels are still
     * passed in details.
     */
    private fun showMoreText(detailsSize: Int): TextResource {
        return if (detailsSize > 2) {
            TextResource.from(
                MenuStrings.complex_item_basket_line_show_more,
                TextArg.Count(detailsSize - 2),
            )
        } else {
            TextResource.from("")
        }
    }

    /**
     * The value goes to itemNamePadding. It is VISIBLE only when the line has neither offers nor
     * details, and INVISIBLE otherwise.
     */
    private fun detailsVisibility(offersAreEmpty: Boolean, detailsAreEmpty: Boolean): Int {
        return if (offersAreEmpty && detailsAreEmpty) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Each offer gives exactly one badge, pairing a type label with its formatted discount.
     */
    private fun offerBadges(offers: List<ItemDiscount>): List<Pair<TextResource, String>> {
        return offers.map {
            when (it) {
                is ItemDiscount.ItemLevelDiscount -> Pair(
                    TextResource.from(MenuStrings.basket_item_item_level_discount_text),
                    formatDiscount(it.value)
                )
                is ItemDiscount.FreeItem -> Pair(
                    TextResource.from(MenuStrings.basket_item_free_item_offer_text),
                    formatDiscount(it.value)
                )
            }
        }
    }

    /**
     * Only an exact 0.0 gives empty text. Any other value is prefixed with a minus sign, so 1.5
     * becomes "-" followed by the formatted 1.5.
     */
    private fun formatDiscount(value: Double) =
        when (value) {
            0.0 -> ""
            else -> "-" + moneyFormatter.formatPrice(value, true)
        }

    /**
     * Only the calories-and-servings and deposit sections are asked for, using the Context's
     * resources.
     */
    private fun List<CrossSellItem>.crossSellDescriptions() = map {
        initialProductInfoFormatter.format(
            initialProductInformation = it.initialProductInformation,
            caloriesAndServings = it.caloriesAndServings,
            context.resources,
            mode = listOf(
                ProductInfoSection.CaloriesAndServings,
                ProductInfoSection.Deposit,
            ),
        )
    }

    /**
     * Each adjustment keeps its type, and hasMoreInfo is decided by shouldShowAdjustment for that
     * type.
     */
    private fun List<DisplayBasketAdjustment>.toAdjustmentModels(): List<Adjustment> = map {
        Adjustment(
            name = it.displayName(context),
            value = it.formatAmount(),
            type = it.type,
            hasMoreInfo = shouldShowAdjustment(it.type),
        )
    }

    private fun DisplayBasketAdjustment.formatAmount(): String {
        // The amount formatter is given the money formatter as a callback, so the final text uses
        // the same currency format as the other prices.
        return formatAdjustmentValue.formatAmount(adjustmentValue) { moneyFormatter.formatPrice(it, true) }
    }

    /**
     * Only the bag fee uses a localised string; the other types show the adjustment's own name.
     */
    private fun DisplayBasketAdjustment.displayName(context: Context): String = when (type) {
        ChargeType.ServiceFee -> name
        ChargeType.BagFee -> context.getString(MenuStrings.menu_bag_fee)
        ChargeType.ItemDepositGroup -> this.name
        ChargeType.Unknown -> name
    }

    /**
     * Whether the info affordance shows depends on the type. Service fee and bag fee each follow
     * their flag, deposits show it only when the country's deposit text is not EMPTY_TEXT, and
     * unknown types never show it.
     */
    private fun shouldShowAdjustment(adjustmentType: ChargeType) = when (adjustmentType) {
        ChargeType.ServiceFee -> menuShowServiceFeeInfoFeature.isEnabled()
        ChargeType.BagFee -> menuDsaFeeTransparencyFeature.isEnabled()
        ChargeType.ItemDepositGroup -> depositInfoTextConfig.forCountry() != DepositInfoTextProvider.EMPTY_TEXT
        ChargeType.Unknown -> false
    }

    private fun createDeliveryFee(
        deliveryCharge: Double,
        deliveryFees: DisplayDeliveryFees?,
        serviceType: ServiceType,
    ) = when {
        // A charge of zero or less gives no delivery-fee row at all, so free delivery is not
        // listed.
        deliveryCharge > 0 -> DeliveryFee(
            name = context.getString(MenuStrings.delivery_fee),
            value = moneyFormatter.formatPrice(deliveryCharge, true),
            hasMoreInfo = isDeliveryFeeVisible(serviceType),
            deliveryFees = deliveryFees,
        )
        else -> null
    }
    /**
     * More info is offered only for the DELIVERY service type, and only while the fee-transparency
     * flag is on.
     */
    private fun isDeliveryFeeVisible(serviceType: ServiceType): Boolean {
        return serviceType == ServiceType.DELIVERY && menuDsaFeeTransparencyFeature.isEnabled()
    }
}
