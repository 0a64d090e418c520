package app.restaurant.mapping

import clock.CurrentTime
import clock.CurrentTimeZone
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiAvailability
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiCuisine
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeal
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryCollectionEtaMinutes
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryFee
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryFees
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiMetadata
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantAddress
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantDriveDistanceMeters
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantRating
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiStatus
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiTagKey
import com.renvalio.serp.shared.api.model.textsearch.ApiEnergyContent
import com.renvalio.serp.shared.api.model.textsearch.ApiNumberOfServings
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import fp.core.flatMap
import fp.core.fromNullable
import fp.core.getOrDefault
import fp.core.map
import fp.core.none
import fp.core.some
import functional.AnalyticsValue
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import restaurant2.AddressFirstLine
import restaurant2.BannerUrl
import restaurant2.CaloriesInfo
import restaurant2.City
import restaurant2.CollectionOpeningTime
import restaurant2.Cuisine2
import restaurant2.CuisineName
import restaurant2.CuisineUniqueName
import restaurant2.Deal2
import restaurant2.DealDescription
import restaurant2.DeliveryCollectionEtaMinutes2
import restaurant2.DeliveryFee
import restaurant2.DeliveryFeeBand2
import restaurant2.DeliveryOpeningTime
import restaurant2.EtaValue
import restaurant2.FullName
import restaurant2.Latitude
import restaurant2.Longitude
import restaurant2.LogoUrl
import restaurant2.PostalCode
import restaurant2.ProductId
import restaurant2.RepositoryHolder
import restaurant2.Restaurant2
import restaurant2.Restaurant2.OrderingAvailability
import restaurant2.Restaurant2.OwnerType
import restaurant2.Restaurant2.RestaurantAvailability
import restaurant2.Restaurant2.ServiceType
import restaurant2.RestaurantAddress
import restaurant2.RestaurantDriveDistanceMeters
import restaurant2.RestaurantId
import restaurant2.RestaurantName
import restaurant2.RestaurantOpeningDateTimeLocal
import restaurant2.RestaurantRating
import restaurant2.TagDetails
import restaurant2.TagName
import restaurant2.TagPriority
import restaurant2.TextSearchProduct
import restaurant2.UniqueName
import restaurant2.Weekday

fun restaurantOpeningTime(
    restaurantOpeningDateTime: String,
    currentTime: CurrentTime,
    currentTimeZone: CurrentTimeZone,
): AnalyticsValue<RestaurantOpeningDateTimeLocal> {
    // The empty-string check must come first: isLocalTime() reads the last character, which throws
    // on an empty string. Callers pass "" for a missing next availability, so this branch yields
    // none() instead.
    return if (restaurantOpeningDateTime.isNotEmpty()) {
        val zoneIdToCurrentTimeZone = TimeZone.of(currentTimeZone.id)
        val localDateTimeToCurrentTime = Instant.fromEpochMilliseconds(currentTime.epochMillis)
            .toLocalDateTime(zoneIdToCurrentTimeZone)
        val restaurantLocalDateTime = when {
            // A string without a trailing 'Z' is read as a date-time already in local time and is
            // not shifted. A UTC instant is converted into the current zone, so both kinds end up
            // comparable with the current local time.
            restaurantOpeningDateTime.isLocalTime() -> restaurantOpeningDateTime.toLocalDateTime()
            else -> restaurantOpeningDateTime.toInstant()
                .toLocalDateTime(zoneIdToCurrentTimeZone)
        }

        some(
            RestaurantOpeningDateTimeLocal(
                formatTime(restaurantLocalDateTime),
                Weekday.of(restaurantLocalDateTime.dayOfWeek.isoDayNumber),
                restaurantLocalDateTime.dayOfMonth,
                restaurantLocalDateTime.month.ordinal + 1,
                dayDifference(localDateTimeToCurrentTime, restaurantLocalDateTime),
            ),
        )
    } else {
        none()
    }
}

private fun formatTime(
    remoteDateTime: LocalDateTime,
): String {
    // Hour and minute are zero-padded to two digits, so 9:05 becomes "09:05".
    return "${if (remoteDateTime.hour < 10) "0${remoteDateTime.hour}" else remoteDateTime.hour}:" +
            "${if (remoteDateTime.minute < 10) "0${remoteDateTime.minute}" else remoteDateTime.minute}"
}

