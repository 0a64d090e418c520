/*
 * Turns domain menu items, the basket and offer data into the display items a menu screen shows.
 * mapMenuWithFiltering calls mapDomainMenu, which summarises the basket and builds the category
 * offer messages once, then hands everything to buildDisplayItems. For each item,
 * buildDisplayItems drops alcoholic items, narrows the offer notifications to that item, picks an
 * item-level and a category-level message, and works out the prices. Grocery stores and
 * grid-enabled restaurants get one GroceryItem per item; other menus get a
 * DisplayCategoryProductItem followed by one basket row for each basket line of its variations.
 * Two feature flags choose between precomputed discounted prices and the price calculator, and
 * between precomputed per-item offer messages and messages derived from notifications.
 */
package menu.display2

import app.basket4.Basket
import app.basket4.DealGroup
import app.basket4.ModifierGroup
import app.menu.domain.Category
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemDealGroup
import app.menu.domain.DomainItemVariation
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import app.menu.domain.offerPairForItem
import app.menu.domain.priceForItem
import app.menu.display.GroceryDisplayItemsWrapper
import app.menu.features.MenuOfferMessagesRedesignFeature
import app.menu.features.MenuPricesProcessingRedesignFeature
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryItemOfferMessage
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.DisplayItemDealVariation
import com.renvalio.menu.model.DisplayItemVariation
import com.renvalio.menu.model.GroceryItem
import menu.data.CalorieUnit
import menu.data.MenuOverride
import menu.data.OfferNotification
import menu.data.OfferNotifications
import menu.display.DisplayItems
import rewards.store.isGrocery

/**
 * Holds no mutable state of its own; every collaborator is injected, and both feature flags are
 * queried through isEnabled() on every mapping rather than cached here.
 */
