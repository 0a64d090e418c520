/*
 * Turns one menu item, looked up by id among the domain items, into the display model for the item
 * selector, merged with what the basket already holds for it. mapItem first finds a basket entry
 * whose basket product ids equal the given list. mapDomainItem then resolves offer messages and
 * prices and maps the item's variations, whose modifier groups and deal groups are mapped in turn,
 * down to single modifiers. The resolved basket entry and menu override pass unchanged down this
 * tree, so each level reads its own selected quantity and offline state from them. Two feature
 * flags each choose whether messages or prices come from the precomputed
 * ItemAndCategoryOfferMessages or are built from offer notifications by the injected mappers and
 * calculator.
 */
package menu.display2

import app.basket4.Basket
import app.basket4.ModifierGroup
import app.menu.domain.Category
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemDealGroup
import app.menu.domain.DomainItemDealVariation
import app.menu.domain.DomainItemModifier
import app.menu.domain.DomainItemModifierGroup
import app.menu.domain.DomainItemVariation
import app.menu.domain.ItemAndCategoryOfferMessages
import app.menu.domain.offerPairForItem
import app.menu.domain.priceForItem
import app.menu.features.MenuOfferMessagesRedesignFeature
import app.menu.features.MenuPricesProcessingRedesignFeature
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage
import menu.data.CalorieUnit
import menu.data.MenuOverride
import menu.data.OfferNotification
import menu.data.OfferNotifications
import menu.display.Discount
import menu.display.DisplayItemSelectorItem
import menu.logging.MenuLogger
import app.browser.ReportProblemUrlGenerator

/**
 * Map item for the basket item selector.
 */