fun nutritionSummary(
    apiEnergyContents: List<ApiEnergyContent>?,
    apiNumberOfServings: ApiNumberOfServings?,
): String {
    val energyContentText = apiEnergyContents
        ?.map { apiEnergyContent ->
            apiEnergyContent.energyContentText()
        }
        ?.filter { energyContentText ->
            energyContentText.isNotEmpty()
        }
        ?.joinToString(separator = "/") ?: ""
    val servingsText = apiNumberOfServings.servingsText()

    return when {
        // If either part is empty the two are joined without the divider, so no stray "•" is left.
        // Both empty gives "". Both present gives, for example, "250-400 kcal • 2-3 %servings%".
        energyContentText.isEmpty() || servingsText.isEmpty() -> "$energyContentText$servingsText"
        else -> "$energyContentText $DIVIDER $servingsText"
    }
}

private fun dayDifference(currentLocalDateTime: LocalDateTime, restaurantLocalDateTime: LocalDateTime): Int {
    val currentDate = currentLocalDateTime.date
    val restaurantDate = restaurantLocalDateTime.date

    // This counts calendar dates, not 24-hour periods. Now 23:50 and an opening at 00:10 the next
    // day gives 1, and the same day gives 0. An opening date earlier than today gives a negative
    // number.
    return currentDate.daysUntil(restaurantDate)
}

private fun ApiEnergyContent.energyContentText(): String {
    val energyUnit = unit
    return when {
        // An entry with a null or blank unit is dropped entirely, even if it has numbers.
        !energyUnit.isNullOrBlank() -> {
            val minMaxServings = formatServings(min, max)
            if (minMaxServings.isNotEmpty()) "$minMaxServings $unit" else ""
        }

        else -> ""
    }
}

private fun ApiNumberOfServings?.servingsText(): String {
    return when {
        this == null -> ""
        else -> {
            // A single serving count of 0 or 1 is dropped, so min=1,max=1 gives "". A range is
            // still shown, so min=1,max=3 gives "1-3 %servings%".
            val minMaxServings = formatServings(min, max, listOf(0, 1))
            if (minMaxServings.isNotEmpty()) "$minMaxServings $SERVINGS" else ""
        }
    }
}

fun serviceAvailability(
    availability: ApiAvailability,
): RestaurantAvailability =
    when {
        // Branch order matters. An open status wins over pre-order, and pre-order wins over
        // offline. A status that is open and also temporarily offline counts as open.
        availability.delivery.isOpen && availability.collection.isOpen -> RestaurantAvailability.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION
        availability.delivery.isOpen && availability.collection.canPreOrder -> RestaurantAvailability.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION
        availability.delivery.isOpen && availability.collection.isOffline() -> RestaurantAvailability.OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
        availability.delivery.canPreOrder && availability.collection.isOpen -> RestaurantAvailability.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION
        availability.delivery.canPreOrder && availability.collection.canPreOrder -> RestaurantAvailability.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION
        availability.delivery.canPreOrder && availability.collection.isOffline() -> RestaurantAvailability.PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
        availability.delivery.isOffline() && availability.collection.isOpen -> RestaurantAvailability.OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
        availability.delivery.isOffline() && availability.collection.canPreOrder -> RestaurantAvailability.OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION
        else -> RestaurantAvailability.OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    }

fun restaurantOwnerType(
    isOpenNowForDelivery: Boolean,
    tags: List<ApiTagKey>,
): OwnerType =
    if (isOpenNowForDelivery) {
        // The tag must match "branded-delivery" exactly. The owner is only resolved while delivery
        // is open, otherwise it is NONE.
        if (tags.any { tag -> tag == ApiTagKey("branded-delivery") }) OwnerType.COMPANY else OwnerType.RESTAURANT
    } else {
        OwnerType.NONE
    }

/**
 * A restaurant tag with no matching metadata entry is dropped. If several metadata entries share a
 * key, the first one wins. The result keeps the restaurant's tag order.
 */
