/*
 * Builds the screen-ready menu from the domain menu plus basket quantities, offer data, item lists
 * and an optional override. toDisplayMenu is the single public entry. It first collects the ids of
 * items whose h is true, then builds categories in which those ids are moved to the end of each
 * category's item list, and copies restaurant details, location, colophon and layout flags.
 * Category offer flags come from the offer-discount mapper and are suppressed for dine-in, while a
 * feature flag chooses where each category's offer message comes from. Override details go to
 * MenuOverrideDisplayMapper and service info to MenuScheduleMapper.
 */
package menu.display2

import app.basket4.GroupSummary
import app.menu.domain.Category
import app.menu.domain.Colophon
import app.menu.domain.DomainCuisine
import app.menu.domain.DomainLocation
import app.menu.domain.DomainMenu
import app.menu.domain.ItemAndCategoryOfferMessages
import app.menu.domain.ServiceType
import app.menu.domain.StoreStatus
import app.menu.features.MenuOfferMessagesRedesignFeature
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItem
import menu.data.MenuOverride
import menu.data.OfferNotifications
import menu.display.DisplayCategoryQuantities
import menu.display.DisplayColophon
import menu.display.DisplayItems
import menu.display.DisplayLocation
import menu.display.DisplayMenu
import menu.display.DisplayMenuOverride
import menu.display.DisplayOffers
import menu.display.Reference2 as Reference
import rewards.store.isGrocery