open class BaseSelectorItemBuilder(
    private val menuLogger: MenuLogger,
    private val getCategoryItemOfferMessageMap: DisplayCategoryOfferMapper,
    private val getDisplayItemSelectorItemOfferMessage: GetDisplayItemSelectorItemOfferMessage,
    private val getDisplayItemSelectorVariationOfferMessage: VariationOfferMapper,
    private val resolveCategory: CategoryResolver,
    private val getOfferNotificationsForItemId: OfferNotificationFilter,
    private val getCategoryItemPrices: CategoryItemPriceCalculator,
    private val getCategoryOfferMessageMap: GetCategoryOfferMessageMap,
    private val menuRedesignOfItemAndCategoryLevelOfferMessagesFeature: MenuOfferMessagesRedesignFeature,
    private val menuPricesProcessingRedesignFeature: MenuPricesProcessingRedesignFeature,
    private val reportProblemUrlGenerator: ReportProblemUrlGenerator
) {
    /**
     * Map the item based on the given [itemId], [basketProductIds] and [basket].
     */
    fun mapItem(
        domainItems: List<DomainItem>,
        basket: Basket?,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        restaurantName: String,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        offerNotifications: OfferNotifications?,
        categories: List<Category>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): DisplayItemSelectorItem =
        mapDomainItem(
            domainItems = domainItems,
            itemId = itemId,
            basketItem = findBasketItem(basket = basket, basketProductIds = basketProductIds),
            menuOverride = menuOverride,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            selectedVariationId = selectedVariationId,
            offerNotifications = offerNotifications?.offerNotifications,
            categories = categories,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages
        )

    /**
     * Builds calories and servings from preformatted display strings only. Both variable flags are
     * fixed to false and units to NONE, so the strings are shown as given. Variations, deal
     * variations and modifiers use this, while the top-level item uses mapCaloriesAndServings.
     */
    protected fun createCaloriesAndServings(
        energyDisplay: String,
        servingsDisplay: String
    ) = DisplayCaloriesAndServings(
        energyContent = energyDisplay,
        numberOfServings = servingsDisplay,
        hasVariableEnergyContent = false,
        hasVariableServings = false,
        energyUnits = CalorieUnit.NONE
    )

    /**
     * Copies the item's own energy, servings, variability flags and units, unlike
     * createCaloriesAndServings, which takes display strings.
     */
    protected fun mapCaloriesAndServings(item: DomainItem) =
        DisplayCaloriesAndServings(
            energyContent = item.energyContent,
            numberOfServings = item.numberOfServings,
            hasVariableEnergyContent = item.hasVariableEnergyContent,
            hasVariableServings = item.hasVariableServings,
            energyUnits = item.energyUnits
        )

    /**
     * Maps each deal group in order. The same basket item and override are passed to every group,
     * so each group reads its own quantities from them.
     */
    protected fun mapDealGroups(
        dealGroups: List<DomainItemDealGroup>,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): List<DisplayItemSelectorDealGroup> =
        dealGroups.map { mapDealGroup(it, domainItems, basketItem, menuOverride) }

    /**
     * A variation counts as selected when it is the product of the existing basket entry or the
     * variation preselected by the caller. With neither given, every variation is unselected.
     */
    protected fun isVariationInBasket(variationId: String, basketItem: BasketItem?, selectedVariationId: String?): Boolean =
        basketItem?.productId == variationId || selectedVariationId == variationId

    private fun calculateMinChoices(
        isAutoSelected: Boolean,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup?
    ) =
        if (!isAutoSelected) (basketModifierGroup?.modifiers?.sumOf { it.quantity } ?: 0) else groupMinChoices

    /**
     * Modifiers listed as offline in the override are flagged. A null override or a null list
     * means online.
     */
    private fun isModifierInOverride(modifierId: String, menuOverride: MenuOverride?): Boolean =
        menuOverride?.offlineModifierIds?.contains(modifierId) ?: false

    /**
     * Gives the quantity shown for one modifier. Auto-selected groups ignore the basket and use
     * the group minimum: a lone modifier in a group with minChoices 2 shows 2. Otherwise the
     * quantity comes from the first basket modifier with the same id, or is 0 when there is none.
     */
    private fun getBasketModifierQuantity(
        modifierId: String,
        basketModifierGroup: ModifierGroup?,
        isAutoSelected: Boolean,
        groupMinChoices: Int
    ): Int =
        if (!isAutoSelected) {
            basketModifierGroup?.modifiers?.firstOrNull { it.modifierId == modifierId }?.quantity ?: 0
        } else {
            groupMinChoices
        }

    /**
     * Maps modifiers in menu order and hands each the shared group context: the group's basket
     * selection, its minimum and whether the group was auto-selected.
     */
    private fun mapModifiers(
        groupId: String,
        modifiers: List<DomainItemModifier>,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup?,
        isAutoSelected: Boolean,
        menuOverride: MenuOverride?,
        dealGroupId: String?
    ): List<DisplayItemSelectorModifier> =
        modifiers.map {
            mapModifier(
                modifier = it,
                groupId = groupId,
                groupMinChoices = groupMinChoices,
                basketModifierGroup = basketModifierGroup,
                menuOverride = menuOverride,
                dealGroupId = dealGroupId,
                isAutoSelected = isAutoSelected
            )
        }

    /**
     * Lowest positive variation price below [itemPrice], falling back to [itemPrice].
     */
    private fun getLowestVariationPrice(itemPrice: Double, variations: List<DomainItemVariation>): Double {
        // Find a variation with the lowest available price
        val priceOfVariationWithLowestPrice = variations
            .filter { it.basePrice > 0.0 && it.basePrice < itemPrice }
            .minByOrNull { it.basePrice }
            ?.basePrice

        // Only positive prices strictly below the item price count. Example: an item price of 10.0
        // with variations at 0.0, 8.5, 9.0 and 12.0 keeps 8.5 and 9.0 and returns 8.5. If every
        // variation is at 0.0 or at least 10.0, the item price 10.0 is returned.
        return priceOfVariationWithLowestPrice ?: itemPrice
    }

    /**
     * An item not yet in the basket is shown with quantity 1; otherwise the basket quantity is
     * kept.
     */
    private fun getBasketItemQuantity(basketItem: BasketItem?) =
        basketItem?.quantity ?: 1

    /**
     * Builds one variation row: its price, offer message, selection and offline state, and its
     * modifier groups and deal groups. Both feature flags are read on every call to pick the price
     * source and the message source.
     */
    private fun mapVariation(
        variation: DomainItemVariation,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?, // not null means item already exists in the basket
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        allVariationsHaveOfferMessages: Boolean,
        offerMessageForCategory: DisplayCategoryOfferMessage?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): DisplayItemSelectorVariation {
        // Per-variation message from the legacy map, keyed by variation id, or None when the
        // variation has no entry. It only feeds the legacy price calculation below.
        val itemMessage = categoryItemOfferMessageMap.getItemOfferMessage(variation)

        // Both branches yield the same CategoryItemPrices type, so the rest of the method does not
        // depend on which one ran.
        val categoryItemPrices: CategoryItemPriceCalculator.CategoryItemPrices = if (menuPricesProcessingRedesignFeature.isEnabled()) {
            // Looks up the precomputed discounted prices by variation id and hands the base price
            // along with it.
            itemAndCategoryOfferMessages?.itemIdsToDiscountedPrices.priceForItem(variation.id, variation.basePrice)
        } else {
            // Derives the price from the base price, this variation's item message and the item's
            // category message, using None when no category message exists.
            getCategoryItemPrices.calculateCategoryPrice(variation.basePrice, itemMessage, offerMessageForCategory ?: DisplayCategoryOfferMessage.None)
        }

        // Under the redesign flag, takes the first message of the variation-message type stored
        // for this variation id. Otherwise the variation offer mapper builds the message from the
        // legacy map.
        val variationOffer: DisplayItemSelectorVariationOfferMessage? = if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
            itemAndCategoryOfferMessages?.itemIdToOfferMessages
                ?.get(variation.id)
                ?.filterIsInstance<DisplayItemSelectorVariationOfferMessage>()
                ?.firstOrNull()
        } else {
            getDisplayItemSelectorVariationOfferMessage.getVariationOfferMessage(
                allVariationsHaveOfferMessages = allVariationsHaveOfferMessages,
                categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                variationId = variation.id
            )
        }

        // A missing message from either path becomes None, so the display model never receives
        // null here.
        val offerMessage = variationOffer ?: DisplayItemSelectorVariationOfferMessage.None

        // isOffline reads only the override's offline variation list. Modifier and deal groups get
        // the same basket item, so nested quantities come from the same basket entry.
        return DisplayItemSelectorVariation(
            id = variation.id,
            name = variation.name,
            price = categoryItemPrices.price,
            isSelected = isVariationInBasket(variation.id, basketItem, selectedVariationId),
            isOffline = isVariationOverridden(variation.id, menuOverride),
            modifierGroups = mapModifierGroups(variation, basketItem, menuOverride),
            dealGroups = mapDealGroups(variation.dealGroups, domainItems, basketItem, menuOverride),
            caloriesAndServings = createCaloriesAndServings(
                energyDisplay = variation.nutritionalInfo.displayValue,
                servingsDisplay = variation.numberOfServings.displayValue
            ),
            initialProductInformation = variation.initialProductInformation,
            offerMessage = offerMessage,
            priceBeforeDiscount = categoryItemPrices.priceBeforeDiscount
        )
    }

    /**
     * Maps every variation of the item in menu order. The offer map, the all-variations flag and
     * the category message are computed once by mapDomainItem and shared by all of them.
     */
    private fun mapVariations(
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        allVariationsHaveOfferMessages: Boolean,
        offerMessageForCategory: DisplayCategoryOfferMessage?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): List<DisplayItemSelectorVariation> =
        variations.map {
            mapVariation(
                variation = it,
                domainItems = domainItems,
                basketItem = basketItem,
                menuOverride = menuOverride,
                selectedVariationId = selectedVariationId,
                categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                allVariationsHaveOfferMessages = allVariationsHaveOfferMessages,
                offerMessageForCategory = offerMessageForCategory,
                itemAndCategoryOfferMessages = itemAndCategoryOfferMessages
            )
        }

    /**
     * Searches the basket summary's deals for an entry whose basket product id list equals the
     * given one, element by element and in order. The result keeps the entry's deal groups and has
     * no modifier groups; only the first match is used.
     */
    private fun findProductBasketItem(basket: Basket, basketProductIds: List<String>): BasketItem? =
        basket.basketSummary.deals
            .filter { basketProduct -> basketProduct.basketProductIds == basketProductIds }
            .map { targetBasketProduct ->
                BasketItem(
                    productId = targetBasketProduct.productId,
                    quantity = targetBasketProduct.quantity,
                    basketProductIds = targetBasketProduct.basketProductIds,
                    modifierGroups = emptyList(),
                    dealGroups = targetBasketProduct.dealGroups
                )
            }.firstOrNull()

    /**
     * Runs the same lookup over the basket summary's products. Here the entry's modifier groups
     * are kept and its deal groups are left empty. findBasketItem tries this lookup before the
     * deals lookup.
     */
    private fun findDealBasketItem(basket: Basket, basketProductIds: List<String>): BasketItem? =
        basket.basketSummary.products
            .filter { dealProduct -> dealProduct.basketProductIds == basketProductIds }
            .map { targetBasketDealProduct ->
                BasketItem(
                    productId = targetBasketDealProduct.productId,
                    quantity = targetBasketDealProduct.quantity,
                    basketProductIds = targetBasketDealProduct.basketProductIds,
                    modifierGroups = targetBasketDealProduct.modifierGroups,
                    dealGroups = emptyList()
                )
            }.firstOrNull()

    /**
     * Keeps only the item-level discount messages from the legacy map and drops every other kind,
     * for the legacy item price calculation.
     */
    private fun filterItemLevelDiscounts(
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>
    ) = categoryItemOfferMessageMap.values.filterIsInstance<DisplayCategoryItemOfferMessage.ItemLevelDiscount>()

    /**
     * Item message for the legacy path: the entry of the first variation, in menu order, that has
     * one in the map. Example: variations A, B and C with entries only for B and C yield B's
     * message; no entries at all yield None.
     */
    private fun getCategoryItemOfferMessage(
        variations: List<DomainItemVariation>,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>
    ): DisplayCategoryItemOfferMessage =
        variations
            .firstOrNull { variation -> categoryItemOfferMessageMap.containsKey(variation.id) }
            ?.let { variation -> categoryItemOfferMessageMap[variation.id] }
            ?: DisplayCategoryItemOfferMessage.None

    /**
     * Looks up a message by variation id, yielding None instead of null.
     */
    private fun Map<String, DisplayCategoryItemOfferMessage>.getItemOfferMessage(
        variation: DomainItemVariation
    ) = this[variation.id] ?: DisplayCategoryItemOfferMessage.None

    /**
     * Counts distinct prices over the mapped variations. Example: prices 5.0, 5.0 and 6.0 form the
     * set {5.0, 6.0} of size 2, so the result is true. A single variation or identical prices give
     * false.
     */
    private fun hasMultipleDistinctPrices(variations: List<DisplayItemSelectorVariation>): Boolean =
        variations.map { variation ->
            variation.price
        }.toSet().size > 1

    //We have price before discount if we have messageDiscount and more than one price in list of prices
    private fun hasDiscountAndMultiplePrices(variations: List<DisplayItemSelectorVariation>, discount: Boolean): Boolean =
        discount && hasMultipleDistinctPrices(variations)

    /**
     * Looks the variation up across every item's variations and reports whether it has no modifier
     * groups. Only the first match by id is checked. An id found in no item throws
     * IllegalArgumentException, which propagates out of mapItem.
     */
    private fun isVariationWithoutModifiers(
        variationId: String,
        domainItems: List<DomainItem>
    ): Boolean =
        domainItems.flatMap { it.variations }
            .filter { it.id == variationId }
            .map { it.modifierGroups.isEmpty() }
            .firstOrNull() ?: throw IllegalArgumentException("Variation not found $variationId")

    /**
     * Core mapping of one item. The item must be in domainItems, because first throws
     * NoSuchElementException otherwise. Offer notifications are narrowed to this item and turned
     * into the legacy per-variation message map. That map and the resolved category then give the
     * category and item messages used for prices and offers.
     */
    private fun mapDomainItem(
        domainItems: List<DomainItem>,
        itemId: String,
        basketItem: BasketItem?, // not null means item already exists in the basket
        menuOverride: MenuOverride?,
        restaurantId: String,
        restaurantName: String,
        selectedVariationId: String?,
        offerNotifications: List<OfferNotification>?,
        categories: List<Category>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): DisplayItemSelectorItem {
        val domainItem = domainItems.first { it.id == itemId }

        // Legacy inputs: the notifications relevant to this item, then the per-variation message
        // map built from them. Both are computed whatever the flags say.
        val itemsOfferNotifications = getOfferNotificationsForItemId.filterOfferNotifications(offerNotifications, domainItem)
        val categoryItemOfferMessageMap = getCategoryItemOfferMessageMap.mapOfferMessages(itemsOfferNotifications)
        // True when the map has as many entries as the item has variations, e.g. 3 variations and
        // 3 entries. The flag feeds both the variation and item offer mappers.
        val allVariationsHaveOfferMessages = domainItem.variations.size == categoryItemOfferMessageMap.size
        // The category may be null; every later use goes through category?.id or category?.name.
        val category = resolveCategory.findCategory(categories, domainItem.id)
        // Under the redesign flag, takes the first category message stored under the category id.
        // Otherwise it looks up the category id in messages built from all offer notifications,
        // not only this item's.
        val categoryOfferMessages = if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
            itemAndCategoryOfferMessages?.itemIdToOfferMessages?.get(category?.id)?.filterIsInstance<DisplayCategoryOfferMessage>()
                ?.firstOrNull()
        } else {
            getCategoryOfferMessageMap.buildCategoryOfferMessages(offerNotifications)[category?.id]
        }
        // An absent category message becomes None, so both price paths get a non-null value.
        val categoryOfferMessage = categoryOfferMessages ?: DisplayCategoryOfferMessage.None

        // Under the redesign flag, takes the first item message stored under the item id.
        // Otherwise it uses the message of the first variation that has one.
        val itemMessages = if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
            itemAndCategoryOfferMessages?.itemIdToOfferMessages?.get(itemId)?.filterIsInstance<DisplayCategoryItemOfferMessage>()
                ?.firstOrNull()
        } else {
            getCategoryItemOfferMessage(domainItem.variations, categoryItemOfferMessageMap)
        }
        val itemMessage = itemMessages ?: DisplayCategoryItemOfferMessage.None

        // Variations are mapped before the item price, because hasDiscountAndMultiplePrices and
        // the item offer builder both read their mapped prices.
        val variations = mapVariations(
            variations = domainItem.variations,
            domainItems = domainItems,
            basketItem = basketItem,
            menuOverride = menuOverride,
            selectedVariationId = selectedVariationId,
            categoryItemOfferMessageMap = categoryItemOfferMessageMap,
            allVariationsHaveOfferMessages = allVariationsHaveOfferMessages,
            offerMessageForCategory = categoryOfferMessage,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages
        )

        // Yields the item price holder and a flag telling whether the price varies because of a
        // discount. Under the redesign flag, offerPairForItem supplies both from the precomputed
        // prices for the item id, with the item price passed along.
        val (categoryItemPrices, priceBeforeDiscount) =
            if (menuPricesProcessingRedesignFeature.isEnabled()) {
                itemAndCategoryOfferMessages?.itemIdsToDiscountedPrices.offerPairForItem(domainItem.id, domainItem.price)
            } else {
                // The legacy starting price is the lowest positive variation price below the item
                // price. That price is then adjusted by the item message, the category message and
                // the item-level discounts.
                val categoryItemPrices = getCategoryItemPrices.calculateCategoryItemPrice(
                    price = getLowestVariationPrice(domainItem.price, domainItem.variations),
                    domainItem = domainItem,
                    offerMessage = itemMessage,
                    offerMessageForCategory = categoryOfferMessage,
                    categoryItemItemLevelDiscounts = filterItemLevelDiscounts(categoryItemOfferMessageMap)
                )
                // Set only when the calculator reported a price before discount and the mapped
                // variations have more than one distinct price. Example: a discount with variation
                // prices 4.0 and 6.0 sets it; a discount with one price does not.
                val priceBeforeDiscount = hasDiscountAndMultiplePrices(variations, categoryItemPrices.priceBeforeDiscount != null)
                categoryItemPrices to priceBeforeDiscount
            }
        // With no basket item, the product ids are empty and productIdInBasket is null.
        val basketProductIds = basketItem.getBasketItemProductIds()
        val productId = basketItem?.productId

        // An item is treated as a deal when at least one of its variations has a deal group.
        val isDeal =
            variations.any { it.dealGroups.isNotEmpty() }

        // Under the redesign flag, takes the first Discount stored under the item id. Otherwise
        // the item offer builder assembles it from the legacy map, the notifications, the mapped
        // variations, the category id and all items.
        val offerMessagesForItem =
            if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
                itemAndCategoryOfferMessages?.itemIdToOfferMessages?.get(itemId)?.filterIsInstance<Discount>()?.firstOrNull()
            } else {
                getDisplayItemSelectorItemOfferMessage.buildItemSelectorOffer(
                    categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                    offerNotifications = offerNotifications,
                    variations = variations,
                    selectedCategoryId = category?.id,
                    items = domainItems,
                    allVariationsHaveOfferMessages = allVariationsHaveOfferMessages
                )
            }

        // When no offer resolves, the item gets NoDiscount.
        val offerMessage = offerMessagesForItem ?: Discount.NoDiscount

        // variationHasChanged and hasVariationError start false here, as showErrorPrompt does in
        // the nested groups. hasVariablePrice is true when the discount flag above is set or the
        // item itself declares a variable price. hasDishImage compares each image type with two
        // fixed type strings.
        return DisplayItemSelectorItem(
            id = domainItem.id,
            basketProductIds = basketProductIds,
            productIdInBasket = productId,
            type = domainItem.type,
            isDeal = isDeal,
            name = domainItem.name,
            description = domainItem.description,
            price = categoryItemPrices.price,
            priceBeforeDiscount = categoryItemPrices.priceBeforeDiscount,
            quantity = getBasketItemQuantity(basketItem),
            labels = menu.display2.mapLabelTypes(domainItem.labels),
            variationHasChanged = false,
            variations = variations,
            hasVariationError = false,
            hasDishImage = domainItem.images.any { it.type == "Cloudinary" || it.type == "Cloudinaryv2" },
            hasVariablePrice = priceBeforeDiscount || domainItem.hasVariablePrice,
            isComplex = domainItem.isComplex,
            restaurantId = restaurantId,
            images = domainItem.images,
            caloriesAndServings = mapCaloriesAndServings(domainItem),
            initialProductInformation = domainItem.initialProductInformation,
            offerMessage = offerMessage,
            contentReportUrl = reportProblemUrlGenerator.generate(restaurantId, restaurantName, domainItem.name, category?.name ?: "")
        )
    }

    /**
     * A variation is offline only when its id is in the override's offline variation list; a null
     * override or list means online. Both item variations and deal variations use this check.
     */
    protected fun isVariationOverridden(variationId: String, menuOverride: MenuOverride?): Boolean =
        menuOverride?.offlineVariationIds?.contains(variationId) ?: false

    /**
     * No basket means nothing is preselected. Otherwise the products lookup runs first and the
     * deals lookup runs only when it finds nothing, so a match in products wins.
     */
    private fun findBasketItem(basket: Basket?, basketProductIds: List<String>): BasketItem? =
        basket?.let {
            findDealBasketItem(basket, basketProductIds) ?: findProductBasketItem(basket, basketProductIds)
        }

    /**
     * Finds what the basket holds for one modifier group of one variation. It first looks in the
     * basket item's own modifier groups by group id. Failing that, it looks in deal groups whose
     * id equals dealGroupId, among products whose id equals the variation id. Only the first such
     * product is consulted, so the result is null if that product lacks the group, even when a
     * later product has it.
     */
    private fun findBasketModifierGroup(
        basketItem: BasketItem?,
        modifierGroup: DomainItemModifierGroup,
        variationId: String,
        dealGroupId: String?
    ): ModifierGroup? {
        if (basketItem == null) return null

        //From modifier groups.
        return basketItem.modifierGroups
            ?.firstOrNull { it.modifierGroupId == modifierGroup.id }
        //From deal groups
            ?: basketItem.dealGroups
                .filter { it.dealGroupId == dealGroupId }
                .flatMap { it.productList }
                .filter { it.productId == variationId }
                .map { product ->
                    product.modifierGroups?.firstOrNull { it.modifierGroupId == modifierGroup.id }
                }.firstOrNull()
    }

    /**
     * A null basket item or a null id list both give an empty list.
     */
    private fun BasketItem?.getBasketItemProductIds() = this?.basketProductIds ?: emptyList()

    /**
     * dealGroupId is null when the variation is mapped as the item itself. It is set when the
     * variation is mapped inside a deal, so basket lookups search that deal group.
     */
    protected fun mapModifierGroups(
        variation: DomainItemVariation,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        dealGroupId: String? = null //can be null for items
    ): List<DisplayItemSelectorModifierGroup> =
        variation.modifierGroups.map { mapModifierGroup(it, basketItem, variation.id, menuOverride, dealGroupId) }

    /**
     * Resolves the group's basket selection once and shares it with all of its modifiers.
     */
    private fun mapModifierGroup(
        modifierGroup: DomainItemModifierGroup,
        basketItem: BasketItem?,
        variationId: String,
        menuOverride: MenuOverride?,
        dealGroupId: String?
    ): DisplayItemSelectorModifierGroup {
        val basketModifierGroup: ModifierGroup? = findBasketModifierGroup(basketItem, modifierGroup, variationId, dealGroupId)
        //One modifier and some min choices required -> auto selected
        val isAutoSelected = modifierGroup.modifiers.size == 1 && modifierGroup.minChoices > 0

        // Example: a group with one modifier and minChoices 1 is auto-selected, and its modifier
        // shows quantity 1. A group with two modifiers is never auto-selected, whatever its
        // minimum.
        val selectorModifierGroup = DisplayItemSelectorModifierGroup(
            id = modifierGroup.id,
            name = modifierGroup.name,
            minChoices = modifierGroup.minChoices,
            maxChoices = modifierGroup.maxChoices,
            isAutoSelected = isAutoSelected,
            modifiers = mapModifiers(
                groupId = modifierGroup.id,
                modifiers = modifierGroup.modifiers,
                groupMinChoices = modifierGroup.minChoices,
                basketModifierGroup = basketModifierGroup,
                menuOverride = menuOverride,
                dealGroupId = dealGroupId,
                isAutoSelected = isAutoSelected
            ),
            showErrorPrompt = false
        )

        return selectorModifierGroup
    }

    /**
     * A deal group is auto-selected only when it offers one variation and that variation has no
     * modifier groups. Its quantity and its variations are derived separately from the same basket
     * item.
     */
    private fun mapDealGroup(
        dealGroup: DomainItemDealGroup,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): DisplayItemSelectorDealGroup =
        DisplayItemSelectorDealGroup(
            id = dealGroup.id,
            name = dealGroup.name,
            numberOfChoices = dealGroup.numberOfChoices,
            quantity = getDealGroupQuantity(dealGroup, basketItem),
            isAutoSelected = isDealGroupSingleVariation(dealGroup, domainItems),
            showErrorPrompt = false,
            dealVariations = mapDealVariations(dealGroup, domainItems, basketItem, menuOverride)
        )

    /**
     * Total chosen in the group. Single-variation groups always report numberOfChoices, basket or
     * not. Otherwise it sums the quantities of every product in the first basket deal group with a
     * matching id, e.g. quantities 1 and 2 give 3. No basket or no matching group gives 0.
     */
    private fun getDealGroupQuantity(
        dealGroup: DomainItemDealGroup,
        basketItem: BasketItem?
    ): Int =
        when {
            dealGroup.variations.size == 1 -> dealGroup.numberOfChoices
            basketItem == null -> 0
            else -> {
                basketItem.dealGroups
                    .filter { it.dealGroupId == dealGroup.id }
                    .map { group -> group.productList.sumOf { it.quantity } }
                    .firstOrNull()
                    ?: 0
            }
        }

    /**
     * Deal variations that cannot be matched to the menu are dropped by mapNotNull, so this list
     * may be shorter than the group's variations.
     */
    private fun mapDealVariations(
        dealGroup: DomainItemDealGroup,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): List<DisplayItemSelectorDealVariation> =
        dealGroup.variations.mapNotNull { dealVariation ->
            mapDealVariation(dealVariation, dealGroup, domainItems, basketItem, menuOverride)
        }

    /**
     * Joins a deal variation to the menu variation with the same id, searched across all items.
     * Name, description, price, choice limits and nutrition come from the deal variation. Modifier
     * groups come from the menu variation and are mapped with this deal group's id. The first
     * match wins; with no match an error is logged and null is returned.
     */
    private fun mapDealVariation(
        dealVariation: DomainItemDealVariation,
        dealGroup: DomainItemDealGroup,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?, // not null means item already exists in the basket
        menuOverride: MenuOverride?
    ): DisplayItemSelectorDealVariation? =
        domainItems.flatMap { it.variations }
            .filter {
                it.id == dealVariation.id
            }.map { domainVariation ->
                DisplayItemSelectorDealVariation(
                    id = domainVariation.id,
                    dealGroupId = dealGroup.id,
                    name = dealVariation.name,
                    description = dealVariation.description,
                    price = dealVariation.additionPrice,
                    minChoices = dealVariation.minChoices,
                    maxChoices = dealVariation.maxChoices,
                    quantity = getDealVariationQuantity(dealVariation.id, dealGroup, basketItem),
                    isOffline = isVariationOverridden(dealVariation.id, menuOverride),
                    modifierGroups = mapModifierGroups(domainVariation, basketItem, menuOverride, dealGroup.id),
                    caloriesAndServings = createCaloriesAndServings(
                        energyDisplay = dealVariation.nutritionalInfo.displayValue,
                        servingsDisplay = dealVariation.numberOfServings.displayValue
                    ),
                    initialProductInformation = dealVariation.initialProductInformation
                )
            }.firstOrNull()
                ?: run {
                    menuLogger.logError("Deal variation not found " + dealVariation.id)
                    null
                }

    /**
     * Per-variation quantity inside a deal group. Single-variation groups report numberOfChoices.
     * Otherwise it takes this variation's product quantity in the first basket deal group with the
     * same id. It is 0 when there is no basket, no such group or no such product.
     */
    private fun getDealVariationQuantity(
        variationId: String,
        dealGroup: DomainItemDealGroup,
        basketItem: BasketItem?
    ): Int =
        when {
            dealGroup.variations.size == 1 -> dealGroup.numberOfChoices
            basketItem == null -> 0
            else -> basketItem.dealGroups
                    .filter { it.dealGroupId == dealGroup.id }
                    .map { group ->
                    group.productList.firstOrNull { it.productId == variationId }?.quantity
                }.firstOrNull()
                ?: 0
        }

    /**
     * Relies on isVariationWithoutModifiers, so a lone variation whose id is in no item throws.
     */
    private fun isDealGroupSingleVariation(
        dealGroup: DomainItemDealGroup,
        domainItems: List<DomainItem>
    ): Boolean =
        dealGroup.variations.size == 1 && isVariationWithoutModifiers(dealGroup.variations[0].id, domainItems)

    private fun canSelectDealVariation(
        dealGroup: DomainItemDealGroup,
        domainVariation: DomainItemVariation
    ): Boolean =
        dealGroup.variations.size > 1 || domainVariation.modifierGroups.isEmpty()

    /**
     * Builds one modifier row: offline state from the override's modifier list, quantity from the
     * group's basket selection or from the group minimum when auto-selected, and nutrition from
     * display strings.
     */
    private fun mapModifier(
        modifier: DomainItemModifier,
        groupId: String,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup?,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
        isAutoSelected: Boolean
    ): DisplayItemSelectorModifier = DisplayItemSelectorModifier(
        id = modifier.id,
        groupId = groupId,
        dealGroupId = dealGroupId,
        name = modifier.name,
        isOffline = isModifierInOverride(modifier.id, menuOverride),
        minChoices = modifier.minChoices,
        maxChoices = modifier.maxChoices,
        quantity = getBasketModifierQuantity(
            modifierId = modifier.id,
            basketModifierGroup = basketModifierGroup,
            isAutoSelected = isAutoSelected,
            groupMinChoices = groupMinChoices
        ),
        price = modifier.additionalPrice,
        caloriesAndServings = createCaloriesAndServings(
            energyDisplay = modifier.nutritionalInfo.displayValue,
            servingsDisplay = modifier.numberOfServings.displayValue
        ),
        initialProductInformation = modifier.initialProductInformation
    )
}
