/*
 * Turns the repository's basket into the display models the checkout customer-details screen
 * shows. getBasket fetches the basket, and buildCustomerDetails flattens its products and deals
 * through getBasketItemsAndModifiers. It then copies prices, discounts and dispatcher data into
 * the breakdown and reattaches modifiers to their items by product id. The smaller checks on
 * subtotal and delivery fee take their effect from the CheckoutFeatures flags, and the
 * delivery-fee check is shared by updateDeliveryFeeChanged and buildCustomerDetails.
 */
package app.checkout.customerdetails

import app.basket4.Basket
import app.basket4.hasAlcohol
import app.basket5.BasketRepository
import app.checkout.feature.CheckoutFeatures
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import com.renvalio.checkout.customerdetails.model.AdjustmentBasket
import com.renvalio.checkout.customerdetails.model.DisplayBasketBreakdown
import com.renvalio.checkout.customerdetails.model.DisplayBasketItem
import com.renvalio.checkout.customerdetails.model.DisplayBasketItemModifierItem
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import result.Result2

class BasketQueryUseCase(
    private val checkoutFeatures: CheckoutFeatures,
    private val basketRepository: BasketRepository,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
) {
    suspend fun getBasket(): Basket? {
        return when (val basketState = basketRepository.getBasket()) {
            is Result2.Success<*> -> basketState.data as Basket?
            // A failed basket lookup yields no basket
            is Result2.Failure<*> -> null
        }
    }

    fun getItemSummary(basket: Basket?): String {
        // Stays empty when the basket is null or has neither products nor deals.
        var itemSummary = ""
        if (basket != null) {
            val itemProducts = basket.basketSummary.products.joinToString { it.productId }
            // Both lists are joined with the default ", " separator; deal ids come after product
            // ids, and deal ids alone are kept when there are no products.
            itemSummary = basket.basketSummary.deals.joinToString { it.productId }
            if (itemProducts.isNotEmpty()) {
                itemSummary = if (itemSummary.isEmpty()) itemProducts else String.format("%1s, %2s", itemProducts, itemSummary)
            }
        }
        return itemSummary
    }

    fun updateDeliveryFeeChanged(
        displayCustomerDetails: DisplayCustomerDetails,
        basket: Basket?,
        lastDeliveryFee: Double
    ): DisplayCustomerDetails {
        // Only the delivery-fee flag is replaced; every other field of the details and breakdown
        // is carried over.
        return displayCustomerDetails.copy(
            displayBasketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
                isDeliveryFeeChanged = isDeliveryFeeChanged(basket, lastDeliveryFee)
            )
        )
    }

    /**
     * Item rows come first for every product, then for every deal. Modifier rows are a separate
     * flat list, each tagged with the owning item's productId, so callers can regroup them with a
     * filter on that id.
     */
    fun getBasketItemsAndModifiers(basket: Basket): Pair<List<DisplayBasketItem>, List<DisplayBasketItemModifierItem>> {
        val displayBasketItems = mutableListOf<DisplayBasketItem>()
        val displayBasketItemModifierItem = mutableListOf<DisplayBasketItemModifierItem>()
        val products = basket.basketSummary.products
        for (product in products) {
            val productId = product.productId
            val productName = product.name
            val productCost = product.totalPrice
            val itemQuantity = product.quantity
            val containsAlcohol = product.restrictions.hasAlcohol()
            displayBasketItems += DisplayBasketItem(productId, productName, itemQuantity, productCost, containsAlcohol = containsAlcohol)
            // Products with null modifierGroups add an item row and no modifier rows.
            product.modifierGroups?.forEach { it.modifiers.forEach { modifier ->
                val modifierName = modifier.name
                val modifierPrice = modifier.totalPrice
                val modifierQuantity = modifier.quantity
                displayBasketItemModifierItem += DisplayBasketItemModifierItem(productId, modifierName, modifierQuantity, modifierPrice)
            } }
        }

        val deals = basket.basketSummary.deals
        for (deal in deals) {
            val productId = deal.productId
            val productName = deal.name
            val productCost = deal.totalPrice
            val itemQuantity = deal.quantity
            val containsAlcohol = deal.restrictions.hasAlcohol()
            displayBasketItems += DisplayBasketItem(productId, productName, itemQuantity, productCost, containsAlcohol = containsAlcohol)
            // Each product inside a deal group becomes a modifier row of the deal, tagged with the
            // deal's id rather than its own.
            deal.dealGroups?.forEach {
                it.productList.forEach { product ->
                    val modifierName = product.name
                    val modifierPrice = product.totalPrice
                    val modifierQuantity = product.quantity
                    displayBasketItemModifierItem += DisplayBasketItemModifierItem(productId, modifierName, modifierQuantity, modifierPrice)
                    // The nested product's own modifiers are also tagged with the deal's id, so
                    // they sit in the same flat list as the deal's products.
                    product.modifierGroups?.forEach {
                        productModifierGroup -> productModifierGroup.modifiers.forEach { productModifier ->
                            val productModifierName = productModifier.name
                            val productModifierPrice = productModifier.totalPrice
                            val productModifierQuantity = productModifier.quantity
                            displayBasketItemModifierItem += DisplayBasketItemModifierItem(productId, productModifierName, productModifierQuantity, productModifierPrice)
                    } }
                }
            }
        }
        return Pair(displayBasketItems, displayBasketItemModifierItem)
    }

    fun buildCustomerDetails(
        basket: Basket?,
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: CheckoutDispatcherData,
        lastDeliveryFee: Double = 0.0
    ) : DisplayCustomerDetails {
        // A null basket returns the given details unchanged.
        basket?.let { basketData ->
            if (checkoutFeatures.isOneAppEnabled) {
                val deliveryAddress = "${dispatcherData.line1}, ${dispatcherData.city}, ${dispatcherData.postcode}"
                val zippedBasketProductAndModifiers = getBasketItemsAndModifiers(basketData)
                val basketItems = zippedBasketProductAndModifiers.first
                val basketItemModifierItems =
                    zippedBasketProductAndModifiers.second
                val basketSummary = basketData.basketSummary
                val adjustmentBaskets = basketSummary.adjustments.map { adjustment ->
                    AdjustmentBasket(
                        adjustment.name,
                        adjustment.type,
                        adjustment.description,
                        adjustment.adjustmentValue
                    )
                }
                val deliveryCharge = basketSummary.deliveryCharge
                // Only the first offer whose type is exactly "Percent" counts; with none, the
                // value is 0.0.
                val restaurantDiscount = basketSummary.restaurantOffers.find { it.offerType == "Percent" }?.discountApplied ?: 0.0
                // Adds every category offer; an empty list gives 0.0.
                val categoryDiscount = basketSummary.categoryOffers.sumOf { it.discountValue }
                val totalValue = basketSummary.basketTotals.subTotal
                val payableAmount = basketSummary.basketTotals.total
                val remainingAmount = displayCustomerDetailsMapper.calculateRemainingBasketTotal(displayCustomerDetails)
                val cartTotalWithTipping = displayCustomerDetailsMapper.calculateTotalWithTipping(displayCustomerDetails)
                val basketId = dispatcherData.basketId
                val conversationId = dispatcherData.conversationId
                // Counts item rows, not quantities: two products of quantity 3 plus one deal give
                // 3.
                val itemsCount = basketItems.size
                val items = basketItems.map { basketProduct ->
                    basketProduct.copy(modifierItems = basketItemModifierItems.filter { modifier -> modifier.productId == basketProduct.productId })
                }
                val basketDiscount = basketSummary.prompts?.discountApplied?.amount ?: 0.0
                val basketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
                    adjustmentBaskets = adjustmentBaskets,
                    deliveryFee = deliveryCharge,
                    basketDiscount = basketDiscount,
                    percentOffValue = restaurantDiscount,
                    categoriesOffer = categoryDiscount,
                    totalValue = totalValue,
                    remainingAmount = remainingAmount,
                    payableAmount = payableAmount,
                    basketId = basketId,
                    conversationId = conversationId,
                    deliveryAddress = deliveryAddress,
                    basketItems = items,
                    itemsCount = itemsCount,
                    cartTotalWithTipping = cartTotalWithTipping,
                    isDeliveryFeeChanged = isDeliveryFeeChanged(basket, lastDeliveryFee)
                )
                val details = displayCustomerDetails.copy(displayBasketBreakdown = basketBreakdown)
                // Recompute the totals from the details that already hold the new breakdown
                details.displayBasketBreakdown = details.displayBasketBreakdown.copy(
                    remainingAmount = displayCustomerDetailsMapper.calculateRemainingBasketTotal(details),
                    cartTotalWithTipping = displayCustomerDetailsMapper.calculateTotalWithTipping(details)
                )
                return details
            } else {
                // With the OneApp flag off, the breakdown is built new, holding only items. Every
                // other field takes the constructor's defaults, and no modifiers are attached.
                val basketItems = getBasketItemsAndModifiers(basket = basketData).first
                val basketBreakdown = DisplayBasketBreakdown(basketItems = basketItems)
                return displayCustomerDetails.copy(displayBasketBreakdown = basketBreakdown)
            }
        }
        return displayCustomerDetails
    }

    fun hasSubtotalChanged(basket: Basket?, customerDetailsSubtotal: Double, basketSubTotal: Double): Boolean {
        // Safe calls make the subtotal null when the basket is null, so the flag check and the
        // null check both gate the mapper call.
        val subtotal = basket?.basketSummary?.basketTotals?.subTotal
        return if (checkoutFeatures.isOneAppEnabled && subtotal != null) {
            displayCustomerDetailsMapper.hasBasketSubtotalChanged(subtotal, customerDetailsSubtotal, basketSubTotal)
        } else {
            // A disabled flag or a missing basket reports no change.
            false
        }
    }

    /**
     * A lastDeliveryFee of 0.0 is taken as no earlier fee and never counts as changed. For
     * example, a last fee of 2.5 against a current charge of 3.0 returns true, and 2.5 against 2.5
     * returns false.
     */
    fun isDeliveryFeeChanged(basket: Basket?, lastDeliveryFee: Double): Boolean {
        var isChanged = false
        if (checkoutFeatures.isDynamicDeliveryFeeEnabled && basket != null && lastDeliveryFee != 0.0) {
            // Exact Double comparison, so any difference in the stored values counts as a change.
            if (lastDeliveryFee != basket.basketSummary.deliveryCharge) {
                isChanged = true
            }
        }
        return isChanged
    }
}
