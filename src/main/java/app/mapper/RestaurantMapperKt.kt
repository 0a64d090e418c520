/*
 * Converts restaurant search results from the restaurant2 domain model into the screen-model
 * Restaurant, carousel, vertical and promoted-placement types. toVerticalGroups is the main path:
 * for each vertical it sends every partner restaurant through the private helpers, which unwrap
 * AnalyticsValue fields with getOrElse or getOrDefault and turn absent values into null, zero or
 * empty lists. The promoted placement, delivery area and country code are passed down so that
 * badges, postcode and drive distance are worked out per restaurant. toCarousels and
 * toPromotedRestaurants are separate conversions, and none of the functions keeps state between
 * calls.
 */
package app.mapper

import app.config.Country
import app.search.model.CarouselData
import app.search.model.CyleRexRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiPromotedPlacementRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import com.renvalio.serp.screen.model.models.data.Banner
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.DeliveryCollectionEtaMinutes
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryFeeBand
import com.renvalio.serp.screen.model.models.data.DeliveryFees
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.data.Rating
import com.renvalio.serp.screen.model.models.data.Restaurant
import fp.core.getOrDefault
import fp.core.getOrElse
import fp.core.isNone
import analytics.AnalyticsValue
import restaurant2.Carousel
import restaurant2.Cuisine2 as Cuisine
import restaurant2.Deal2
import restaurant2.DeliveryArea
import restaurant2.DeliveryCollectionEtaMinutes as DeliveryCollectionEtaMinutes2
import restaurant2.DeliveryFee
import restaurant2.EtaValue
import restaurant2.PromotedPlacement
import restaurant2.Restaurant as Restaurant2
import restaurant2.RestaurantAddress
import restaurant2.RestaurantDriveDistanceMeters
import restaurant2.RestaurantId
import restaurant2.RestaurantOpeningDateTimeLocal
import restaurant2.RestaurantRating
import restaurant2.TagDetails
import restaurant2.TextSearchProduct
import restaurant2.Vertical

/**
 * Joins first line, city and postcode with ", ", then collapses newlines and whitespace runs into
 * single spaces, so a first line "Flat 2\n10 Road" with city "Leeds" and postcode "LS1 1AA" gives
 * "Flat 2 10 Road, Leeds, LS1 1AA".
 */
private fun toAddressLine(address: RestaurantAddress): String {
    return "${address.firstLine.value}, ${address.city.value}, ${address.postalCode.value}"
        .replace("\n", " ")
        .replace(Regex("\\s+"), " ")
}

private fun toCuisineTypes(cuisines: List<Cuisine>): List<CuisineType> =
    cuisines.map {
        // The id is computed from uniqueName's hashCode rather than carried over from the source
        // cuisine.
        CuisineType(
            id = it.uniqueName.hashCode(),
            name = it.name.value,
            seoName = it.uniqueName.value
        )
    }

private fun toDeals(deals: List<Deal2>) =
    deals.map {
        Deal(
            title = it.description.value,
            type = it.offerType.name
                .lowercase()
                .toCamelCase()
                .replace("_", "")
        )
    }

/**
 * Amounts are divided by 100, so minimumOrderValue 1250 gives 12.5, and bands with fees 0, 199 and
 * 299 give minimumDelivery 0.0 and maximumDelivery 2.99. An absent fee or an empty band list gives
 * 0.0.
 */
private fun toDeliveryDetails(deliveryFee: AnalyticsValue<DeliveryFee>) =
    DeliveryDetails(
        minOrderValue = deliveryFee.getOrElse(0.0) { it.minimumOrderValue / 100.0 },
        minimumDelivery = deliveryFee.getOrElse(0.0) { it.bands.minOfOrNull { fee -> fee.fee / 100.0 } ?: 0.0 },
        maximumDelivery = deliveryFee.getOrElse(0.0) { it.bands.maxOfOrNull { fee -> fee.fee / 100.0 } ?: 0.0 }
    )

/**
 * Unlike toDeliveryDetails, this returns null when the fee is absent instead of zeros, and it
 * keeps the integer amounts as given, without dividing by 100.
 */
private fun toDeliveryFees(deliveryFee: AnalyticsValue<DeliveryFee>): DeliveryFees? =
    deliveryFee.takeUnless { it.isNone() }?.let {
        deliveryFee.getOrElse(DeliveryFees(0)) {
            DeliveryFees(
                minimumOrderValue = it.minimumOrderValue,
                bands = it.bands.map { fee -> DeliveryFeeBand(fee.minimumOrderValue, fee.fee) }
            )
        }
    }

