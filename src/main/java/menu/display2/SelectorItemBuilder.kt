/*
 * Turns a free-item caller and a restaurant's domain items into one selector item for display.
 * buildSelectorItem finds the domain item matching the first free item's id.
 * buildItemFromDomainItems then pools every variation, keeps only those named by the free items
 * and builds a zero-priced display variation for each with no basket item. The selected variation
 * supplies the item's id and name, while the first free item's domain item supplies images,
 * calories and the complexity default.
 */
package menu.display2

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import app.menu.features.MenuOfferMessagesRedesignFeature
import app.menu.features.MenuPricesProcessingRedesignFeature
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.data.MenuOverride
import menu.display.DisplayItemSelectorItem
import menu.display.Outcome
import menu.freeitem.DomainFreeItem
import menu.freeitem.hasSingleFreeItem
import menu.logging.MenuLogger
import app.browser.ReportProblemUrlGenerator

/**
 * Every constructor dependency except the complexity checker is passed straight to the base
 * builder rather than kept here.
 */
class SelectorItemBuilder(
    menuLogger: MenuLogger,
    getCategoryItemOfferMessageMap: DisplayCategoryOfferMapper,
    getDisplayItemSelectorItemOfferMessage: GetDisplayItemSelectorItemOfferMessage,
    getDisplayItemSelectorVariationOfferMessage: VariationOfferMapper,
    resolveCategory: CategoryResolver,
    getOfferNotificationsForItemId: OfferNotificationFilter,
    private val isComplexForFreeItem: ComplexFreeItemChecker,
    getCategoryItemPrices: CategoryItemPriceCalculator,
    getCategoryOfferMessageMap: GetCategoryOfferMessageMap,
    menuRedesignOfItemAndCategoryLevelOfferMessagesFeature: MenuOfferMessagesRedesignFeature,
    menuPricesProcessingRedesignFeature: MenuPricesProcessingRedesignFeature,
    reportProblemUrlGenerator: ReportProblemUrlGenerator,
) : BaseSelectorItemBuilder(
    menuLogger,
    getCategoryItemOfferMessageMap,
    getDisplayItemSelectorItemOfferMessage,
    getDisplayItemSelectorVariationOfferMessage,
    resolveCategory,
    getOfferNotificationsForItemId,
    getCategoryItemPrices,
    getCategoryOfferMessageMap,
    menuRedesignOfItemAndCategoryLevelOfferMessagesFeature,
    menuPricesProcessingRedesignFeature,
    reportProblemUrlGenerator,
) {

    /**
     * With a single free item, each variation gets its own id as the selection, so the caller's
     * choice is ignored; otherwise the caller's selection, possibly null, is used.
     */
    private fun resolveSelectedVariationId(
        domainFreeItem: DomainFreeItem,
        variation: DomainItemVariation,
        selectedVariationId: String?,
    ): String? {
        return when {
            domainFreeItem.hasSingleFreeItem -> {
                variation.id
            }
            else -> selectedVariationId
        }
    }

    private fun buildItemFromDomainItems(
        domainItems: List<DomainItem>,
        domainItemForFirstFreeItem: DomainItem,
        menuOverride: MenuOverride?,
        restaurantId: String,
        selectedVariationId: String?,
        itemSelectorCaller: Outcome.FreeItem,
    ): DisplayItemSelectorItem {
        // Variations of all domain items are pooled, so a free item can point at a variation of
        // any item, not only the first.
        val allVariations = domainItems.map { it.variations }.flatMap { it }

        val variations = buildSelectorVariations(
            allVariations,
            domainItems,
            menuOverride,
            selectedVariationId,
            itemSelectorCaller.domainFreeItem,
        )
        // The first variation marked selected drives id, name and complexity; if none is selected,
        // id and name fall back to empty strings.
        val selectedVariation = variations.firstOrNull { it.isSelected }

        val isSingleFreeItem = itemSelectorCaller.domainFreeItem.hasSingleFreeItem

        val id = selectedVariation?.id ?: ""
        val name = selectedVariation?.name ?: ""
        val isComplex = isComplexForFreeItem.isComplexForFreeItem(
            isComplexDefault = domainItemForFirstFreeItem.isComplex,
            selectedVariation = selectedVariation,
            domainFreeItem = itemSelectorCaller.domainFreeItem,
        )
        // The item counts as a deal when any shown variation has deal groups, even one that is not
        // selected.
        val isDeal = variations.any { it.dealGroups.isNotEmpty() }

        // Images and the image-source flag are kept only for a single free item; with several free
        // items the item shows no images.
        val hasImages =
            domainItemForFirstFreeItem.hasCloudinaryImageSource(isSingleFreeItem = isSingleFreeItem)
        val images = if (isSingleFreeItem) {
            domainItemForFirstFreeItem.images
        } else {
            emptyList()
        }
        val calories = mapCaloriesAndServings(domainItemForFirstFreeItem)

        // Positional arguments depend on the DisplayItemSelectorItem constructor order, so any
        // change to that constructor needs this call checked.
        return DisplayItemSelectorItem(
            id,
            emptyList(),
            null,
            "",
            isDeal,
            name,
            "",
            0.0,
            null,
            1,
            emptyList(),
            false,
            variations,
            false,
            hasImages,
            false,
            isComplex,
            restaurantId,
            images,
            calories,
            null,
            itemSelectorCaller = itemSelectorCaller,
            contentReportUrl = "",
        )
    }

    /**
     * Builds one display variation for a free item with the price fixed at 0.0 and no basket item.
     * The name combines the free item's domain item name with the variation name, and the offline
     * flag comes from the menu override check.
     */
    private fun buildSelectorVariation(
        variation: DomainItemVariation,
        freeItem: DomainFreeItem.FreeItem,
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
    ): DisplayItemSelectorVariation {
        return DisplayItemSelectorVariation(
            id = variation.id,
            name = combineItemAndVariationName(
                domainItemName = freeItem.domainItemName,
                variationName = variation.name,
            ),
            price = 0.0,
            isSelected = isVariationInBasket(
                variationId = variation.id,
                basketItem = null,
                selectedVariationId = selectedVariationId,
            ),
            isOffline = isVariationOverridden(variation.id, menuOverride),
            modifierGroups = mapModifierGroups(
                variation = variation,
                basketItem = null,
                menuOverride = menuOverride,
            ),
            dealGroups = mapDealGroups(
                dealGroups = variation.dealGroups,
                domainItems = domainItems,
                basketItem = null,
                menuOverride = menuOverride,
            ),
            caloriesAndServings = createCaloriesAndServings(
                energyDisplay = variation.nutritionalInfo.displayValue,
                servingsDisplay = variation.numberOfServings.displayValue,
            ),
            initialProductInformation = variation.initialProductInformation
        )
    }

    /**
     * Output follows free-item order, not variation order. Variations are indexed by id, and each
     * free item whose product id matches one is paired with it. For free items [b, x, a] and
     * variations [a, b], results are built for b, then a. Duplicate variation ids keep the last
     * entry.
     */
    private fun buildSelectorVariations(
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        domainFreeItem: DomainFreeItem,
    ): List<DisplayItemSelectorVariation> = variations.associateBy { it.id }.let { variationsMap ->
        domainFreeItem.freeItems
            .mapNotNull { freeItem ->
                val variation = variationsMap[freeItem.productId]
                if (variation != null) variation to freeItem else null
            }
    }.map { (variation, freeItem) ->
        buildSelectorVariation(
            variation = variation,
            freeItem = freeItem,
            domainItems = domainItems,
            menuOverride = menuOverride,
            selectedVariationId = resolveSelectedVariationId(
                domainFreeItem = domainFreeItem,
                variation = variation,
                selectedVariationId = selectedVariationId,
            ),
        )
    }

    /**
     * Returns null when the first free item's id matches no domain item, including when there are
     * no free items. Domain items are matched on the free item's id, while variations are matched
     * on its product id.
     */
    fun buildSelectorItem(
        domainItems: List<DomainItem>,
        restaurantId: String,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemSelectorCaller: Outcome.FreeItem,
    ): DisplayItemSelectorItem? = domainItems.firstOrNull { it.id == itemSelectorCaller.domainFreeItem.freeItems.firstOrNull()?.id }?.let { domainItemForFirstFreeItem ->
        buildItemFromDomainItems(
            domainItems = domainItems,
            domainItemForFirstFreeItem = domainItemForFirstFreeItem,
            menuOverride = menuOverride,
            restaurantId = restaurantId,
            selectedVariationId = selectedVariationId,
            itemSelectorCaller = itemSelectorCaller,
        )
    }
}