private fun restaurantTags(
    apiRestaurant: ApiRestaurant,
    apiMetadata: ApiMetadata,
): List<TagDetails> =
    apiRestaurant.tags.mapNotNull { restaurantTag ->
        apiMetadata.tagDetails
            .filter { tagDetail -> tagDetail.key == restaurantTag }
            .map { tagDetails ->
                TagDetails(
                    tagName = TagName(tagDetails.displayName),
                    tagPriority = TagPriority(tagDetails.priority),
                )
            }
            .firstOrNull()
    }

// A trailing 'Z' marks a UTC instant; anything else is a local date-time.
private fun String.isLocalTime() = last() != 'Z'

/**
 * Temporarily offline always counts as offline. Otherwise it counts as offline only when the
 * status can neither open nor pre-order.
 */
private fun ApiStatus.isOffline(): Boolean = isTemporarilyOffline ||
        !isOpen && !canPreOrder && !isTemporarilyOffline

private fun address(apiAddress: ApiRestaurantAddress): RestaurantAddress {
    val location = apiAddress.location
    return RestaurantAddress(
        cityName = City(apiAddress.city),
        firstLine = AddressFirstLine(apiAddress.firstLine),
        postalCode = PostalCode(apiAddress.postalCode),
        latitude = if (location != null) some(Latitude(location.latitude)) else none(),
        longitude = if (location != null) some(Longitude(location.longitude)) else none(),
    )
}

private fun cuisines(apiCuisines: List<ApiCuisine>): List<Cuisine2> =
    apiCuisines.map { cuisine2 ->
        Cuisine2(
            name = CuisineName(cuisine2.name),
            uniqueName = CuisineUniqueName(cuisine2.uniqueName),
        )
    }

private fun etaMinutes(collectionEtaMinutes: ApiDeliveryCollectionEtaMinutes?): DeliveryCollectionEtaMinutes2 =
    DeliveryCollectionEtaMinutes2(
        approximate = fromNullable(collectionEtaMinutes?.approximate).map { EtaValue(it.minutes) },
        lowerBound = fromNullable(collectionEtaMinutes?.rangeLower).map { EtaValue(it.minutes) },
        upperBound = fromNullable(collectionEtaMinutes?.rangeUpper).map { EtaValue(it.minutes) },
    )

fun rating(apiRating: ApiRestaurantRating): RestaurantRating {
    val averageRating = apiRating.averageRating
    // When there is no average rating, the raw count and starRating are exposed. When there is
    // one, the count is hidden and the average is the star rating.
    return if (averageRating == null) {
        RestaurantRating(ratings = some(apiRating.count), starRating = apiRating.starRating)
    } else {
        RestaurantRating(ratings = none(), starRating = averageRating)
    }
}

fun restaurants(
    apiMetadata: ApiMetadata,
    apiRestaurants: List<ApiRestaurant>,
    apiDeliveryFees: ApiDeliveryFees,
    apiTextSearchRestaurants: AnalyticsValue<List<ApiTextSearchRestaurant>>,
    currentTime: CurrentTime,
    currentTimeZone: CurrentTimeZone,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
): List<Restaurant2> =
    apiRestaurants.map { restaurant ->
        Restaurant2(
            restaurantId = RestaurantId(restaurant.id.value),
            name = RestaurantName(restaurant.name),
            uniqueName = UniqueName(restaurant.uniqueName),
            serviceAvailability = serviceAvailability(restaurant.availability),
            ordering = orderingAvailability(
                restaurant.availability,
                isDeliveryCollectionToggleEnabled,
                isDeliveryToggleSelected,
            ),
            deliveryOption = deliveryOption(
                isOpenNowForDelivery = restaurant.availability.delivery.isOpen,
                isOpenNowForCollection = restaurant.availability.collection.isOpen,
                canPreOrderForDelivery = restaurant.availability.delivery.canPreOrder,
                canPreOrderForCollection = restaurant.availability.collection.canPreOrder,
                isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                isDeliveryToggleSelected = isDeliveryToggleSelected,
            ),
            defaultDisplayRank = restaurant.defaultDisplayRank,
            cuisines = cuisines(restaurant.cuisines),
            badges = badges(restaurant.isNew, restaurant.isPremier),
            tags = restaurantTags(restaurant, apiMetadata),
            logoUrl = LogoUrl(restaurant.logoUrl),
            banner = bannerImage(restaurant.bannerUrl),
            deals = deals(restaurant.deals),
            rating = rating(restaurant.rating),
            deliveryOpeningTime = restaurantOpeningTime(restaurant.availability.delivery.nextAvailability?.from ?: "", currentTime, currentTimeZone).map { deliveryOpeningTimeLocal -> DeliveryOpeningTime(deliveryOpeningTimeLocal) },
            collectionOpeningTime = restaurantOpeningTime(restaurant.availability.collection.nextAvailability?.from ?: "", currentTime, currentTimeZone).map { collectionOpeningTimeLocal -> CollectionOpeningTime(collectionOpeningTimeLocal) },
            driveDistance = driveDistance(restaurant.driveDistanceMeters),
            deliveryFee = deliveryFeeBands(restaurant, apiDeliveryFees),
            address = address(restaurant.address),
            ownerType = restaurantOwnerType(restaurant.availability.delivery.isOpen, restaurant.tags),
            deliveryEta = etaMinutes(restaurant.availability.delivery.etaMinutes),
            collectionEta = etaMinutes(restaurant.availability.collection.etaMinutes),
            textSearchProducts = textSearchProducts(restaurant, apiTextSearchRestaurants),
        )
    }

