/*
 * Builds a DisplayRestaurant from named arguments, nearly all of which default to false, null, an
 * empty string or an empty list, so a caller sets only the fields it cares about. Most arguments
 * are copied straight into the matching field. The exceptions are the dishes, which are converted
 * into DisplayDishes, an ETA argument that goes into a field with a different name, and a brand
 * name that is always the same literal.
 */
package restaurantlist.ui

import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import display.state.DisplayDishes
import utilities.compose.wrapList

/**
 * The long flat parameter list lets each flag and band be set by name, and the suppression keeps
 * the lint rule from flagging that length.
 */
@Suppress("LongParameterList")
fun createDisplayRestaurant(
    id: Long,
    name: String,
    logo: String = "",
    banner: String = "",
    isOpen: Boolean = false,
    isPreorder: Boolean = false,
    isOffline: Boolean = false,
    isOpenForDelivery: Boolean = false,
    isOpenForCollection: Boolean = false,
    isPreorderForDelivery: Boolean = false,
    isPreorderForCollection: Boolean = false,
    isOfflineForDelivery: Boolean = false,
    isOfflineForCollection: Boolean = false,
    deliveryOpeningDateTime: Restaurant.DeliveryOpeningDateTimeLocal? = null,
    collectionOpeningDateTime: Restaurant.CollectionOpeningDateTimeLocal? = null,
    isSponsored: Boolean = false,
    cuisinesTypes: String = "",
    labels: String = "",
    isPremier: Boolean = false,
    isNew: Boolean = false,
    deals: List<Deal> = emptyList(),
    tags: List<Restaurant.Tag> = emptyList(),
    driveDistance: Double? = null,
    ratingStars: Double? = null,
    numberOfRatings: Int? = null,
    isUserRating: Boolean = false,
    deliveryEtaMinutesLowerRange: Int? = null,
    deliveryEtaMinutesUpperRange: Int? = null,
    deliveryEtaMinutesApproximate: Int? = null,
    deliveryCostMinBand: Double? = null,
    deliveryCostMaxBand: Double? = null,
    deliveryMinimumOrderValueBand: Double? = null,
    dishes: Dishes? = null,
    address: String? = null,
): DisplayRestaurant {
    // A null dishes argument gives a null dishes field. Otherwise both the primary and the
    // secondary list go through wrapList before DisplayDishes is built.
    val displayDishes = dishes?.let { DisplayDishes(wrapList(it.primaryDishes), wrapList(it.secondaryDishes)) }
    // brandName never comes from a parameter. deliveryEtaMinutesApproximate is stored as
    // deliveryEtaMinutesSingle. The ETA and cost ranges are passed on unchecked, so a lower value
    // above its upper value still comes through.
    return DisplayRestaurant(
        id = id,
        name = name,
        brandName = "Sample Diner",
        logo = logo,
        banner = banner,
        cuisinesTypes = cuisinesTypes,
        labels = labels,
        isSponsored = isSponsored,
        isPremier = isPremier,
        isNew = isNew,
        ratingStars = ratingStars,
        numberOfRatings = numberOfRatings,
        driveDistance = driveDistance,
        deals = deals,
        tags = tags,
        deliveryEtaMinutesLowerRange = deliveryEtaMinutesLowerRange,
        deliveryEtaMinutesUpperRange = deliveryEtaMinutesUpperRange,
        deliveryEtaMinutesSingle = deliveryEtaMinutesApproximate,
        isUserRating = isUserRating,
        isOpen = isOpen,
        isPreorder = isPreorder,
        isOffline = isOffline,
        isOpenForDelivery = isOpenForDelivery,
        isOpenForCollection = isOpenForCollection,
        isPreorderForDelivery = isPreorderForDelivery,
        isPreorderForCollection = isPreorderForCollection,
        isOfflineForDelivery = isOfflineForDelivery,
        isOfflineForCollection = isOfflineForCollection,
        collectionOpeningDateTime = collectionOpeningDateTime,
        deliveryOpeningDateTime = deliveryOpeningDateTime,
        dishes = displayDishes,
        deliveryCostMinBand = deliveryCostMinBand,
        deliveryCostMaxBand = deliveryCostMaxBand,
        deliveryMinimumOrderValueBand = deliveryMinimumOrderValueBand,
        address = address
    )
}
