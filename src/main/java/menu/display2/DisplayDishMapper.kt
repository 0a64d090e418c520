/*
 * Turns domain dish entries into display dish items for a menu. Each dish is joined to its item
 * variation by variation id and enriched with its category name, offline state, basket quantity
 * and labels. mapDishes drives the flow: it builds a variation lookup, a shared category key and a
 * basket summary once, then filters, maps, de-duplicates and sorts the dishes. Analytics events
 * are logged for navigation dishes that cannot be matched, or that are shown offline while an
 * override applies. The last step makes the max-height flag the same across the whole returned
 * list.
 */
package menu.display2

import analytics.EventLogger
import app.basket4.Basket
import app.menu.domain.Category
import app.menu.domain.DomainDishItem
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import app.menu.domain.ServiceType
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.model.DishTracking
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.data.CalorieUnit
import menu.data.MenuOverride

/**
 * All fields are read-only collaborators, so each mapDishes call works only from its arguments and
 * these collaborators.
 */
class DisplayDishMapper(
    private val eventLogger: EventLogger,
    private val featureFlagManager: FeatureFlagManager,
    private val isAlcoholicItemWhenExcluded: AlcoholLabelChecker,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
) {
    // A domain item's data for one of its variations
    private data class MapperDomainItem(
        val itemId: String,
        val variationId: String,
        val itemName: String,
        val variationName: String,
        val variationPrice: Double,
        val images: List<ImageSource>,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val labels: List<String>,
        val isComplex: Boolean,
    )

    /**
     * A dish is kept when it may show offline or its variation is not listed offline in the
     * override. Dishes with no matching variation, and those excluded as alcoholic, are dropped.
     */
    fun mapDishes(
        dishItems: List<DomainDishItem>,
        domainItems: List<DomainItem>,
        domainCategories: List<Category>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: ServiceType,
        basket: Basket?,
    ): List<DisplayDishItem> {
        /**
         * Dine-in service gets no dishes, and this happens before any lookup, logging or basket
         * work runs.
         */
        if (serviceType == ServiceType.DINE_IN) return emptyList()

        /**
         * The lookup is keyed by variation id, and if two variations share an id, associateBy
         * keeps the last one.
         */
        val mappedItems = mapItemsByVariationId(domainItems)
        /**
         * Computed once and shared by every dish's tracking data.
         */
        val categoryNames = buildCategoryKey(dishItems)
        val quantityMap = basketItemsSummaryMapper.mapBasketItems(basket)

        return dishItems
            .filter { dish -> dish.displayWhenOffline || isAllowedByOverride(dish, menuOverride) }
            .mapNotNull { dish ->
                val mappedItem = findMappedItem(dish, mappedItems, menuOverride) ?: return@mapNotNull null
                buildDisplayDishItem(
                    dishItem = dish,
                    domainItem = mappedItem,
                    domainCategories = domainCategories,
                    restaurantId = restaurantId,
                    subCategories = categoryNames,
                    menuOverride = menuOverride,
                    basketItemsSummary = quantityMap,
                )
            }
            .distinctBy { it.variationId }
            .sortedBy { it.sortPriority }
            .applyGroupFlag()
    }

    /**
     * Looks up the dish's variation. A miss is logged only while an override is present, and a hit
     * is then dropped when its labels mark it alcoholic, so both cases give null.
     */
    private fun findMappedItem(
        dishItem: DomainDishItem,
        mappedDomainItems: Map<String, MapperDomainItem>,
        menuOverride: MenuOverride?,
    ): MapperDomainItem? =
        mappedDomainItems[dishItem.variationId]
            .also { mapped ->
                if (mapped == null && menuOverride != null) {
                    logUnmappedNavigation(dishItem)
                }
            }
            ?.excludeIfAlcoholic()

    private fun MapperDomainItem.excludeIfAlcoholic() =
        if (isAlcoholicItemWhenExcluded.hasAlcoholLabel(labels)) null else this

    /**
     * A null override or a null offline list allows every dish. Otherwise a dish is allowed only
     * if its variation id is absent from that list: offline ids {v1} block v1 and allow v2.
     */
    private fun isAllowedByOverride(dishItem: DomainDishItem, menuOverride: MenuOverride?): Boolean =
        menuOverride?.offlineVariationIds?.contains(dishItem.variationId)?.not() ?: true

    private fun logUnmappedNavigation(dishItem: DomainDishItem) {
        // Only navigation dishes produce the not-found event, and other unmatched dishes are
        // dropped without logging.
        if (dishItem.type is DishType.Navigation) {
            eventLogger.log(MenuAnalyticsEvents.dishNotFoundError())
        }
    }

    private fun logOverrideNavigation(
        item: DisplayDishItem,
        menuOverride: MenuOverride?,
    ) {
        // Reached only for dishes that passed the filter, so an offline dish here is one kept
        // through displayWhenOffline while its variation is listed offline.
        if (menuOverride != null && item.isOffline && item.type is DishType.Navigation) {
            eventLogger.log(MenuAnalyticsEvents.dishOfflineError())
        }
    }

    /**
     * Only the display values are copied. The variable-content flags are fixed to false and no
     * energy unit is attached.
     */
    private fun toCaloriesAndServings(variation: DomainItemVariation): DisplayCaloriesAndServings = DisplayCaloriesAndServings(
        energyContent = variation.nutritionalInfo.displayValue,
        numberOfServings = variation.numberOfServings.displayValue,
        hasVariableEnergyContent = false,
        hasVariableServings = false,
        energyUnits = CalorieUnit.NONE,
    )

    /**
     * The first category whose item ids contain the item wins, and an item in no category gets an
     * empty name.
     */
    private fun findCategoryName(
        itemId: String,
        domainCategories: List<Category>,
    ): String = domainCategories.find { itemId in it.itemIds }?.name ?: ""

    private fun buildDisplayDishItem(
        dishItem: DomainDishItem,
        domainItem: MapperDomainItem,
        domainCategories: List<Category>,
        restaurantId: String,
        subCategories: String,
        menuOverride: MenuOverride?,
        basketItemsSummary: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
    ): DisplayDishItem {
        // basketQuantity ignores the summary map's keys and sums the quantities of entries whose
        // id equals this variation: entries of 2 and 1 give 3, and none give 0. The per-item
        // isMaxHeight set here is overwritten later by applyGroupFlag.
        return DisplayDishItem(
            itemId = domainItem.itemId,
            variationId = domainItem.variationId,
            itemName = domainItem.itemName,
            variationName = domainItem.variationName,
            category = findCategoryName(domainItem.itemId, domainCategories),
            price = domainItem.variationPrice,
            type = dishItem.type,
            isOffline = isOverridden(dishItem, menuOverride),
            images = domainItem.images,
            restaurantId = restaurantId,
            tracking =
                DishTracking(
                    conversationId = dishItem.conversationId,
                    subCategories = subCategories,
                ),
            isMaxHeight = domainItem.hasDisplayableDetails(),
            caloriesAndServings = domainItem.caloriesAndServings,
            initialProductInformation = domainItem.initialProductInformation,
            isComplex = domainItem.isComplex,
            basketQuantity =
                basketItemsSummary.values
                    .filter { data -> data.id == domainItem.variationId }
                    .sumOf { data -> data.quantity },
            labels = mapLabelTypes(domainItem.labels),
        ).also { logOverrideNavigation(it, menuOverride) }
    }

    /**
     * Each variation becomes one entry that repeats its parent item's id, name, images, labels and
     * complexity, so an item with three variations yields three entries.
     */
    private fun mapItemsByVariationId(domainItems: List<DomainItem>): Map<String, MapperDomainItem> {
        return domainItems
            .flatMap { item ->
                item.variations.map { variation ->
                    MapperDomainItem(
                        itemId = item.id,
                        variationId = variation.id,
                        itemName = item.name,
                        variationName = variation.name,
                        variationPrice = variation.basePrice,
                        images = item.images,
                        caloriesAndServings = toCaloriesAndServings(variation),
                        initialProductInformation = variation.initialProductInformation,
                        labels = item.labels,
                        isComplex = item.isComplex,
                    )
                }
            }
            .associateBy { it.variationId }
    }

    // True when calories, servings or deposit can be shown with its feature flag enabled
    private fun MapperDomainItem.hasDisplayableDetails(): Boolean =
        !((caloriesAndServings.energyContent.isBlank() ||
            !featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_CALORIES)) &&
            (caloriesAndServings.numberOfServings.isBlank() ||
                !featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_SERVINGS)) &&
            (initialProductInformation?.deposit == null ||
                !featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_DEPOSIT)))

    /**
     * Inverse of the allow check, so a dish kept only through displayWhenOffline is marked
     * offline.
     */
    private fun isOverridden(dishItem: DomainDishItem, menuOverride: MenuOverride?): Boolean {
        return !isAllowedByOverride(dishItem, menuOverride)
    }

    /**
     * Joins the distinct type names, lowercased, behind a leading underscore: types named B and A
     * give "_a,b", and no dishes give "_". Sorting uses the names before lowercasing, so letter
     * case affects the order.
     */
    private fun buildCategoryKey(dishItems: List<DomainDishItem>): String =
        "_" + dishItems.distinctBy { it.type }
            .sortedBy { it.type.name }
            .joinToString(",") { dishItem -> dishItem.type.name.lowercase() }

    // Every dish gets the flag when at least one dish has it
    private fun List<DisplayDishItem>.applyGroupFlag(): List<DisplayDishItem> {
        // Evaluated after filtering and de-duplication, so dropped dishes cannot turn the flag on,
        // and an empty list stays empty.
        val isMaxHeight = any { it.isMaxHeight }
        return map { it.copy(isMaxHeight = isMaxHeight) }
    }

    /**
     * sortedBy is stable, so navigation dishes move first and all others keep their earlier
     * relative order.
     */
    private val DisplayDishItem.sortPriority: Int
        get() = when (type) {
            is DishType.Navigation -> 0
            else -> 1
        }
}