class DisplayItemsMapper(
    private val displayCategoryBasketItemDetailsMapper: ProductVariationFormatter,
    private val getCategoryItemOfferMessageMap: DisplayCategoryOfferMapper,
    private val getCategoryOfferMessageMap: GetCategoryOfferMessageMap,
    private val getCategoryItemPrices: CategoryItemPriceCalculator,
    private val resolveCategory: CategoryResolver,
    private val getOfferNotificationsForItemId: OfferNotificationFilter,
    private val menuRedesignOfItemAndCategoryLevelOfferMessagesFeature: MenuOfferMessagesRedesignFeature,
    private val tempOfflineMapper: TempOfflineServiceResolver,
    private val menuPricesProcessingRedesignFeature: MenuPricesProcessingRedesignFeature,
    private val isAlcoholicItemWhenExcluded: AlcoholLabelChecker,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
    private val filterDisplayItemsIfPreconditionsAreMet: GroceryDisplayItemsWrapper,
) {

    /** True when all of the item's variations are listed as offline in the override. */
    private fun hasOverriddenVariation(
        domainItem: DomainItem,
        menuOverride: MenuOverride?,
    ): Boolean =
        menuOverride?.let {
            // A null override gives false. An item with no variations gives true, because
            // filtering an empty list leaves nothing. Example: variations v1 and v2 with offline
            // ids [v1] leave [v2], so false; offline ids [v1, v2] leave none, so true.
            domainItem.variations.filterNot { variation ->
                it.offlineVariationIds.any { overriddenVariationId ->
                    overriddenVariationId == variation.id
                }
            }.isEmpty()
        } ?: false

    /**
     * Both branches run the same per-item offer steps and differ only in what they build: one
     * GroceryItem per item, or a product card plus its variation basket rows. The output keeps the
     * input order, minus excluded items.
     */
    private fun buildDisplayItems(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        domainCategories: List<Category>,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        offerNotifications: List<OfferNotification>?,
        categoryOfferMessageMap: Map<String, DisplayCategoryOfferMessage>,
        isMenuSearch: Boolean,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        isGroceryPartner: Boolean,
        isProductGrid: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
    ): List<DisplayItem> =
        when {
            // Grocery storefronts and restaurants with grid view both take this branch;
            // isProductGrid then picks grid or list cards inside createGroceryItem.
            isGroceryPartner || isGridViewEnabledForRestaurant -> {
                // mapNotNull drops items that runUnlessExcluded rejects, so they produce no card
                // at all.
                domainItems.mapNotNull { domainItem ->
                    runUnlessExcluded(domainItem) {
                        // Narrows the menu-wide notifications to the ones that apply to this item
                        // before any message is chosen.
                        val itemFromOffers = getOfferNotificationsForItemId.filterOfferNotifications(
                            offerNotifications = offerNotifications,
                            item = domainItem
                        )
                        // The keys of this map are compared with the item's variation ids in
                        // findItemOfferMessage and getVariationOfferMessage, so a message can be
                        // looked up per variation.
                        val categoryItemOfferMessageMapForItem =
                            getCategoryItemOfferMessageMap.mapOfferMessages(itemFromOffers)

                        // Picks the single item-level message shown on the card; it falls back to
                        // None when nothing matches.
                        val offerMessageForCategory = getItemOfferMessage(
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                            domainItem = domainItem,
                            categoryItemOfferMessageMapForItem = categoryItemOfferMessageMapForItem
                        )

                        // The category is found from the item id among domainCategories; if no
                        // category holds the item, the id is null and the category message becomes
                        // None.
                        val domainItemCategory = resolveCategory.findCategory(domainCategories, domainItem.id)?.id
                        val categoryOfferMessage =
                            getCategoryOfferMessage(categoryOfferMessageMap, domainItemCategory)

                        // Item-level discounts are pulled from the same per-item map, so the price
                        // calculator can apply them together with the chosen messages.
                        createGroceryItem(
                            domainItem = domainItem,
                            menuOverrideData = menuOverride,
                            basketItems = basketItems,
                            domainCategories = domainCategories,
                            offerMessage = offerMessageForCategory,
                            offerMessageForCategory = categoryOfferMessage,
                            categoryItemItemLevelDiscounts = getItemLevelDiscounts(
                                categoryItemOfferMessageMapForItem,
                            ),
                            isMenuSearch = isMenuSearch,
                            categoryItemOfferMessageMap = categoryItemOfferMessageMapForItem,
                            categoryId = domainItemCategory,
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                            isProductGrid = isProductGrid,
                        )
                    }
                }
            }

            else -> {
                // Same per-item steps as the grocery branch; keep the two in step when changing
                // either one.
                domainItems.mapNotNull { domainItem ->
                    runUnlessExcluded(domainItem) {
                        val itemFromOffers = getOfferNotificationsForItemId.filterOfferNotifications(
                            offerNotifications = offerNotifications,
                            item = domainItem
                        )
                        val categoryItemOfferMessageMapForItem =
                            getCategoryItemOfferMessageMap.mapOfferMessages(itemFromOffers)

                        val offerMessageForCategory = getItemOfferMessage(
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                            domainItem = domainItem,
                            categoryItemOfferMessageMapForItem = categoryItemOfferMessageMapForItem
                        )

                        val domainItemCategory = resolveCategory.findCategory(domainCategories, domainItem.id)?.id
                        val categoryOfferMessage =
                            getCategoryOfferMessage(categoryOfferMessageMap, domainItemCategory)

                        // Wrapping the card with its offer data lets the flatMap below price the
                        // variation basket rows without working out the messages again.
                        DataForBasketItem(
                            item = createProductItem(
                                domainItem = domainItem,
                                menuOverrideData = menuOverride,
                                basketItems = basketItems,
                                domainCategories = domainCategories,
                                offerMessage = offerMessageForCategory,
                                offerMessageForCategory = categoryOfferMessage,
                                categoryItemItemLevelDiscounts = getItemLevelDiscounts(
                                    categoryItemOfferMessageMapForItem
                                ),
                                isMenuSearch = isMenuSearch,
                                categoryItemOfferMessageMap = categoryItemOfferMessageMapForItem,
                                categoryId = domainItemCategory,
                                itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                            ),
                            offerMessageForCategory = categoryOfferMessage,
                            categoryItemOfferMessageMap = categoryItemOfferMessageMapForItem,
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                        )
                    }
                }.flatMap { (item, offerMessageForCategory, categoryItemOfferMessageMap, itemAndCategoryOfferMessages) ->
                    when (item.hasVariations) {
                        // The product card comes first and its basket rows follow directly after
                        // it, so the list reads item, then the lines already in the basket for it.
                        true -> {
                            listOf(item).plus(
                                buildVariationBasketItems(
                                    displayProductItem = item,
                                    basketItems = basketItems,
                                    offerMessageForCategory = offerMessageForCategory,
                                    categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                                    itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                                ),
                            )
                        }

                        else -> {
                            // Items without variations contribute only their card, even when they
                            // are in the basket.
                            listOf(item)
                        }
                    }
                }
            }
        }

    /**
     * Quantity is not looked at; an entry counts as empty when it has no modifier groups and no
     * deal groups.
     */
    private fun BasketItemsSummaryMapper.BasketItemsSummaryData.isBasketDataEmpty(): Boolean =
        modifiersGroups.isEmpty() && dealGroups.isEmpty()

    /**
     * Flattens the variations of every deal group into one list of id and name pairs, in group
     * order; an empty group list gives an empty list.
     */
    private fun List<DomainItemDealGroup>.mapDealVariations(): List<DisplayItemDealVariation> =
        flatMap { it.variations }
            .map { DisplayItemDealVariation(it.id, it.name) }

    /** Product item with the offer data needed to build its basket entries. */
    private data class DataForBasketItem(
        val item: DisplayCategoryProductItem,
        val offerMessageForCategory: DisplayCategoryOfferMessage,
        val categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        val itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    )

    /**
     * For each variation of the card, every basket product id whose summary entry carries that
     * variation's id becomes one basket row. Example: variation v1 matching entries with basket
     * product ids [p1, p2] yields two rows, p1 and p2, each priced from v1. Ids with no entry in
     * basketItems are skipped by mapNotNull.
     */
    private fun buildVariationBasketItems(
        displayProductItem: DisplayCategoryProductItem,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        offerMessageForCategory: DisplayCategoryOfferMessage,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    ): List<DisplayItem> =
        displayProductItem.variations
            .flatMap { variation ->
                val variationBasketIds = getBasketVariationIds(variation.id, basketItems)
                // The price is worked out before the entry lookup, so it is computed even for ids
                // that are then dropped.
                variationBasketIds.mapNotNull { basketProductId ->
                    val (categoryItemPrice, pricePreDiscount) = when {
                        // With the pricing flag on, the variation is priced from the precomputed
                        // discounted-price map by variation id, with its base price passed as the
                        // old price; a null wrapper still reaches priceForItem as a null receiver.
                        // With the flag off, the calculator applies this variation's own message
                        // together with the item's category message.
                        menuPricesProcessingRedesignFeature.isEnabled() -> itemAndCategoryOfferMessages?.itemIdsToDiscountedPrices.priceForItem(
                            id = variation.id,
                            oldPrice = variation.basePrice
                        )

                        else -> getCategoryItemPrices.calculateCategoryPrice(
                            price = variation.basePrice,
                            offerMessage = getVariationOfferMessage(
                                categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                                variationId = variation.id
                            ),
                            offerMessageForCategory = offerMessageForCategory
                        )
                    }

                    // The row takes its id, title, description and availability from the parent
                    // card, and its price, quantity and ids from the basket entry. Rows get
                    // position 1, while cards get 0.
                    basketItems[basketProductId]?.let {
                        DisplayCategoryBasketItem(
                            id = displayProductItem.productId,
                            title = displayProductItem.name,
                            price = calculateBasketItemPrice(
                                variationPrice = categoryItemPrice,
                                basketData = it
                            ),
                            quantity = it.quantity,
                            basketProductIds = it.basketProductIds,
                            position = 1,
                            description = displayProductItem.description,
                            isAvailable = displayProductItem.isAvailable,
                            pricePreDiscount = pricePreDiscount,
                            variationName = when {
                                // Deal groups take precedence over modifier groups when naming the
                                // row; an entry with neither shows the plain variation name.
                                it.dealGroups.isNotEmpty() -> displayCategoryBasketItemDetailsMapper.formatVariationWithDeals(
                                    it.variation,
                                    it.dealGroups
                                )

                                it.modifiersGroups.isNotEmpty() -> displayCategoryBasketItemDetailsMapper.formatVariationWithModifiers(
                                    it.variation,
                                    it.modifiersGroups
                                )

                                else -> it.variation
                            },
                            isBasketEmpty = it.isBasketDataEmpty()
                        )
                    }
                }
            }

    /**
     * Builds one grocery card, shaped as grid or list by isProductGrid. It reads
     * domainItem.variations[0], so an item with no variations throws IndexOutOfBoundsException
     * here.
     */
    private fun createGroceryItem(
        domainItem: DomainItem,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        domainCategories: List<Category>,
        offerMessage: DisplayCategoryItemOfferMessage,
        offerMessageForCategory: DisplayCategoryOfferMessage,
        categoryItemItemLevelDiscounts: List<DisplayCategoryItemOfferMessage.ItemLevelDiscount>,
        isMenuSearch: Boolean,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        categoryId: String?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        isProductGrid: Boolean,
    ): GroceryItem {
        // With the pricing flag on, both the prices and the variation-discount flag come from
        // offerPairForItem over the discounted-price map keyed by item id. With it off, the
        // calculator prices the item and hasVariationDiscount checks whether a discount leaves the
        // variations at different prices.
        val (prices, hasVariationDiscount) = when {
            menuPricesProcessingRedesignFeature.isEnabled() -> itemAndCategoryOfferMessages?.itemIdsToDiscountedPrices.offerPairForItem(
                id = domainItem.id,
                oldPrice = domainItem.price
            )

            else -> {
                val prices = getCategoryItemPrices.calculateCategoryItemPrice(
                    domainItem.price,
                    domainItem,
                    offerMessage,
                    offerMessageForCategory,
                    categoryItemItemLevelDiscounts,
                )
                val hasVariationDiscount = hasVariationDiscount(
                    variations = domainItem.variations,
                    categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                    hasDiscountApplied = prices.priceBeforeDiscount != null
                )
                prices to hasVariationDiscount
            }
        }
        // Basket product ids are gathered for the first variation only, while basketQuantity below
        // sums every summary entry whose id equals the item id.
        val basketVariationIds = getBasketVariationIds(domainItem.variations[0].id, basketItems)
        // The grid and list cards receive identical arguments and only the type differs, so a
        // field change must be made in both.
        return when (isProductGrid) {
            true -> GroceryItem.DisplayGroceryGridProductItem(
                id = domainItem.id,
                name = domainItem.name,
                price = prices.price,
                basketQuantity = basketItems.values.filter { it.id == domainItem.id }
                    .sumOf { it.quantity },
                basketProductIds = basketVariationIds,
                position = 0,
                categoryId = categoryId,
                menuOverride = hasOverriddenVariation(domainItem, menuOverrideData),
                originalPrice = prices.priceBeforeDiscount,
                hasVariablePrice = domainItem.hasVariablePrice || hasVariationDiscount,
                searchCategoryName = getSearchCategoryName(isMenuSearch, domainCategories, domainItem),
                description = domainItem.description,
                type = domainItem.type,
                labels = mapLabelTypes(domainItem.labels),
                isComplex = domainItem.isComplex,
                variations = domainItem.variations.map {
                    // Each variation keeps its undiscounted base price; discounts reach only the
                    // card's price and originalPrice.
                    DisplayItemVariation(
                        id = it.id,
                        name = it.name,
                        basePrice = it.basePrice,
                        dealVariations = it.dealGroups.mapDealVariations()
                    )
                },
                images = domainItem.images,
                caloriesAndServings = domainItem.toCaloriesAndServings(),
                offerMessage = offerMessage,
                initialProductInformation = domainItem.initialProductInformation
            )

            false -> GroceryItem.DisplayGroceryListProductItem(
                id = domainItem.id,
                name = domainItem.name,
                price = prices.price,
                basketQuantity = basketItems.values.filter { it.id == domainItem.id }
                    .sumOf { it.quantity },
                basketProductIds = basketVariationIds,
                position = 0,
                categoryId = categoryId,
                menuOverride = hasOverriddenVariation(domainItem, menuOverrideData),
                originalPrice = prices.priceBeforeDiscount,
                hasVariablePrice = domainItem.hasVariablePrice || hasVariationDiscount,
                searchCategoryName = getSearchCategoryName(isMenuSearch, domainCategories, domainItem),
                description = domainItem.description,
                type = domainItem.type,
                labels = mapLabelTypes(domainItem.labels),
                isComplex = domainItem.isComplex,
                variations = domainItem.variations.map {
                    DisplayItemVariation(
                        id = it.id,
                        name = it.name,
                        basePrice = it.basePrice,
                        dealVariations = it.dealGroups.mapDealVariations()
                    )
                },
                images = domainItem.images,
                caloriesAndServings = domainItem.toCaloriesAndServings(),
                offerMessage = offerMessage,
                initialProductInformation = domainItem.initialProductInformation
            )
        }
    }

    /**
     * Builds the card used outside the grocery and grid path. Like createGroceryItem, it reads the
     * first variation and so needs at least one.
     */
    private fun createProductItem(
        domainItem: DomainItem,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        domainCategories: List<Category>,
        offerMessage: DisplayCategoryItemOfferMessage,
        offerMessageForCategory: DisplayCategoryOfferMessage,
        categoryItemItemLevelDiscounts: List<DisplayCategoryItemOfferMessage.ItemLevelDiscount>,
        isMenuSearch: Boolean,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        categoryId: String?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    ): DisplayCategoryProductItem {
        // Unlike the grocery card, quantity here is summed over the first variation's basket
        // product ids, looked up as keys of basketItems through getBasketQuantity.
        val basketVariationIds = getBasketVariationIds(domainItem.variations[0].id, basketItems)
        val labels = mapLabelTypes(domainItem.labels)
        // Same price selection as in createGroceryItem, keyed by item id with the item's own price
        // as the old price.
        val (prices, hasVariationDiscount) = when {
            menuPricesProcessingRedesignFeature.isEnabled() -> itemAndCategoryOfferMessages?.itemIdsToDiscountedPrices.offerPairForItem(
                id = domainItem.id,
                oldPrice = domainItem.price
            )

            else -> {
                val prices = getCategoryItemPrices.calculateCategoryItemPrice(
                    domainItem.price,
                    domainItem,
                    offerMessage,
                    offerMessageForCategory,
                    categoryItemItemLevelDiscounts,
                )
                val hasVariationDiscount = hasVariationDiscount(
                    variations = domainItem.variations,
                    categoryItemOfferMessageMap = categoryItemOfferMessageMap,
                    hasDiscountApplied = prices.priceBeforeDiscount != null
                )
                prices to hasVariationDiscount
            }
        }

        return DisplayCategoryProductItem(
            id = domainItem.id,
            name = domainItem.name,
            price = prices.price,
            basketQuantity = getBasketQuantity(basketVariationIds, basketItems),
            basketProductIds = basketVariationIds,
            position = 0,
            categoryId = categoryId,
            menuOverride = hasOverriddenVariation(domainItem, menuOverrideData),
            originalPrice = prices.priceBeforeDiscount,
            hasVariablePrice = domainItem.hasVariablePrice || hasVariationDiscount,
            searchCategoryName = getSearchCategoryName(isMenuSearch, domainCategories, domainItem),
            description = domainItem.description,
            type = domainItem.type,
            labels = labels,
            isComplex = domainItem.isComplex,
            variations = domainItem.variations.map {
                DisplayItemVariation(
                    id = it.id,
                    name = it.name,
                    basePrice = it.basePrice,
                    dealVariations = it.dealGroups.mapDealVariations()
                )
            },
            images = domainItem.images,
            caloriesAndServings = domainItem.toCaloriesAndServings(),
            offerMessage = offerMessage,
            initialProductInformation = domainItem.initialProductInformation
        )
    }

    /**
     * True only when a discount was applied to the item and its variations then end up at more
     * than one distinct price. Without a discount the && stops early, and no variation is priced.
     */
    private fun hasVariationDiscount(
        variations: List<DomainItemVariation>,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        hasDiscountApplied: Boolean,
    ): Boolean = hasDiscountApplied && hasMultiplePrices(
        variations = variations,
        categoryItemOfferMessageMap = categoryItemOfferMessageMap
    )

    /**
     * Copies the item's five energy and serving fields unchanged into the display model.
     */
    private fun DomainItem.toCaloriesAndServings(): DisplayCaloriesAndServings =
        DisplayCaloriesAndServings(
            energyContent = this.energyContent,
            numberOfServings = this.numberOfServings,
            hasVariableEnergyContent = this.hasVariableEnergyContent,
            hasVariableServings = this.hasVariableServings,
            energyUnits = this.energyUnits
        )

    /**
     * Prices each variation with only its own offer message, passing None for the category, and
     * keeps just the first component of the result. Duplicate prices collapse in the set. Example:
     * computed prices 3.6 and 4.0 give a set of size 2, so true; 4.0 and 4.0 give size 1, so
     * false. Zero or one variation always gives false.
     */
    private fun hasMultiplePrices(
        variations: List<DomainItemVariation>,
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
    ): Boolean =
        variations.map { variation ->
            val (price) = getCategoryItemPrices.calculateCategoryPrice(
                price = variation.basePrice,
                offerMessage = getVariationOfferMessage(
                    categoryItemOfferMessageMap,
                    variation.id
                ),
                offerMessageForCategory = DisplayCategoryOfferMessage.None
            )
            price
        }.toSet().size > 1

    /**
     * Looks up the name of the category holding the item, but only in search mode. Outside search,
     * or when no category holds the item, the result is an empty string.
     */
    private fun getSearchCategoryName(
        isMenuSearch: Boolean,
        domainCategories: List<Category>,
        domainItem: DomainItem,
    ): String {
        val searchCategoryName = when {
            isMenuSearch -> resolveCategory.findCategory(domainCategories, domainItem.id)
                ?.name
                .orEmpty()

            else -> ""
        }
        return searchCategoryName
    }

    /**
     * Keeps only the ItemLevelDiscount values; other message kinds and the map's keys are dropped.
     */
    private fun getItemLevelDiscounts(
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
    ): List<DisplayCategoryItemOfferMessage.ItemLevelDiscount> =
        categoryItemOfferMessageMap.values.filterIsInstance<DisplayCategoryItemOfferMessage.ItemLevelDiscount>()

    /**
     * With the redesign flag on, the message comes from the precomputed per-item lists by item id,
     * taking the first entry that is a DisplayCategoryItemOfferMessage. A null wrapper, a null
     * map, a missing id or no such entry all end in None through the final elvis. With the flag
     * off, the per-item map built from notifications is searched instead.
     */
    private fun getItemOfferMessage(
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        domainItem: DomainItem,
        categoryItemOfferMessageMapForItem: Map<String, DisplayCategoryItemOfferMessage>,
    ): DisplayCategoryItemOfferMessage = when {
        menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled() -> itemAndCategoryOfferMessages?.let { messages ->
            messages.itemIdToOfferMessages?.let { offerMessages ->
                offerMessages[domainItem.id]
                    ?.filterIsInstance<DisplayCategoryItemOfferMessage>()
                    .orEmpty()
                    .firstOrNull()
            }
        }

        else -> categoryItemOfferMessageMapForItem.let { messages ->
            findItemOfferMessage(messages, domainItem)
        }
    } ?: DisplayCategoryItemOfferMessage.None

    /**
     * A null category id and an id missing from the map both give None, so callers always get a
     * message object.
     */
    private fun getCategoryOfferMessage(
        categoryOfferMessageMap: Map<String, DisplayCategoryOfferMessage>,
        domainItemCategory: String?,
    ): DisplayCategoryOfferMessage =
        domainItemCategory?.let {
            categoryOfferMessageMap[it] ?: DisplayCategoryOfferMessage.None
        } ?: DisplayCategoryOfferMessage.None

    /**
     * Returns the message for the first map key, in the map's iteration order, that is one of the
     * item's variation ids. Example: variations v1 and v2 with the map {x: A, v2: B} give B; no
     * shared id gives None.
     */
    private fun findItemOfferMessage(
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        domainItem: DomainItem,
    ): DisplayCategoryItemOfferMessage {
        // The id-to-id map serves only the membership test below.
        val variationIds = domainItem.variations.associateBy({ it.id }, { it.id })
        val categoriesItem = categoryItemOfferMessageMap.keys.firstOrNull { messageId ->
            messageId in variationIds
        }
        return categoriesItem?.let { categoryItemOfferMessageMap[it] ?: DisplayCategoryItemOfferMessage.None }
            ?: DisplayCategoryItemOfferMessage.None
    }

    /**
     * A variation with no entry in the map gets None.
     */
    private fun getVariationOfferMessage(
        categoryItemOfferMessageMap: Map<String, DisplayCategoryItemOfferMessage>,
        variationId: String,
    ): DisplayCategoryItemOfferMessage =
        categoryItemOfferMessageMap[variationId] ?: DisplayCategoryItemOfferMessage.None

    /** Returns null for items excluded as alcoholic, otherwise the result of [guardedAction]. */
    private fun <Result> runUnlessExcluded(
        domainItem: DomainItem,
        guardedAction: () -> Result,
    ): Result? = when {
        isAlcoholicItemWhenExcluded.hasAlcoholLabel(domainItem.labels) -> null
        else -> guardedAction()
    }

    /**
     * Derives the storefront flags, then summarises the basket and builds the category offer
     * messages once for the whole menu before any item is mapped. The offline state comes from the
     * override alone, apart from the items.
     */
    fun mapDomainMenu(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        domainCategories: List<Category>,
        basket: Basket?,
        energyUnits: CalorieUnit,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        domainMenu: DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
    ): DisplayItems {
        val isGroceryPartner = domainMenu.storeFrontType.isGrocery()
        // Example: a grocery menu without many product images gets list grocery cards, and a
        // grid-enabled restaurant with many images gets grid cards. A restaurant without grid view
        // takes the product-card branch, where this flag is not used.
        val isProductGrid = domainMenu.hasManyProductImages && (isGroceryPartner || isGridViewEnabledForRestaurant)
        return DisplayItems(
            isTemporaryOffline = tempOfflineMapper.resolveMenuServiceType(menuOverride),
            energyUnits = energyUnits,
            items = buildDisplayItems(
                domainItems = domainItems,
                menuOverride = menuOverride,
                domainCategories = domainCategories,
                basketItems = basketItemsSummaryMapper.mapBasketItems(basket),
                offerNotifications = offerNotifications?.offerNotifications,
                categoryOfferMessageMap = getCategoryOfferMessageMap.buildCategoryOfferMessages(
                    offerNotifications = offerNotifications?.offerNotifications
                ),
                isMenuSearch = isMenuSearch,
                itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                isGroceryPartner = isGroceryPartner,
                isProductGrid = isProductGrid,
                isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant
            )
        )
    }

    /**
     * Takes the categories from domainMenu itself, maps the whole menu through mapDomainMenu, then
     * passes that result, with the storefront type and the grid flag, to resolveDisplayItems and
     * returns what it gives. energyUnits defaults to CalorieUnit.NONE.
     */
    fun mapMenuWithFiltering(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        basket: Basket?,
        energyUnits: CalorieUnit = CalorieUnit.NONE,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        domainMenu: DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
    ): DisplayItems = filterDisplayItemsIfPreconditionsAreMet.resolveDisplayItems(
        storeFrontType = domainMenu.storeFrontType,
        localIsGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant,
        displayItems = mapDomainMenu(
            domainItems = domainItems,
            menuOverride = menuOverride,
            domainCategories = domainMenu.categories,
            basket = basket,
            energyUnits = energyUnits,
            offerNotifications = offerNotifications,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
            domainMenu = domainMenu,
            isMenuSearch = isMenuSearch,
            isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant
        )
    )

    /**
     * Adds the summed modifier and deal prices to the variation price, then multiplies by
     * quantity. Example: price 5.0, modifiers 1.5, deals 2.0 and quantity 2 give (5.0 + 1.5 + 2.0)
     * * 2 = 17.0.
     */
    private fun calculateBasketItemPrice(
        variationPrice: Double,
        basketData: BasketItemsSummaryMapper.BasketItemsSummaryData,
    ): Double = (variationPrice + basketData.modifiersGroups.sumModifierPrices() + basketData.dealGroups.sumDealPrices()) * basketData.quantity

    /**
     * Sums totalPrice over every product of every deal group; an empty list gives 0.0.
     */
    private fun List<DealGroup>.sumDealPrices(): Double =
        sumOf { group -> group.productList.sumOf { it.totalPrice } }

    /**
     * Accepts a null list, which counts as 0.0 just as an empty one does.
     */
    private fun List<ModifierGroup>?.sumModifierPrices(): Double =
        this?.sumOf { group -> group.modifiers.sumOf { it.totalPrice } } ?: 0.0

    /**
     * Collects the basket product ids of every summary entry whose id equals the given id, in the
     * map's value order; no match gives an empty list.
     */
    private fun getBasketVariationIds(
        id: String,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
    ): List<String> =
        basketItems.values.filter { domainItem ->
            domainItem.id == id
        }.flatMap { it.basketProductIds }

    /**
     * The quantities of all the given basket product ids are summed, and ids with no entry count
     * as 0. An empty list gives 0. For example, ids [a, b] with quantities 2 and 3 give 5.
     */
    private fun getBasketQuantity(
        basketProductIds: List<String>,
        basketItems: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
    ): Int =
        basketProductIds.sumOf { basketItems[it]?.quantity ?: 0 }
}