private fun toDeliveryType(deliveryType: Restaurant2.DeliveryType) =
    when (deliveryType) {
        Restaurant2.DeliveryType.COMPANY -> Restaurant.DeliveryType.COMPANY
        Restaurant2.DeliveryType.RESTAURANT -> Restaurant.DeliveryType.RESTAURANT
        // A source type of NONE is shown as ALL.
        Restaurant2.DeliveryType.NONE -> Restaurant.DeliveryType.ALL
    }

/**
 * Returns null rather than an empty Dishes when nothing matched the text search. Every matched
 * product goes into bestProducts and similarProducts is always empty.
 */
private fun toDishes(textSearchProducts: List<TextSearchProduct>): Dishes? {
    return if (textSearchProducts.isNotEmpty()) {
        val products = textSearchProducts
            .map {
                Product(
                    id = it.productId.value,
                    price = it.price.value.toLong(),
                    name = it.fullName.value,
                    servingsDescription = it.caloriesInfo.value
                )
            }
        Dishes(bestProducts = products, similarProducts = listOf())
    } else {
        null
    }
}

/**
 * Returns null when no distance is present. Otherwise UK uses miles and the other listed countries
 * use kilometres, so 1609 m gives about 0.9998 in the UK and 1.609 in DE. The when has no else
 * branch, so a new Country needs a branch here.
 */
fun convertDriveDistance(
    driveDistanceMeters: AnalyticsValue<RestaurantDriveDistanceMeters>,
    countryCode: Country
) = driveDistanceMeters.getOrElse(null) { driveDistanceMeters ->
    when (countryCode) {
        Country.UK -> driveDistanceMeters.value.metersToMiles()
        Country.AT, Country.AU, Country.DE, Country.ES, Country.IE, Country.NZ, Country.IT -> {
            driveDistanceMeters.value.metersToKilometres()
        }
    }
}

/**
 * isNone is tested first so that an absent part becomes null rather than the EtaValue(0) default.
 * For example, a missing upper bound gives upperRange null, not 0.
 */
private fun toEtaMinutes(etaMinutes: DeliveryCollectionEtaMinutes2) =
    DeliveryCollectionEtaMinutes(
        lowerRange = if (etaMinutes.rangeLower.isNone()) null else etaMinutes.rangeLower.getOrDefault(EtaValue(0)).value,
        upperRange = if (etaMinutes.rangeUpper.isNone()) null else etaMinutes.rangeUpper.getOrDefault(EtaValue(0)).value,
        approximate = if (etaMinutes.approximate.isNone()) null else etaMinutes.approximate.getOrDefault(EtaValue(0)).value
    )

/**
 * Builds the badge list in a fixed order: source labels first, then SPONSORED, then FREE_DELIVERY.
 * For example, a new, promoted, free-delivery restaurant gets [NEW, SPONSORED, FREE_DELIVERY].
 */
private fun toRestaurantBadges(
    labels: List<Restaurant2.Label>,
    promotedPlacement: PromotedPlacement,
    restaurantId: RestaurantId,
    deliveryFee: AnalyticsValue<DeliveryFee>
): List<Restaurant.Label> {
    // Text search results carry their own promotion flag; otherwise the default promotion applies
    val sponsoredBadges = if (promotedPlacement.textSearchRestaurants.isNotEmpty()) {
        // Takes the first entry whose restaurantId matches. If there is no entry, or isPromoted is
        // false, no badge is added.
        promotedPlacement.textSearchRestaurants
            .firstOrNull { it.restaurantId == restaurantId }
            ?.isPromoted
            ?.takeIf { it }
            ?.let { listOf(Restaurant.Label.SPONSORED) }
            ?: emptyList()
    } else {
        // When the text search list is empty, only defaultPromoted of the map entry decides. A
        // missing entry or false gives no badge.
        promotedPlacement.restaurants[restaurantId]?.defaultPromoted
            ?.takeIf { it }
            ?.let { listOf(Restaurant.Label.SPONSORED) }
            ?: emptyList()
    }

    // Free delivery only when there is a single fee band with no fee
    val deliveryBadges = deliveryFee.getOrElse(emptyList()) {
        // Bands [fee 0] give FREE_DELIVERY. Bands [fee 0, fee 199] give nothing, because the fee
        // depends on order value. An absent fee also gives nothing.
        if (it.bands.size == 1 && it.bands[0].fee == 0) {
            listOf(Restaurant.Label.FREE_DELIVERY)
        } else {
            emptyList()
        }
    }

    // Every source label maps one to one. The when has no else, so a new Label value needs a
    // branch here.
    val labelBadges = labels.map {
        when (it) {
            Restaurant2.Label.NEW -> Restaurant.Label.NEW
            Restaurant2.Label.PREMIER -> Restaurant.Label.PREMIER
        }
    }

    return  labelBadges + sponsoredBadges + deliveryBadges
}

