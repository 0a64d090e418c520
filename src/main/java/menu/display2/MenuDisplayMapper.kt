/*
 * Flattens a domain menu, its optional override and the already built offers into the analytics
 * data for a menu view. Private extensions derive the counts, tags and status strings. The
 * promotion summary looks only at backend-built offers. The open status checks the override's
 * temporary-offline flag before the menu's own statuses.
 */
package menu.display2

import app.menu.domain.Category
import app.menu.domain.DomainMenu
import app.menu.domain.StoreStatus
import app.tags.addTagIf
import menu.data.MenuOverride
import menu.display.DisplayAnalyticsViewMenuEventData
import menu.display.DisplayOffers
import menu.display.Offer

class MenuDisplayMapper {

    fun toMenuSummary(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayOffers: DisplayOffers,
    ): DisplayAnalyticsViewMenuEventData {
        // Counted once and reused for both the total and the simple item counts; an item id listed
        // in several categories counts only once.
        val numberOfItems = domainMenu.categories.countItems()
        return DisplayAnalyticsViewMenuEventData(
            menuVersion = domainMenu.menuVersion,
            restaurantId = domainMenu.restaurantId,
            restaurantSeoName = domainMenu.restaurantSeoName,
            restaurantOffer = promotionSummary(displayOffers),
            restaurantCuisines = domainMenu.dietaryTags(),
            serviceTypes = domainMenu.supportedServiceTypes.map { it.rawValue },
            openStatus = domainMenu.availabilityStatus(menuOverride),
            menuId = domainMenu.menuGroupId,
            serviceType = domainMenu.serviceType.rawValue,
            numberOfCategories = domainMenu.categories.size,
            numberOfItemsTotal = numberOfItems,
            numberOfSimpleItems = numberOfItems,
            conversationId = menuOverride?.conversationId,
        )
    }

    /**
     * Joins backend-built offers as "description: …, offerType: …" separated by "|"; with none
     * left after filtering, the result is "no promotion" rather than an empty string.
     */
    private fun promotionSummary(displayOffers: DisplayOffers) = displayOffers.offers
        .filter { it.isStampCardOffer() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString("|") { offer ->
            when (offer) {
                is Offer.BuiltOnBackendOffer -> "description: ${offer.description}, offerType: ${offer.offerType}"
                is Offer.FreeDeliveryOffer -> ""
            }
        } ?: "no promotion"

    private fun Offer.isStampCardOffer(): Boolean {
        return this is Offer.BuiltOnBackendOffer
    }

    private fun List<Category>.countItems() = this.flatMap { it.itemIds }.distinct().size

    /**
     * Cuisine names, passed through addTagIf with the halal flag and the "Halal" tag, then joined
     * with "|".
     */
    private fun DomainMenu.dietaryTags() = this.cuisines.map { it.name }.addTagIf(this.isHalal, HALAL_TAG).joinToString("|")

    /**
     * First match wins: a temporary-offline override beats the menu's offline flag, and either
     * delivery or collection being OPEN is enough for "open"; PREORDER on both falls to "closed".
     */
    private fun DomainMenu.availabilityStatus(menuOverride: MenuOverride?): String = when {
        menuOverride?.isTemporaryOffline == true -> "temporary offline"
        this.isOffline -> "offline"
        this.deliveryMenuStatus == StoreStatus.OPEN -> "open"
        this.collectionMenuStatus == StoreStatus.OPEN -> "open"
        else -> "closed"
    }

    private companion object {
        const val HALAL_TAG = "Halal"
    }
}
