package app.menu.mapping

import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.helpers.MenuCategoryHelper
import app.menu.tracking.MenuSummary
import menu.display.DisplayMenu

class MenuSummaryMapper {
    /**
     * Falls back to "unknown" when no category has the id; if ids repeat, the first match wins.
     */
    private fun findCategoryName(selectedCategoryId: String, displayMenu: DisplayMenu): String = displayMenu.categories
        .firstOrNull { it.id == selectedCategoryId }
        ?.name
        ?: "unknown"

    /**
     * Missing override values become 0 here (0.0 rating, 0L count, 0.0 fees), not the -1 used by
     * the details mapper. A null basket gives a basket discount of -1.0.
     */
    fun toSummary(
        selectedCategoryId: String,
        displayMenu: DisplayMenu,
        domainMenu: DomainMenu,
        basket: Basket?
    ): MenuSummary = MenuSummary(
        selectedCategoryId = selectedCategoryId,
        categoryName = findCategoryName(selectedCategoryId, displayMenu),
        categoriesCount = displayMenu.categories.size,
        categoryIndex = MenuCategoryHelper.indexOfCategory(
            displayMenu,
            selectedCategoryId
        ),
        cuisines = displayMenu.cuisines,
        restaurantName = displayMenu.restaurantName,
        ratingAverage = displayMenu.override?.ratingAverage ?: 0.0,
        ratingCount = displayMenu.override?.ratingCount ?: 0L,
        orderingStatus = getOrderingStatus(
            domainMenu,
            displayMenu.override?.availability
        ),
        deliveryFee = displayMenu.override?.deliveryInfo?.deliveryFees?.minimumOrderValue ?: 0.0,
        minimumOrderValue = displayMenu.override?.deliveryInfo?.deliveryFees?.fees?.first()
            ?: 0.0,
        basketDiscount = getBasketDiscount(basket),
        menuGroupId = domainMenu.menuGroupId,
        menuVersion = domainMenu.menuVersion,
        serviceType = displayMenu.serviceInfo.serviceType.name,
        itemsCount = displayMenu.items.size
    )
}