private fun toOpeningDateTimeLocalModel(openingDateTime: RestaurantOpeningDateTimeLocal) =
    Restaurant.RestaurantOpeningDateTimeLocal(
        timeLocal = openingDateTime.timeLocal,
        dayOfWeek = openingDateTime.dayOfWeek,
        dayOfMonth = openingDateTime.dayOfMonth,
        month = openingDateTime.month,
        daysUntilOpen = openingDateTime.daysUntilOpen
    )

/**
 * The presence of count decides both fields. If count is absent, average is null too, even though
 * starRating is still read from the source.
 */
private fun toRating(rating: RestaurantRating) =
    Rating(
        average = if (rating.count.isNone()) null else rating.starRating,
        count = if (rating.count.isNone()) null else rating.count.getOrDefault(0)
    )

private fun toServiceType(serviceType: Restaurant2.ServiceType) =
    when (serviceType) {
        Restaurant2.ServiceType.DELIVERY_ONLY -> Restaurant.ServiceType.DELIVERY_ONLY
        Restaurant2.ServiceType.COLLECTION_ONLY -> Restaurant.ServiceType.COLLECTION_ONLY
        Restaurant2.ServiceType.DELIVERY_AND_COLLECTION -> Restaurant.ServiceType.DELIVERY_AND_COLLECTION
    }

private fun toOperatingStatus(status: Restaurant2.Status2) =
    when (status) {
        Restaurant2.Status2.OPEN -> Restaurant.Status.OPEN
        Restaurant2.Status2.PREORDER -> Restaurant.Status.PREORDER
        Restaurant2.Status2.OFFLINE -> Restaurant.Status.OFFLINE
    }

/**
 * Only name and priority are carried over. The second and third Tag arguments are always null.
 */
private fun toTags(tags: List<TagDetails>): List<Restaurant.Tag> =
    tags.map { Restaurant.Tag(it.name.value, null, null, it.priority.value) }

/**
 * An absent trackingId becomes an empty string, while an absent title or subtitle becomes null.
 * Content ids keep their order as restaurantIds.
 */
fun toCarousels(carousels: List<Carousel>): List<CarouselData> =
    carousels.map {
        CarouselData(
            id = it.id.value,
            trackingId = it.trackingId.getOrElse("") { trackingId -> trackingId.value },
            restaurantIds = it.contentIds.map { id -> id.value.toLong() },
            title = it.title.getOrElse(null) { text -> text.value },
            subtitle = it.subtitle.getOrElse(null) { text -> text.value },
            listPosition = it.listPosition,
            verticalId = it.verticalId,
            focusedProperties = it.focusedProperties,
        )
    }

/**
 * Rebuilds the placement in the api and search model types. The restaurants map is re-keyed by
 * each key's value string. If two keys share a value, toMap keeps the later entry.
 */
fun toPromotedRestaurants(promotedPlacement: PromotedPlacement): app.search.model.PromotedPlacement {
    val promotedPlacementRestaurants = promotedPlacement.restaurants
        .map { (uniqueName, promotedPlacementRestaurant) ->
            uniqueName.value to ApiPromotedPlacementRestaurant(
                restaurantId = ApiRestaurantId(promotedPlacementRestaurant.restaurantId.value),
                defaultPromoted = promotedPlacementRestaurant.defaultPromoted
            )
        }
        .toMap()

    val filteredSearchPromotedLimit = promotedPlacement.filteredSearchPromotedLimit
    // Keeps the ranking order, only converting each id to Long.
    val rankedIds = promotedPlacement.rankedIds.map { it.value.toLong() }
    // Text search entries keep their order and become cyleRexPromotedPlacementInfo, keeping only
    // id and isPromoted.
    val textSearchRestaurants = promotedPlacement.textSearchRestaurants
        .map {
            CyleRexRestaurant(
                restaurantId = it.restaurantId.value,
                isPromoted = it.isPromoted
            )
        }

    return app.search.model.PromotedPlacement(
        restaurants = promotedPlacementRestaurants,
        filteredSearchPromotedLimit = filteredSearchPromotedLimit,
        rankedIds = rankedIds,
        cyleRexPromotedPlacementInfo = textSearchRestaurants
    )
}