private fun bannerImage(apiRestaurantBannerUrl: String?): AnalyticsValue<restaurant2.BannerUrl> =
    fromNullable(apiRestaurantBannerUrl).map { BannerUrl(it) }

private fun formatServingRange(min: Int, max: Int, valuesToOmit: List<Int>): String {
    return when {
        // Any two different values print as a range, even when min is greater than max.
        // valuesToOmit is only checked when both values are equal.
        min != max -> "$min-$max"
        !valuesToOmit.contains(max) -> "$max"
        else -> ""
    }
}

private fun formatServings(
    min: Int?,
    max: Int?,
    valuesToOmit: List<Int> = listOf(),
): String {
    return when {
        min != null && max != null -> formatServingRange(min, max, valuesToOmit)
        min != null || max != null -> {
            // Exactly one bound is present here, and it is used as a single value.
            val value = min ?: max
            if (!valuesToOmit.contains(value)) value.toString() else ""
        }
        else -> ""
    }
}

fun badges(
    isNew: Boolean,
    isPremier: Boolean,
): List<Restaurant2.Label> {
    val newBadge = if (isNew) listOf(Restaurant2.Label.NEW) else emptyList()
    val premierBadge = if (isPremier) listOf(Restaurant2.Label.PREMIER) else emptyList()

    // NEW always comes before PREMIER.
    return newBadge + premierBadge
}

private fun textSearchProducts(
    restaurant: ApiRestaurant,
    apiTextSearchRestaurants: AnalyticsValue<List<ApiTextSearchRestaurant>>
) = apiTextSearchRestaurants.flatMap { textSearchRestaurants ->
    textSearchRestaurants.find { apiTextSearchRestaurant ->
        apiTextSearchRestaurant.restaurantId == restaurant.id
    }?.products?.let { products ->
        some(
            products.map {
                val caloriesInfo = nutritionSummary(it.energyContent, it.numberOfServings)
                TextSearchProduct(
                    id = ProductId(it.productId),
                    name = FullName(it.fullName),
                    price = RepositoryHolder(it.price),
                    caloriesInfo = CaloriesInfo(caloriesInfo),
                )
            },
        )
    } ?: none()
}.getOrDefault(emptyList())

private fun deals(apiDeals: List<ApiDeal>): List<Deal2> =
    apiDeals.map { apiDeal ->
        Deal2(
            description = DealDescription(apiDeal.description),
            offerType = apiDeal.offerType,
        )
    }

private fun driveDistance(apiRestaurantDriveDistanceMeters: ApiRestaurantDriveDistanceMeters?): AnalyticsValue<RestaurantDriveDistanceMeters> =
    fromNullable(apiRestaurantDriveDistanceMeters).map { RestaurantDriveDistanceMeters(it.meters) }

