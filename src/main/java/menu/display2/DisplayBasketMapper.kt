/*
 * Builds the DisplayBasket view model from a DisplayBasketMapperInput. map returns a placeholder
 * basket when there is no basket, otherwise buildBasketSummary gathers service flags, items,
 * cross-sells, invalid item names, the price summary and the alcohol flag. Items come from
 * mapBasketItems, which pairs products and deals with category offers by list position through
 * matchItemWithOffer, maps them, sorts each kind by name and flags the final entry. The same item
 * and summary mapping runs a second time for the optional cyneZaSummary. No mutable state is kept,
 * so one instance can serve repeated calls.
 */
package menu.display2

import app.basket4.Adjustment
import app.basket4.Basket
import app.basket4.BasketSummary
import app.basket4.Deal
import app.basket4.DealProduct
import app.basket4.InvalidItem
import app.basket4.Product
import app.basket4.Restriction
import app.basket4.RestrictionType
import app.crosssell.ServiceTypeMapper
import app.menu.domain.BasketModifier
import app.menu.domain.BasketModifierGroup
import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketProduct
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainMenu
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.domain.StoreStatus
import app.menu.domain.VisibilityState
import app.res.copyAndMutate
import menu.data.CalorieUnit
import menu.data.MenuOverride
import menu.display.ChargeType
import menu.display.DisplayBasket
import menu.display.DisplayBasketAdjustment
import menu.display.DisplayBasketItem2
import menu.display.DisplayBasketSummary
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell
import menu.display.ItemDiscount