/**
 * 5000 m gives 5.0 km.
 */
private fun Double.metersToKilometres() = this / 1000.0

/**
 * Uses 0.000621371 miles per metre, so 5000 m gives 3.106855 miles.
 */
private fun Double.metersToMiles() = this * 0.000621371

/**
 * The same promotedPlacement, deliveryArea and countryCode are used for every partner, so all
 * restaurants get the same deliveryPostcode. The positional 0.0 and "" passed after
 * defaultDisplayRank are also fixed for every restaurant.
 */
fun toVerticalGroups(
    verticals: List<Vertical>,
    promotedPlacement: PromotedPlacement,
    deliveryArea: AnalyticsValue<DeliveryArea>,
    countryCode: Country
): List<app.search.model.Vertical> =
    verticals.map { vertical ->
        app.search.model.Vertical(
            verticalId = vertical.verticalId,
            verticalTitle = vertical.verticalTitle,
            sections = vertical.sections,
            partners = vertical.partners.map { restaurant ->
                Restaurant(
                    id = restaurant.id.value.toLong(),
                    name = restaurant.name.value,
                    seoName = restaurant.uniqueName.value,
                    availability = restaurant.availability,
                    status = toOperatingStatus(restaurant.status),
                    serviceType = toServiceType(restaurant.serviceType),
                    defaultDisplayRank = restaurant.defaultDisplayRank,
                    0.0,
                    "",
                    cuisineTypes = toCuisineTypes(restaurant.cuisines),
                    labels = toRestaurantBadges(restaurant.labels, promotedPlacement, restaurant.id, restaurant.deliveryFee),
                    tags = toTags(restaurant.tags),
                    logo = listOf(Logo(url = restaurant.logoUrl.value)),
                    banner = Banner(restaurant.bannerUrl.getOrElse(null) { it?.value }),
                    deals = toDeals(restaurant.deals),
                    rating = toRating(restaurant.rating),
                    deliveryOpeningDateTime = restaurant.deliveryOpeningTimeLocal.getOrElse(null) {
                        // An absent delivery opening time becomes null. A present one is wrapped
                        // in the delivery-specific type around the shared opening-time model.
                        Restaurant.DeliveryOpeningDateTimeLocal(toOpeningDateTimeLocalModel(it.value))
                    },
                    collectionOpeningDateTime = restaurant.collectionOpeningTimeLocal.getOrElse(null) {
                        // Same as the delivery case, but wrapped in the collection-specific type.
                        Restaurant.CollectionOpeningDateTimeLocal(toOpeningDateTimeLocalModel(it.value))
                    },
                    driveDistance = convertDriveDistance(restaurant.driveDistanceMeters, countryCode),
                    deliveryDetails = toDeliveryDetails(restaurant.deliveryFee),
                    deliveryPostcode = deliveryArea.getOrElse(null) { it.value },
                    postcode = restaurant.address.postalCode.value,
                    city = restaurant.address.city.value,
                    deliveryType = toDeliveryType(restaurant.deliveryType),
                    deliveryEtaMinutes = toEtaMinutes(restaurant.deliveryEtaMinutes),
                    collectionEtaMinutes = toEtaMinutes(restaurant.collectionEtaMinutes),
                    dishes = toDishes(restaurant.textSearchProducts),
                    deliveryFees = toDeliveryFees(restaurant.deliveryFee),
                    address = toAddressLine(restaurant.address)
                )
            }
        )
    }

// Upper-cases the first character and every character that follows an underscore
private fun String.toCamelCase(): String {
    // Traced on "percent_off": 'p' has no previous character and becomes 'P', letters after it are
    // copied, '_' is copied, and 'o' after it becomes 'O', giving "Percent_Off".
    var result = ""
    for (char in this) {
        // Reads the last character of the result, not the input. Since underscores are copied
        // unchanged, this is always the previous input character.
        val last = result.lastOrNull()
        result += if (last != null && last != '_') char else char.uppercaseChar()
    }
    return result
}
