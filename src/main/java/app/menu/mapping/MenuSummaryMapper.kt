/*
 * Builds the category-view tracking record for the selected category, mostly from the display menu
 * and its optional override. Missing override values default to 0.0 or 0L rather than -1. The
 * ordering status and the basket total come from the shared helpers in MenuMappingUtils.
 */
package app.menu.mapping

import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.helpers.indexOfCategory
import tracking.MenuCategoryData as MenuSummary
import menu.display.DisplayMenu

class MenuSummaryMapper {
    /**
     * If no display category has the selected id, the name falls back to "unknown" instead of
     * failing.
     */
    private fun findCategoryName(selectedCategoryId: String, displayMenu: DisplayMenu): String = displayMenu.categories
        .firstOrNull { it.id == selectedCategoryId }
        ?.name
        ?: "unknown"

    /**
     * The delivery fee is the first entry of the override's fee list, or 0.0 when the list is
     * empty or absent. The minimum order value is used as given, and the category and item counts
     * are plain list sizes.
     */
    fun toSummary(
        selectedCategoryId: String,
        displayMenu: DisplayMenu,
        domainMenu: DomainMenu,
        basket: Basket?
    ): MenuSummary = MenuSummary(
        categoryId = selectedCategoryId,
        categoryName = findCategoryName(selectedCategoryId, displayMenu),
        categoryCounts = displayMenu.categories.size,
        contentPosition = indexOfCategory(
            displayMenu,
            selectedCategoryId
        ),
        cuisines = displayMenu.cuisines,
        restaurantName = displayMenu.restaurantName,
        ratingAverage = displayMenu.override?.ratingAverage?.toDouble() ?: 0.0,
        ratingCount = displayMenu.override?.ratingCount ?: 0L,
        restaurantStatus = getOrderingStatus(
            domainMenu,
            displayMenu.override?.isTemporaryOffline
        ),
        minimumOrderValue = displayMenu.override?.deliveryInfo?.deliveryFees?.minimumOrderValue ?: 0.0,
        deliveryFee = displayMenu.override?.deliveryInfo?.deliveryFees?.fees?.firstOrNull()
            ?: 0.0,
        total = getBasketDiscount(basket),
        menuId = domainMenu.menuGroupId,
        menuVersion = domainMenu.menuVersion,
        menuType = displayMenu.serviceInfo.serviceType.name,
        itemCount = displayMenu.items.size
    )
}