private fun deliveryFeeBands(
    apiRestaurant: ApiRestaurant,
    apiDeliveryFees: ApiDeliveryFees,
): AnalyticsValue<DeliveryFee> {
    // Fees are looked up by restaurant id. If a restaurant has no entry, its fee is none() rather
    // than a zero fee.
    val restaurantFeeDatum: ApiDeliveryFee? = apiDeliveryFees.restaurants[apiRestaurant.id]
    return if (restaurantFeeDatum != null) {
        some(
            DeliveryFee(
                restaurantFeeDatum.minimumOrderValue,
                restaurantFeeDatum.bands.map { deliveryFeeBand ->
                    DeliveryFeeBand2(deliveryFeeBand.minimumAmount, deliveryFeeBand.fee)
                },
            ),
        )
    } else {
        none()
    }
}

fun deliveryOption(
    isOpenNowForDelivery: Boolean,
    isOpenNowForCollection: Boolean,
    canPreOrderForDelivery: Boolean,
    canPreOrderForCollection: Boolean,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
): ServiceType =
    when {
        // Toggle in use row
        isDeliveryCollectionToggleEnabled && isDeliveryToggleSelected && (isOpenNowForCollection || canPreOrderForCollection) -> ServiceType.DELIVERY_AND_COLLECTION
        // With the toggle on delivery, a restaurant is still DELIVERY_ONLY when delivery itself is
        // offline. The availability shows up through orderingAvailability instead.
        isDeliveryCollectionToggleEnabled && isDeliveryToggleSelected -> ServiceType.DELIVERY_ONLY
        // On the collection side, a delivery that is open or can pre-order upgrades the result to
        // DELIVERY_AND_COLLECTION.
        isDeliveryCollectionToggleEnabled && !isDeliveryToggleSelected && (isOpenNowForDelivery || canPreOrderForDelivery) -> ServiceType.DELIVERY_AND_COLLECTION
        isDeliveryCollectionToggleEnabled && !isDeliveryToggleSelected -> ServiceType.COLLECTION_ONLY

        // No toggle row
        isOpenNowForDelivery && isOpenNowForCollection -> ServiceType.DELIVERY_AND_COLLECTION
        // Without the toggle, open-now beats pre-order. Open for delivery with collection only
        // pre-orderable gives DELIVERY_ONLY.
        isOpenNowForDelivery && !isOpenNowForCollection -> ServiceType.DELIVERY_ONLY
        !isOpenNowForDelivery && isOpenNowForCollection -> ServiceType.COLLECTION_ONLY
        canPreOrderForDelivery && canPreOrderForCollection -> ServiceType.DELIVERY_AND_COLLECTION
        canPreOrderForDelivery && !canPreOrderForCollection -> ServiceType.DELIVERY_ONLY
        !canPreOrderForDelivery && canPreOrderForCollection -> ServiceType.COLLECTION_ONLY
        else -> ServiceType.DELIVERY_ONLY
    }

fun orderingAvailability(
    availability: ApiAvailability,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
): OrderingAvailability =
    when {
        isDeliveryCollectionToggleEnabled && isDeliveryToggleSelected -> {
            // Delivery row
            when {
                availability.delivery.isOpen -> OrderingAvailability.OPEN
                availability.delivery.canPreOrder -> OrderingAvailability.PREORDER
                else -> OrderingAvailability.OFFLINE
            }
        }

        isDeliveryCollectionToggleEnabled && !isDeliveryToggleSelected -> {
            // Collection row
            when {
                availability.collection.isOpen -> OrderingAvailability.OPEN
                availability.collection.canPreOrder -> OrderingAvailability.PREORDER
                else -> OrderingAvailability.OFFLINE
            }
        }

        else -> {
            // No toggle row
            when {
                // Without the toggle, the result is OPEN if either service is open. Otherwise it
                // is PREORDER if either service can pre-order.
                !availability.delivery.isOpen && !availability.collection.isOpen -> {
                    when {
                        availability.delivery.canPreOrder || availability.collection.canPreOrder -> OrderingAvailability.PREORDER
                        else -> OrderingAvailability.OFFLINE
                    }
                }

                else -> OrderingAvailability.OPEN
            }
        }
    }

/**
 * This literal token goes into the output text as it is.
 */
private const val SERVINGS = "%servings%"
private const val DIVIDER = "•"