class DisplayBasketMapper(
    private val serviceTypeMapper: ServiceTypeMapper,
    private val tempOfflineMapper: TempOfflineServiceResolver,
    private val detailsMapper: DetailsMapper,
    private val displayServiceInfoMapper: MenuScheduleMapper,
    private val matchItemWithOffer: MatchItemWithOffer,
) {

    /**
     * True only when the menu supports both DELIVERY and COLLECTION and neither status is CLOSED;
     * e.g. both supported but delivery CLOSED gives false.
     */
    private fun isServiceAvailable(domainMenu: DomainMenu): Boolean {
        val allServices = domainMenu
            .supportedServiceTypes
            .containsAll(listOf(ServiceType.DELIVERY, ServiceType.COLLECTION))

        return allServices &&
            domainMenu.deliveryMenuStatus != StoreStatus.CLOSED &&
            domainMenu.collectionMenuStatus != StoreStatus.CLOSED
    }

    /**
     * ALL_SERVICES always counts as offline; any other filter counts only when the menu supports
     * exactly one service and the filter names that same service. E.g. [COLLECTION] with
     * COLLECTION gives true, [DELIVERY, COLLECTION] with DELIVERY gives false, NO_SERVICES gives
     * false.
     */
    private fun isOfflineServiceApplicable(
        tempOfflineService: ServiceFilter,
        domainServiceTypes: List<ServiceType>,
    ): Boolean {
        val isOfflineCollection = domainServiceTypes.contains(ServiceType.COLLECTION) &&
            tempOfflineService == ServiceFilter.COLLECTION
        val isOfflineDelivery = domainServiceTypes.contains(ServiceType.DELIVERY) &&
            tempOfflineService == ServiceFilter.DELIVERY

        return tempOfflineService == ServiceFilter.ALL_SERVICES ||
            (domainServiceTypes.size == 1 && (isOfflineCollection || isOfflineDelivery))
    }

    /**
     * The adjustment's type string is matched to a ChargeType name ignoring case, so "UNKNOWN"
     * matches Unknown; a string matching no name also falls back to Unknown.
     */
    private fun mapAdjustments(adjustments: List<Adjustment>): List<DisplayBasketAdjustment> =
        adjustments.map { adjustment ->
            DisplayBasketAdjustment(
                adjustment.name,
                ChargeType.values().firstOrNull { chargeType ->
                    chargeType.name.equals(adjustment.type, ignoreCase = true)
                } ?: ChargeType.Unknown,
                adjustment.adjustmentValue,
                adjustment.description
            )
        }

    /**
     * Collects every part of a non-null basket; mapBasketItems and mapBasketSummary run once for
     * the main summary and once more for cyneZaSummary when present.
     */
    private fun buildBasketSummary(
        basket: Basket,
        menuOverride: MenuOverride?,
        domainMenu: DomainMenu,
        crossSells: DomainCrossSells,
        stampCardDiscountToggleState: VisibilityState,
    ): DisplayBasket {
        val basketSummary = basket.basketSummary
        val serviceType = serviceTypeMapper.fromRawValue(basket.serviceType)
        val tempOfflineService = tempOfflineMapper.resolveMenuServiceType(menuOverride)
        // Switching service type is offered only when both services are open and no temporary
        // offline override applies (NO_SERVICES).
        val isServiceTypeSwitchable = isServiceAvailable(domainMenu) && tempOfflineService == ServiceFilter.NO_SERVICES
        val isRestaurantOffline = isOfflineServiceApplicable(tempOfflineService, domainMenu.supportedServiceTypes)

        val basketItems = mapBasketItems(basketSummary)
        val serviceInfo = displayServiceInfoMapper.toMenuStatus(domainMenu, menuOverride)
        val algorithmCrossSell = mapPrimaryCrossSells(crossSells)
        val brandedCrossSell = mapSecondaryCrossSells(crossSells)
        // A null prompts or null invalidProducts both give an empty list of names.
        val invalidItems = mapInvalidItemNames(basketSummary.prompts?.invalidProducts)
        val basketSummaryDisplay = mapBasketSummary(
            basketSummary,
            serviceType,
            stampCardDiscountToggleState,
            crossSells,
            menuOverride
        )
        // hasAlcohol is an extension on a nullable list, so a missing prompts or restrictions
        // simply reads as false.
        val hasAlcohol = basketSummary.prompts?.restrictions.hasAlcohol()
        val energyUnits = domainMenu.energyUnits

        // Both cyneZa values stay null when the basket has no cyneZaSummary; otherwise they reuse
        // the main summary's service type, cross-sells and override.
        val cyneZaItems = basket.cyneZaSummary?.let { mapBasketItems(it) }
        val cyneZaSummary = basket.cyneZaSummary?.let {
            mapBasketSummary(
                it,
                serviceType,
                stampCardDiscountToggleState,
                crossSells,
                menuOverride
            )
        }

        return DisplayBasket(
            basketId = basket.basketId,
            serviceType = serviceType,
            isServiceTypeSwitchable = isServiceTypeSwitchable,
            isRestaurantOffline = isRestaurantOffline,
            basketItems = basketItems,
            serviceInfo = serviceInfo,
            crossSell = algorithmCrossSell,
            brandedCrossSell = brandedCrossSell,
            invalidItems = invalidItems,
            summary = basketSummaryDisplay,
            hasAlcohol = hasAlcohol,
            energyUnits = energyUnits,
            cyneZaItems = cyneZaItems,
            displayCyneZaSummary = cyneZaSummary
        )
    }

    /**
     * Null when there is no branded cross-sell; isCrossSellPresent tells the UI whether an
     * algorithm cross-sell exists as well.
     */
    private fun mapSecondaryCrossSells(crossSells: DomainCrossSells): DisplayBrandedCrossSell? = crossSells
        .brandedCrossSell
        ?.let {
            DisplayBrandedCrossSell(
                title = it.title,
                crossSellItems = it.recommendations,
                isCrossSellPresent = crossSells.algorithmCrossSell != null
            )
        }

    /**
     * Keeps at most the first three recommendations, while the branded cross-sell passes all of
     * its recommendations through.
     */
    private fun mapPrimaryCrossSells(
        crossSells: DomainCrossSells
    ): DisplayCrossSell? = crossSells
        .algorithmCrossSell
        ?.let { crossSell ->
            DisplayCrossSell(
                title = crossSell.title,
                crossSellItems = crossSell.recommendations.take(3),
                isBrandedCrossSellPresent = crossSells.brandedCrossSell != null,
            )
        }

    /**
     * Deals always allow both increasing and decreasing quantity and carry no top-level options;
     * their products and modifiers travel in subItems instead.
     */
    private fun mapDeal(deal: Deal, offerForDeal: List<ItemDiscount>) =
        DisplayBasketItem2(
            id = deal.productId,
            basketProductIds = deal.basketProductIds,
            categoryId = deal.categoryId,
            name = deal.name,
            details = detailsMapper.mapDealDetails(deal),
            isFreeItem = false,
            itemPrice = deal.totalPrice,
            quantity = deal.quantity,
            canIncreaseQuantity = true,
            canDecreaseQuantity = true,
            options = emptyList(),
            subItems = mapDealGroups(deal),
            offers = offerForDeal,
            isAgeRestricted = deal.restrictions.hasAlcohol()
        )

    /**
     * Keeps group and product order, and each product keeps only ids and quantities for its
     * modifiers.
     */
    private fun mapDealGroups(deal: Deal): List<BasketDealGroup> =
        deal.dealGroups.map { dealGroup ->
            BasketDealGroup(
                dealGroup.dealGroupId,
                dealGroup.productList.map { dealProduct ->
                    BasketProduct(
                        dealProduct.productId,
                        dealProduct.quantity,
                        mapDealProductOptions(dealProduct)
                    )
                }
            )
        }

    /**
     * Placeholder used when there is no basket: blank id, DELIVERY, no items or cross-sells and
     * CalorieUnit.NONE, but serviceInfo is still computed so menu status shows without a basket.
     */
    private fun emptyBasket(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
    ) = DisplayBasket(
        basketId = "",
        serviceType = ServiceType.DELIVERY,
        isServiceTypeSwitchable = false,
        isRestaurantOffline = false,
        basketItems = emptyList(),
        serviceInfo = displayServiceInfoMapper.toMenuStatus(domainMenu, menuOverride),
        crossSell = null,
        brandedCrossSell = null,
        invalidItems = emptyList(),
        summary = emptySummary,
        hasAlcohol = false,
        energyUnits = CalorieUnit.NONE
    )

    /**
     * Built once when the mapper is constructed, before map can call emptyBasket; every amount is
     * 0.0 and the stamp card toggle is Hidden.
     */
    private val emptySummary: DisplayBasketSummary =
        DisplayBasketSummary(
            total = 0.0,
            subTotal = 0.0,
            deliveryCharge = 0.0,
            adjustments = emptyList(),
            spendMore = 0.0,
            restaurantOfferApplied = null,
            categoryOffersApplied = emptyList(),
            offerPrompts = null,
            discountApplied = 0.0,
            requiresMealItem = false,
            requiresMenuRefresh = false,
            serviceType = ServiceType.DELIVERY,
            stampCardDiscountToggleState = VisibilityState.Hidden,
            hasCrossSell = false,
            deliveryFees = null
        )

    /**
     * A null list gives false; otherwise true as soon as any restriction is of type ALCOHOL.
     */
    private fun List<Restriction>?.hasAlcohol(): Boolean {
        return this?.any { restriction ->
            restriction.type == RestrictionType.ALCOHOL
        } ?: false
    }

    /**
     * True when either kind of cross-sell is present; it feeds the summary's hasCrossSell.
     */
    private fun DomainCrossSells.hasCrossSells(): Boolean {
        return algorithmCrossSell != null || brandedCrossSell != null
    }

    private fun mapInvalidItemNames(
        invalidItems: List<InvalidItem>?
    ): List<String> = invalidItems?.map(InvalidItem::name) ?: emptyList()

    /**
     * True when the product has at least one modifier group; this alone decides
     * canIncreaseQuantity in mapProduct.
     */
    private fun Product.hasOptions(): Boolean {
        return !modifierGroups.isNullOrEmpty()
    }

    /**
     * matchOffers returns offer lists positioned like its input items, so index i of the result
     * belongs to item i.
     */
    private fun mapBasketItems(
        basketSummary: BasketSummary
    ): List<DisplayBasketItem2> {
        val productsWithOffers = matchItemWithOffer.matchOffers(
            itemsWithOffers = basketSummary.products,
            categoryOffers = basketSummary.categoryOffers
        ) { product ->
            MatchCandidate(
                product.productId,
                product.categoryId,
                product.quantity
            )
        }

        // Offers are attached by index before sorting, because sorting first would pair products
        // with another item's offers; getOrElse gives an empty list when the result is shorter
        // than the products.
        val basketProducts = basketSummary.products.mapIndexed { index, product ->
            mapProduct(product, productsWithOffers.getOrElse(index) { emptyList() })
        }.sortedBy { it.name }


        val dealsWithOffers = matchItemWithOffer.matchOffers(
            itemsWithOffers = basketSummary.deals,
            categoryOffers = basketSummary.categoryOffers
        ) { deal ->
            MatchCandidate(
                productId = deal.productId,
                categoryId = deal.categoryId,
                quantity = deal.quantity
            )
        }

        val basketDeals = basketSummary.deals.mapIndexed { index, deal ->
            mapDeal(deal, dealsWithOffers.getOrElse(index) { emptyList() })
        }.sortedBy { it.name }

        // Products always come before deals whatever their names; e.g. products [Burger, Fries]
        // and deals [Combo A] give Burger, Fries, Combo A, with Combo A flagged isLastItem.
        return (basketProducts + basketDeals)
            .copyAndMutate {
                // The isNotEmpty check avoids indexing lastIndex, which is -1, when the basket has
                // no items.
                if (isNotEmpty()) this[lastIndex] = this[lastIndex].copy(isLastItem = true)
            }
    }

    /**
     * A null modifierGroups gives an empty list; only modifier ids and quantities are kept, not
     * names.
     */
    private fun mapDealProductOptions(dealProduct: DealProduct): List<BasketModifierGroup> =
        dealProduct.modifierGroups?.map { modifierGroup ->
            BasketModifierGroup(
                id = modifierGroup.modifierGroupId,
                modifiers = modifierGroup.modifiers.map { modifier ->
                    BasketModifier(
                        id = modifier.modifierId,
                        quantity = modifier.quantity
                    )
                }
            )
        } ?: emptyList()

    /**
     * Same shape as mapDealProductOptions but reads a top-level product; null modifierGroups again
     * gives an empty list.
     */
    private fun mapProductOptions(product: Product): List<BasketModifierGroup> =
        product.modifierGroups?.map { modifierGroup ->
            BasketModifierGroup(
                id = modifierGroup.modifierGroupId,
                modifiers = modifierGroup.modifiers.map { modifier ->
                    BasketModifier(
                        id = modifier.modifierId,
                        quantity = modifier.quantity
                    )
                }
            )
        } ?: emptyList()

    /**
     * canIncreaseQuantity depends on the product having modifier groups, while canDecreaseQuantity
     * and isFreeItem are fixed false for every product.
     */
    private fun mapProduct(product: Product, offersForProduct: List<ItemDiscount>) =
        DisplayBasketItem2(
            id = product.productId,
            basketProductIds = product.basketProductIds,
            categoryId = product.categoryId,
            name = product.name,
            details = detailsMapper.mapProductDetails(product),
            isFreeItem = false,
            itemPrice = product.totalPrice,
            quantity = product.quantity,
            canIncreaseQuantity = product.hasOptions(),
            canDecreaseQuantity = false,
            options = mapProductOptions(product),
            subItems = emptyList(),
            offers = offersForProduct,
            isAgeRestricted = product.restrictions.hasAlcohol()
        )

    /**
     * Missing prompt parts fall back to defaults: spendMore and discountApplied to 0.0,
     * requiresOther and refreshMenu to false. Only the first restaurant offer and the first offer
     * prompt are kept, while category offers pass through whole.
     */
    private fun mapBasketSummary(
        summary: BasketSummary,
        serviceType: ServiceType,
        stampCardDiscountToggleState: VisibilityState,
        crossSells: DomainCrossSells,
        menuOverride: MenuOverride?
    ): DisplayBasketSummary {
        val totalPrice = summary.basketTotals.total
        val subTotal = summary.basketTotals.subTotal
        val deliveryCharge = summary.deliveryCharge
        val restaurantOffers = mapAdjustments(summary.adjustments)
        val spendToSave = summary.prompts?.spendMore?.toSpend ?: 0.0
        val discountApplied = summary.prompts?.discountApplied?.amount ?: 0.0
        val selectedOffer = summary.restaurantOffers.firstOrNull()
        val categoryOffersApplied = summary.categoryOffers
        val offerPrompt = summary.prompts?.offers?.firstOrNull()
        val requiresMealItem = summary.prompts?.requiresOther ?: false
        val requiresMenuRefresh = summary.prompts?.refreshMenu ?: false
        val hasCrossSell = crossSells.hasCrossSells()
        // With no menu override, null is passed into toDisplayDeliveryFees.
        val deliveryFees = toDisplayDeliveryFees(menuOverride?.deliveryFees)

        return DisplayBasketSummary(
            total = totalPrice,
            subTotal = subTotal,
            deliveryCharge = deliveryCharge,
            adjustments = restaurantOffers,
            spendMore = spendToSave,
            restaurantOfferApplied = selectedOffer,
            categoryOffersApplied = categoryOffersApplied,
            offerPrompts = offerPrompt,
            discountApplied = discountApplied,
            requiresMealItem = requiresMealItem,
            requiresMenuRefresh = requiresMenuRefresh,
            serviceType = serviceType,
            stampCardDiscountToggleState = stampCardDiscountToggleState,
            hasCrossSell = hasCrossSell,
            deliveryFees = deliveryFees
        )
    }

    /**
     * A null basket short-circuits to emptyBasket, so only the menu and override are used in that
     * case.
     */
    fun map(displayBasketMapperInput: DisplayBasketMapperInput) =
        with(displayBasketMapperInput) {
            when (basket) {
                null -> emptyBasket(domainMenu, menuOverride)
                else -> buildBasketSummary(
                    basket = basket,
                    menuOverride = menuOverride,
                    domainMenu = domainMenu,
                    crossSells = crossSells,
                    stampCardDiscountToggleState = stampCardDiscountToggleState
                )
            }
        }
}