class DisplayMenuMapper(
    private val displayMenuOverrideMapper: MenuOverrideDisplayMapper,
    private val getBogofBogohpOffersForCategories: OfferDiscountMapper,
    private val getCategoryOfferMessageMap: GetCategoryOfferMessageMap,
    private val displayServiceInfoMapper: MenuScheduleMapper,
    private val menuRedesignOfItemAndCategoryLevelOfferMessagesFeature: MenuOfferMessagesRedesignFeature,
) {
    /**
     * Orders ids by set membership only: compareValues ranks false before true, so ids in the set
     * compare greater and sort after the rest.
     */
    private class OfflineIdComparator(private val offlineIds: Set<String>) : Comparator<String> {
        override fun compare(a: String, b: String): Int {
            return compareValues(
                offlineIds.contains(a),
                offlineIds.contains(b)
            )
        }
    }

    private fun collectItemIds(items: DisplayItems?): Set<String> {
        // A null wrapper or null item list yields an empty set, and repeated ids collapse into
        // one.
        return items?.items?.filter { it.h }?.map { it.id }?.toSet() ?: emptySet()
    }

    private fun sortOfflineLast(itemIds: List<String>, offlineIds: Set<String>): List<String> {
        // sortedWith is stable, so ids keep their relative order within each group; for example
        // [a, b, c] with set {a} becomes [b, c, a].
        return itemIds.sortedWith(OfflineIdComparator(offlineIds))
    }

    private fun buildCategories(
        domainMenu: DomainMenu,
        hasHoldersPopulated: Boolean,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        categorySelected: Reference,
        displayItems: DisplayItems?,
        filterOfflineCategories: Boolean,
        offlineIds: Set<String>,
    ): List<DisplayCategory> {
        // Map from category id to its flags; a category missing from it falls back below to both
        // flags false.
        val offersAndDiscounts =
            getBogofBogohpOffersForCategories.mapOfferStatuses(offerNotifications?.offerNotifications)

        val standardCategories =
            domainMenu.categories.mapIndexed { index, category ->

                val categoryOffers = offersAndDiscounts[category.id] ?: BogofBogohp()

                // With the flag on, the first category-type message stored under the category id
                // is used; with it off, the message map is rebuilt from the raw notifications and
                // looked up by id. Either path may give null, which becomes None.
                val offerMessage = if (menuRedesignOfItemAndCategoryLevelOfferMessagesFeature.isEnabled()) {
                    itemAndCategoryOfferMessages?.itemIdToOfferMessages?.get(category.id)
                        ?.filterIsInstance<DisplayCategoryOfferMessage>()?.firstOrNull()
                } else {
                    getCategoryOfferMessageMap.buildCategoryOfferMessages(
                        offerNotifications?.offerNotifications
                    )[category.id]
                }

                // A category with no basket entry gets quantity 0.
                buildCategory(
                    category = category,
                    serviceType = domainMenu.serviceType,
                    basketQuantity = categoryQuantities[category.id] ?: 0,
                    bogofBogohp = categoryOffers,
                    offerMessage = offerMessage
                        ?: DisplayCategoryOfferMessage.None,
                    categorySelected = categorySelected,
                    index = index,
                    offlineIds = offlineIds,
                )
            }

        // Category ids named by any display item; empty when there are no display items.
        val categoryIds = displayItems?.items?.flatMap { it.categoryIds }?.toSet() ?: emptySet()

        // Filtering only happens when it is requested and at least one item names a category, so
        // an empty item list keeps every category instead of hiding all of them.
        val filteredStandard = if (filterOfflineCategories && categoryIds.isNotEmpty()) {
            standardCategories.filter { categoryIds.contains(it.id) }
        } else {
            standardCategories
        }

        // Any dish item adds a highlights category at the front; its selection is judged against
        // the first domain category, so categories must be non-empty here or the index read
        // throws.
        val categories = if (hasHoldersPopulated) {
            val highlightsCategory =
                buildHighlightsCategory(domainMenu.categories[0], categorySelected)
            listOf(highlightsCategory) + filteredStandard
        } else {
            filteredStandard
        }

        return categories
    }

    private fun buildCategory(
        category: Category,
        serviceType: ServiceType,
        basketQuantity: Int,
        bogofBogohp: BogofBogohp,
        offerMessage: DisplayCategoryOfferMessage,
        categorySelected: Reference,
        index: Int,
        offlineIds: Set<String>,
    ): DisplayCategory {
        // index is the category's position in the domain list, taken before any filtering or
        // highlights insertion.
        val displayCategory = DisplayCategory(
            id = category.id,
            name = category.name,
            isSelected = isCategorySelected(category, categorySelected, index),
            previewOfItems = category.preview,
            hasBogof = disableForDineIn(bogofBogohp.hasBogof, serviceType),
            hasBogohp = disableForDineIn(bogofBogohp.hasBogohp, serviceType),
            basketQuantity = basketQuantity,
            items = sortOfflineLast(category.itemIds, offlineIds),
            description = category.description,
            offerMessage = offerMessage,
            images = category.images
        )
        return displayCategory
    }

    private fun isCategorySelected(
        category: Category,
        categorySelected: Reference,
        index: Int,
    ): Boolean {
        // An explicit reference selects by id; with no reference, only position 0 is selected.
        return when (categorySelected) {
            is Reference.Value -> category.id == categorySelected.id
            is Reference.NoReference -> index == 0
        }
    }

    private fun disableForDineIn(categoryOffer: Boolean, serviceType: ServiceType): Boolean {
        return when (serviceType) {
            // Dine-in menus never show either offer badge, whatever the offer data says.
            ServiceType.DINE_IN -> false
            else -> categoryOffer
        }
    }

    private fun buildColophon(domainColophon: Colophon?): DisplayColophon? {
        return domainColophon?.let {
            // A missing legal name becomes an empty string; the other optional fields pass through
            // unchanged.
            DisplayColophon(
                restaurantName = it.restaurantName,
                legalName = it.legalName ?: "",
                legalRepresentative = it.legalRepresentative,
                customerFacingEmail = it.customerFacingEmail,
                legalAddress = mapLocation(it.legalAddress),
                faxNumber = it.faxNumber,
                companyRegister = it.companyRegister,
                companyRegisterNumber = it.companyRegisterNumber,
                vatNumber = it.vatNumber,
                disputeResolutionUrl = it.disputeResolutionUrl,
                traderStatusLink = it.traderStatusLink
            )
        }
    }

    private fun mapCuisineNames(domainCuisines: List<DomainCuisine>): List<String> {
        return domainCuisines
            .map { it.name }
    }

    private fun mapFirstCuisineName(domainCuisines: List<DomainCuisine>): String {
        // Only the first cuisine's seo name is used; an empty cuisine list gives an empty string.
        return domainCuisines
            .map { it.seoName }
            .firstOrNull().orEmpty()
    }

    private fun buildHighlightsCategory(
        category: Category,
        categorySelected: Reference
    ): DisplayCategory {
        // Apart from its fixed id and its selection state, this category is an empty shell with no
        // offers, quantity or items.
        return DisplayCategory(
            id = DISHES_ID,
            name = "",
            isSelected = isCategorySelected(category, categorySelected, index = 0),
            previewOfItems = "",
            hasBogof = false,
            hasBogohp = false,
            basketQuantity = 0,
            items = emptyList(),
            description = "",
            offerMessage = DisplayCategoryOfferMessage.None,
            images = emptyList(),
        )
    }

    private fun shouldShowGridView(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        val hasManyCategoryImages = menu.hasManyCategoryImages
        val isGrocery = menu.storeFrontType.isGrocery()

        // Category grid shows for grocery stores with many category images, or whenever the
        // restaurant flag is on, regardless of images.
        return (hasManyCategoryImages && isGrocery) || isGridViewEnabledForRestaurant
    }

    private fun isMenuClosed(menu: DomainMenu): Boolean {
        // && binds tighter than ||, so this means offline, or delivery and collection both closed;
        // an online menu with one service still open gives false.
        val menuOfflineOrClosed = menu.isOffline ||
                menu.deliveryMenuStatus == StoreStatus.CLOSED &&
                menu.collectionMenuStatus == StoreStatus.CLOSED
        return menuOfflineOrClosed
    }

    fun toDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        displayOffers: DisplayOffers,
        dishItems: List<DisplayDishItem>,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        categorySelected: Reference,
        filterOfflineCategories: Boolean,
        groupSummary: GroupSummary?,
        isGridViewEnabledForRestaurant: Boolean
    ): DisplayMenu {
        // Computed once and shared with category building so every category is sorted against the
        // same set.
        val offlineIds = collectItemIds(displayItems)
        // isOffline reflects the closed check below, while isTemporarilyOffline is the override's
        // plain flag and is false without an override; the override object separately carries a
        // per-service filter.
        return DisplayMenu(
            restaurantName = domainMenu.restaurantName,
            restaurantSeoName = domainMenu.restaurantSeoName,
            restaurantId = domainMenu.restaurantId,
            restaurantPhoneNumber = domainMenu.restaurantPhoneNumber,
            description = domainMenu.description,
            logoUrl = domainMenu.logoUrl,
            bannerUrl = domainMenu.bannerUrl,
            cuisines = mapCuisineNames(domainMenu.cuisines),
            firstCuisineSeoName = mapFirstCuisineName(domainMenu.cuisines),
            isNew = domainMenu.isNew,
            categories = buildCategories(
                domainMenu,
                dishItems.isNotEmpty(),
                categoryQuantities,
                offerNotifications,
                itemAndCategoryOfferMessages,
                categorySelected,
                displayItems,
                filterOfflineCategories,
                offlineIds
            ),
            items = groupItemsById(displayItems),
            location = mapLocation(domainMenu.restaurantLocation),
            serviceInfo = displayServiceInfoMapper.toMenuStatus(domainMenu, menuOverride),
            allergenUrl = domainMenu.allergenUrl,
            alcoholLicenseId = domainMenu.alcoholLicenseId,
            isHalal = domainMenu.isHalal,
            isOffline = isMenuClosed(domainMenu),
            override = mapMenuOverride(domainMenu, menuOverride),
            offers = displayOffers,
            isCategoryGrid = shouldShowGridView(domainMenu, isGridViewEnabledForRestaurant),
            dishItems = dishItems,
            isDisplayPlaceHolders = displayPlaceHolders ?: false,
            caloriesAndServings = DisplayCaloriesAndServings(
                energyUnits = domainMenu.energyUnits
            ),
            storeFrontType = domainMenu.storeFrontType,
            isProductGrid = shouldShowGroupedGrid(domainMenu, isGridViewEnabledForRestaurant),
            isGroupOrderCreated = groupSummary != null,
            displayColophon = buildColophon(domainMenu.colophon),
            isTemporarilyOffline = menuOverride?.isTemporaryOffline ?: false
        )
    }

    private fun shouldShowGroupedGrid(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        // Unlike the category grid, the product grid always needs many product images; the
        // restaurant flag only stands in for the grocery check.
        return menu.hasManyProductImages && (menu.storeFrontType.isGrocery() || isGridViewEnabledForRestaurant)
    }

    /**
     * Null items give an empty map, and items sharing an id end up together in one list.
     */
    private fun groupItemsById(items: DisplayItems?): Map<String, List<DisplayItem>> =
        items
            ?.items
            ?.groupBy { it.id }
            .orEmpty()

    private fun mapLocation(domainLocation: DomainLocation): DisplayLocation {
        return DisplayLocation(
            address = domainLocation.address,
            postcode = domainLocation.postcode,
            city = domainLocation.city,
            latitude = domainLocation.latitude,
            longitude = domainLocation.longitude
        )
    }

    private fun mapMenuOverride(
        menu: DomainMenu,
        menuOverride: MenuOverride?
    ): DisplayMenuOverride? {
        // No override gives no display override at all rather than a default one.
        if (menuOverride == null) return null
        return displayMenuOverrideMapper.toDisplayOverride(menuOverride, menu)
    }

    companion object {
        private const val DISHES_ID = "highlights"
    }
}
