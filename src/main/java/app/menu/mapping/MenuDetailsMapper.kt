/*
 * Flattens a menu's domain data, its optional server override, the display state, the location and
 * an optional basket into one tracking record through toDetails. Each private helper turns one
 * nullable or sealed source into a plain string or number. Absent overrides, ETAs, ratings and
 * basket values become -1 or -1.0, and missing coordinates become 0.0. The ordering status and the
 * basket figures come from the shared top-level helpers. The mapper keeps no state, so its calls
 * need no particular order.
 */
package app.menu.mapping

import app.basket4.Basket
import app.menu.domain.Category
import app.menu.domain.DomainCuisine
import app.menu.domain.DomainMenu
import com.renvalio.menu.model.LocationInfo
import menu.data.MenuOverride
import menu.display.DisplayDeliveryEta
import menu.display.DisplayMenu
import menu.display.DisplayOffers
import menu.display.DisplayServiceInfo
import menu.display.Offer
import rewards.store.StoreType
import tracking.MenuViewData as MenuDetails

class MenuDetailsMapper {

    private fun joinCuisines(cuisines: List<DomainCuisine>): String = cuisines.joinToString(separator = ",") { it.name }

    /**
     * Takes the highest fee among the override's delivery bands and divides it by 100, so bands of
     * 199 and 299 give 2.99; a missing override, missing fees or an empty band list all yield
     * -1.0.
     */
    private fun getMaxOverrideValue(menuOverride: MenuOverride?): Double = menuOverride
        ?.deliveryFees
        ?.bands
        ?.maxOfOrNull { it.fee }
        ?.let { it / 100.0 } ?: -1.0

    /**
     * The when is exhaustive over the sealed ETA type, so a new subtype must be handled here and
     * in getServiceMax; an unknown ETA becomes -1 so the record always receives an Int.
     */
    private fun getServiceMin(serviceInfo: DisplayServiceInfo): Int = when (val delivery = serviceInfo.deliveryEta) {
        is DisplayDeliveryEta.Eta -> delivery.lowerBoundMinutes
        is DisplayDeliveryEta.UnknownEta -> -1
    }

    private fun getServiceMax(serviceInfo: DisplayServiceInfo): Int = when (val delivery = serviceInfo.deliveryEta) {
        is DisplayDeliveryEta.Eta -> delivery.upperBoundMinutes
        is DisplayDeliveryEta.UnknownEta -> -1
    }

    /**
     * Each item id is counted once across all categories, so categories holding [a, b] and [b, c]
     * give 3.
     */
    private fun countItems(categories: List<Category>): Int = categories
        .flatMap { it.itemIds }
        .distinct()
        .size

    /**
     * A missing geolocation reports 0.0 here and in getLongitude, not -1.
     */
    private fun getLatitude(locationInfo: LocationInfo): Double = locationInfo.geoLocation?.latitude ?: 0.0

    private fun getLongitude(locationInfo: LocationInfo): Double = locationInfo.geoLocation?.longitude ?: 0.0

    /**
     * Converts the stars to Double and rounds them to two decimals with the Double.round
     * extension, so 4.456 becomes 4.46.
     */
    private fun getOverrideRating(menuOverride: MenuOverride?): Double = menuOverride
        ?.restaurantRating
        ?.ratingAverageStars
        ?.toDouble()
        ?.round(2)
        ?: -1.0

    private fun getOverrideCount(menuOverride: MenuOverride?): Long = menuOverride
        ?.restaurantRating
        ?.ratingCount
        ?: -1L

    /**
     * Labels appear in a fixed order: "new", then "stampcard", then one label per offer in list
     * order. They are joined with commas and no spaces, and an empty string means no badges.
     */
    private fun buildBadges(
        domainMenu: DomainMenu,
        offers: DisplayOffers
    ): String {
        val items = buildList {
            if (domainMenu.isNew) add("new")
            if (offers.displayStampCardOffer != null) add("stampcard")
            addAll(getOfferLabels(offers))
        }

        return items.joinToString(",")
    }

    /**
     * Backend-built offers supply their own description text, while free delivery uses a fixed
     * label.
     */
    private fun getOfferLabels(offers: DisplayOffers): List<String> = offers.offers.map { offer ->
        when (offer) {
            is Offer.BuiltOnBackendOffer -> offer.description
            is Offer.FreeDeliveryOffer -> "free delivery"
        }
    }

    private fun getStoreFrontLabel(storeFrontType: StoreType) = when (storeFrontType) {
        StoreType.RESTAURANT -> "restaurant"
        StoreType.GROCERY -> "groceries"
    }

    /**
     * The temporary-offline filter comes from the display menu's override, but the fees, rating
     * and minimum order come from the separate MenuOverride argument. The item count uses the
     * domain categories, not the display items.
     */
    fun toDetails(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayMenu: DisplayMenu,
        displayOffers: DisplayOffers,
        locationInfo: LocationInfo,
        basket: Basket?
    ): MenuDetails = MenuDetails(
        menuId = domainMenu.menuGroupId,
        menuVersion = domainMenu.menuVersion,
        menuType = domainMenu.serviceType.rawValue,
        restaurantId = domainMenu.restaurantId,
        restaurantType = getStoreFrontLabel(domainMenu.storeFrontType),
        restaurantCuisines = joinCuisines(domainMenu.cuisines),
        restaurantMinimumOrderValue = getOverrideFee(menuOverride),
        restaurantName = domainMenu.restaurantName,
        restaurantRatingAverage = getOverrideRating(menuOverride),
        restaurantRatingCount = getOverrideCount(menuOverride),
        restaurantEtaMax = getServiceMax(displayMenu.serviceInfo),
        restaurantEtaMin = getServiceMin(displayMenu.serviceInfo),
        restaurantStatus = getOrderingStatus(domainMenu, displayMenu.override?.isTemporaryOffline),
        restaurantDeliveryFee = getMaxOverrideValue(menuOverride),
        restaurantLabels = buildBadges(domainMenu, displayOffers),
        postalCode = locationInfo.areaId,
        latitude = getLatitude(locationInfo),
        longitude = getLongitude(locationInfo),
        orderDeliveryFee = getBasketValue(basket),
        orderTotal = getBasketDiscount(basket),
        orderMinimumOrderValue = getOverrideFee(menuOverride),
        menuItemCount = countItems(domainMenu.categories),
        conversationId = menuOverride?.conversationId
    )
}
