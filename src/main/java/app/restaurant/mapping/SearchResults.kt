/*
 * Turns a restaurant search, and an optional dish search, into the app's SearchResponse.
 * fetchSearchResults runs the restaurant search first and the dish search only after it succeeds,
 * reports the result types, and then hands both answers to toSearchResponse. toSearchResponse maps
 * each kept restaurant through toRestaurant, which uses small helpers for service state, tags,
 * ETAs, opening times and calorie text. The current local time and the time zone are worked out
 * once from the timestamp and zone id and passed down, so every opening time in one response is
 * measured against the same moment.
 */
package app.restaurant.mapping

import analytics.AnalyticsValue
import com.renvalio.serp.shared.api.model.ConversationId
import com.renvalio.serp.shared.api.model.LocaleLanguage
import com.renvalio.serp.shared.api.model.Location
import com.renvalio.serp.shared.api.model.ResultType
import com.renvalio.serp.shared.api.model.Tenant
import com.renvalio.serp.shared.api.model.TextSearchQuery
import com.renvalio.serp.shared.api.model.TimeZoneId
import com.renvalio.serp.shared.api.model.Timestamp
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryCollectionEtaMinutes
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiMetadata
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiStatus
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiTagKey
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import fp.core.Either
import fp.core.fromNullable
import fp.core.left
import fp.core.map
import fp.core.none
import fp.core.right
import fp.core.some
import network.NetworkCallError
import restaurant2.AddressFirstLine
import restaurant2.CaloriesInfo
import restaurant2.City
import restaurant2.CollectionOpeningTimeLocal
import restaurant2.Cuisine2
import restaurant2.CuisineName
import restaurant2.CuisineUniqueName
import restaurant2.Deal2
import restaurant2.DealDescription
import restaurant2.DeliveryArea
import restaurant2.DeliveryCollectionEtaMinutes
import restaurant2.DeliveryFee
import restaurant2.DeliveryFeeBand2
import restaurant2.DeliveryOpeningTimeLocal
import restaurant2.EtaValue
import restaurant2.Filter
import restaurant2.FilterGroup
import restaurant2.FilterId
import restaurant2.FilterTitle
import restaurant2.Latitude
import restaurant2.Layout
import restaurant2.LayoutId
import restaurant2.LogoUrl
import restaurant2.BannerUrl
import restaurant2.Longitude
import restaurant2.PostalCode
import restaurant2.ProductFullName
import restaurant2.ProductId
import restaurant2.PromotedPlacement
import restaurant2.PromotedPlacementRestaurant
import restaurant2.RepositoryHolder
import restaurant2.Restaurant
import restaurant2.RestaurantAddress
import restaurant2.RestaurantDriveDistanceMeters
import restaurant2.RestaurantId
import restaurant2.RestaurantName
import restaurant2.RestaurantOpeningDateTimeLocal
import restaurant2.RestaurantRating
import restaurant2.RetailerHeader
import restaurant2.SearchDistrict
import restaurant2.SearchResponse
import restaurant2.TagDetails
import restaurant2.TagName
import restaurant2.TagPriority
import restaurant2.TalteMex
import restaurant2.TextSearchProduct
import restaurant2.TextSearchRestaurant
import restaurant2.UniqueName
import restaurant2.Vertical
import restaurant2.Vertical2
import restaurant2.Weekday
import search.SearchLocation.SearchLatLng
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Runs the restaurant search for the location (by postal code or by coordinates) and, when a dish
 * query is given, the dish search at the searched point; then maps both answers into a
 * SearchResponse. The first network error met is returned instead.
 */
suspend fun fetchSearchResults(
    location: Location,
    textSearchQuery: AnalyticsValue<TextSearchQuery>,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    includeClosedRestaurants: Boolean,
    searchByPostalCode: suspend (Location.PostalCode, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    searchByLatLng: suspend (Location.LatLng, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    searchDishes: suspend (TextSearchQuery, Location.LatLng, Tenant) -> Either<NetworkCallError, ApiTextSearchResponse>,
    onResultTypes: (Set<ResultType>) -> Unit,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
    timestamp: Timestamp,
    timeZoneId: TimeZoneId,
): Either<NetworkCallError, SearchResponse> {
    // Postal codes go to searchByPostalCode and coordinates go to searchByLatLng; both return the
    // response with its conversation id.
    val search = when (location) {
        is Location.PostalCode -> searchByPostalCode(location, tenant, localeLanguage)
        is Location.LatLng -> searchByLatLng(location, tenant, localeLanguage)
    }
    // A failed restaurant search returns at once, so neither the dish search nor onResultTypes
    // runs.
    val (response, conversationId) = when (search) {
        is Either.Left -> return search.value.left()
        is Either.Right -> search.value
    }
    // Dishes are searched at the point searched, or at the one the postal code resolved to.
    val dishQuery = (textSearchQuery as? AnalyticsValue.Some)?.value
    // A postal-code search whose metadata has no location leaves no search point, and the dish
    // query is then skipped rather than failing.
    val searchPoint = location as? Location.LatLng
        ?: response.metaData.location?.let { Location.LatLng(it.latitude, it.longitude) }
    // dishes stays null, not empty, when no dish search ran, and toSearchResponse reads null as no
    // dish filter; a dish search that answers with an empty list keeps no restaurants.
    val dishes: List<ApiTextSearchRestaurant>? = if (dishQuery != null && searchPoint != null) {
        // A failed dish search fails the whole result even though the restaurant search succeeded.
        when (val dishSearch = searchDishes(dishQuery, searchPoint, tenant)) {
            is Either.Left -> return dishSearch.value.left()
            is Either.Right -> dishSearch.value.restaurants
        }
    } else {
        null
    }
    // Result types are reported before mapping: restaurants in both cases, plus dishes whenever a
    // dish search ran.
    onResultTypes(if (dishes != null) setOf(ResultType("restaurants"), ResultType("dishes")) else setOf(ResultType("restaurants")))
    // now is the timestamp's instant seen in the given zone, e.g. 18:30 UTC read in a zone one
    // hour ahead gives 19:30. A timestamp that Instant.parse rejects, or an unknown zone id,
    // throws here instead of returning a Left.
    return toSearchResponse(
        response,
        conversationId,
        dishes,
        includeClosedRestaurants,
        isDeliveryCollectionToggleEnabled,
        isDeliveryToggleSelected,
        Instant.parse(timestamp.value).atZone(ZoneId.of(timeZoneId.value)).toLocalDateTime(),
        ZoneId.of(timeZoneId.value),
    ).right()
}

/**
 * With a dish search, only the restaurants that serve a matching dish are kept. Closed
 * restaurants (offline for the chosen service) are dropped unless asked for.
 */
private fun toSearchResponse(
    response: ApiRestaurantSearchResponse,
    conversationId: ConversationId,
    dishes: List<ApiTextSearchRestaurant>?,
    includeClosedRestaurants: Boolean,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
    now: LocalDateTime,
    zone: ZoneId,
): SearchResponse {
    // Offline restaurants are dropped after mapping, because OFFLINE is the status toRestaurant
    // computes, and with the toggle that status follows the chosen service. For example, a
    // restaurant open only for collection is OFFLINE when delivery is selected, and is dropped
    // unless closed restaurants are asked for.
    val restaurants = response.restaurants
        .filter { restaurant -> dishes == null || dishes.any { it.restaurantId == restaurant.id } }
        .map { toRestaurant(it, response, dishes, isDeliveryCollectionToggleEnabled, isDeliveryToggleSelected, now, zone) }
        .filter { includeClosedRestaurants || it.status != Restaurant.Status2.OFFLINE }
    // Each filter takes its map key as its id; a filter without a group gets an empty group name
    // and no vertical.
    val filters = response.filters.map { (key, filter) ->
        Filter(
            id = FilterId(key.value),
            group = FilterGroup(filter.group?.value ?: ""),
            title = FilterTitle(filter.displayName.value),
            restaurantIds = filter.restaurantIds.map { RestaurantId(it.value) },
            verticalId = none(),
        )
    }
    val metadata = response.metaData
    // One vertical holds every kept restaurant. Carousels, sections and the talteMex part are left
    // empty, and refineFilters is the subset of filters whose group is exactly "refine". In the
    // promoted placement map, toMap keeps the last entry if two promoted entries share an id, and
    // textSearchRestaurants keeps the dish search's order.
    return SearchResponse(
        verticals = listOf(
            Vertical(
                verticalId = Vertical2("restaurants_v2"),
                verticalTitle = RetailerHeader(""),
                partners = restaurants,
                sections = emptyList(),
            ),
        ),
        promotedPlacement = PromotedPlacement(
            restaurants = response.promotedPlacement.restaurants.map { (id, promoted) ->
                RestaurantId(id.value) to PromotedPlacementRestaurant(RestaurantId(promoted.restaurantId.value), promoted.defaultPromoted)
            }.toMap(),
            filteredSearchPromotedLimit = response.promotedPlacement.filteredSearchPromotedLimit,
            rankedIds = response.promotedPlacement.rankedIds.map { RestaurantId(it.value) },
            textSearchRestaurants = dishes.orEmpty().map { TextSearchRestaurant(RestaurantId(it.restaurantId.value), it.isPromoted) },
        ),
        carousels = emptyList(),
        talteMex = TalteMex(none(), emptyList()),
        refineFilters = filters.filter { it.group.value == "refine" },
        filters = filters,
        searchPageLayout = emptyLayout(),
        talteMexLayout = emptyLayout(),
        searchDistrict = fromNullable(metadata.district).map { SearchDistrict(it.value) },
        searchLatLng = fromNullable(metadata.location).map { SearchLatLng(it.latitude, it.longitude) },
        deliveryArea = fromNullable(metadata.deliveryArea).map { DeliveryArea(it.value) },
        conversationId = conversationId,
    )
}

/**
 * The layout used for both the search page and talteMex: list type, an empty id, and both optional
 * parts absent.
 */
private fun emptyLayout() = Layout(LayoutType.LIST, LayoutId(""), none(), none())

/**
 * Maps one API restaurant. The whole response is passed in only for its delivery fees and tag
 * metadata, and dishes only for this restaurant's matching products.
 */
private fun toRestaurant(
    restaurant: ApiRestaurant,
    response: ApiRestaurantSearchResponse,
    dishes: List<ApiTextSearchRestaurant>?,
    isDeliveryCollectionToggleEnabled: Boolean,
    isDeliveryToggleSelected: Boolean,
    now: LocalDateTime,
    zone: ZoneId,
): Restaurant {
    val delivery = restaurant.availability.delivery
    val collection = restaurant.availability.collection
    // Each service's state is computed once and reused for both availability and status.
    val deliveryState = delivery.state()
    val collectionState = collection.state()
    // The fee is looked up by this restaurant's id; a restaurant missing from the fee map gets no
    // deliveryFee.
    val fee = response.deliveryFees.restaurants[restaurant.id]
    val address = restaurant.address
    // availability is found with valueOf on a name built from the two states. For example, OPEN
    // for delivery and PREORDER for collection give OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION, and
    // valueOf throws IllegalArgumentException if no constant has that name.
    return Restaurant(
        id = RestaurantId(restaurant.id.value),
        name = RestaurantName(restaurant.name.value),
        uniqueName = UniqueName(restaurant.uniqueName.value),
        availability = Restaurant.Availability.valueOf("${deliveryState}_FOR_DELIVERY_${collectionState}_FOR_COLLECTION"),
        // With the delivery/collection toggle the chosen service decides; otherwise the better of
        // the two.
        status = when {
            // For example, with the toggle on and collection selected, a restaurant OPEN for
            // delivery but OFFLINE for collection gets OFFLINE.
            isDeliveryCollectionToggleEnabled -> if (isDeliveryToggleSelected) deliveryState else collectionState
            else -> minOf(deliveryState, collectionState)
        },
        serviceType = when {
            // A restaurant offering neither service also falls to the else branch and is marked
            // DELIVERY_ONLY.
            delivery.isOffered() && collection.isOffered() -> Restaurant.ServiceType.DELIVERY_AND_COLLECTION
            collection.isOffered() -> Restaurant.ServiceType.COLLECTION_ONLY
            else -> Restaurant.ServiceType.DELIVERY_ONLY
        },
        defaultDisplayRank = restaurant.defaultDisplayRank,
        cuisines = restaurant.cuisines.map { Cuisine2(CuisineName(it.name.value), CuisineUniqueName(it.uniqueName.value)) },
        labels = listOfNotNull(
            Restaurant.Label.NEW.takeIf { restaurant.isNew },
            Restaurant.Label.PREMIER.takeIf { restaurant.isPremier },
        ),
        tags = tags(restaurant.tags, response.metaData),
        logoUrl = LogoUrl(restaurant.logoUrl.value),
        bannerUrl = restaurant.bannerUrl?.let { BannerUrl(it.value) }.let { if (it != null) it.some() else none() },
        deals = restaurant.deals.map { Deal2(DealDescription(it.description.value), it.offerType) },
        rating = RestaurantRating(restaurant.rating.count.some(), restaurant.rating.starRating),
        deliveryOpeningTimeLocal = openingTime(delivery, now, zone).map { DeliveryOpeningTimeLocal(it) },
        collectionOpeningTimeLocal = openingTime(collection, now, zone).map { CollectionOpeningTimeLocal(it) },
        driveDistanceMeters = fromNullable(restaurant.driveDistanceMeters).map { RestaurantDriveDistanceMeters(it.value.toDouble()) },
        deliveryFee = if (fee != null) {
            // The fee bands keep the API's order, and each pairs a minimum amount with its fee.
            DeliveryFee(fee.minimumOrderValue, fee.bands.map { DeliveryFeeBand2(it.minimumAmount, it.fee) }).some()
        } else {
            none()
        },
        address = RestaurantAddress(
            City(address.city.value),
            AddressFirstLine(address.firstLine.value),
            PostalCode(address.postalCode.value),
            fromNullable(address.location).map { Latitude(it.latitude) },
            fromNullable(address.location).map { Longitude(it.longitude) },
        ),
        // The owner is known only while delivery is open: a "branded-delivery" tag means the
        // company delivers.
        deliveryType = when {
            // A restaurant that only takes delivery pre-orders has isOpen false, so it gets NONE
            // whatever its tags.
            !delivery.isOpen -> Restaurant.DeliveryType.NONE
            // The tag is matched on the restaurant's own tag keys, so it counts even when the
            // metadata has no details for it.
            restaurant.tags.any { it == ApiTagKey("branded-delivery") } -> Restaurant.DeliveryType.COMPANY
            else -> Restaurant.DeliveryType.RESTAURANT
        },
        deliveryEtaMinutes = eta(delivery.etaMinutes),
        collectionEtaMinutes = eta(collection.etaMinutes),
        textSearchProducts = dishes.orEmpty().firstOrNull { it.restaurantId == restaurant.id }?.products.orEmpty().map {
            // Products come from the first dish-search entry for this restaurant, so a restaurant
            // with no entry, or a search without dishes, gets none. The price is kept in its
            // string form, and only the first energy content entry feeds the calorie text.
            TextSearchProduct(
                ProductId(it.productId.value),
                ProductFullName(it.fullName.value),
                RepositoryHolder(it.price.value.toString()),
                CaloriesInfo(nutritionText(it.energyContent?.firstOrNull()?.let { energy -> Triple(energy.min, energy.max, energy.unit) })),
            )
        },
    )
}

// Open wins over pre-order, and pre-order over offline; temporarily offline is always offline.
private fun ApiStatus.state(): Restaurant.Status2 = when {
    isTemporarilyOffline -> Restaurant.Status2.OFFLINE
    isOpen -> Restaurant.Status2.OPEN
    canPreOrder -> Restaurant.Status2.PREORDER
    else -> Restaurant.Status2.OFFLINE
}

// A service the restaurant does not offer comes with neither an ETA nor an opening.
private fun ApiStatus.isOffered(): Boolean =
    isOpen || canPreOrder || etaMinutes != null || !nextAvailability?.from?.value.isNullOrEmpty()

/**
 * A restaurant tag with no metadata entry is dropped; the restaurant's tag order is kept.
 */
private fun tags(keys: List<ApiTagKey>, metadata: ApiMetadata): List<TagDetails> =
    keys.mapNotNull { key ->
        metadata.tagDetails.firstOrNull { it.key == key }?.let { TagDetails(TagName(it.displayName.value), TagPriority(it.priority.value)) }
    }

/**
 * Each part is absent when the API gives no ETA at all or leaves that part out; e.g. only an
 * approximate 25 gives approximate 25 and two empty range parts.
 */
private fun eta(eta: ApiDeliveryCollectionEtaMinutes?) = DeliveryCollectionEtaMinutes(
    approximate = fromNullable(eta?.approximate).map { EtaValue(it.value) },
    rangeLower = fromNullable(eta?.rangeLower).map { EtaValue(it.value) },
    rangeUpper = fromNullable(eta?.rangeUpper).map { EtaValue(it.value) },
)

/**
 * The next opening, read in the clock's zone: a time ending in 'Z' or an offset is converted, a
 * plain local time is taken as it is. daysUntilOpen counts calendar days from now.
 */
private fun openingTime(status: ApiStatus, now: LocalDateTime, zone: ZoneId): AnalyticsValue<RestaurantOpeningDateTimeLocal> {
    // A missing next availability or an empty from value means there is no opening time.
    val from = status.nextAvailability?.from?.value
    if (from.isNullOrEmpty()) return none()
    // The plain local parse is tried first. A value with a trailing Z or an offset fails it and is
    // read as an offset time shifted into the zone, so 18:00 at +00:00 becomes 19:00 in a zone one
    // hour ahead. A value that neither parser reads throws out of the mapping.
    val opening = runCatching { LocalDateTime.parse(from) }
        .getOrElse { OffsetDateTime.parse(from).atZoneSameInstant(zone).toLocalDateTime() }
    // Hour and minute are zero-padded under Locale.ROOT, so 9:05 reads "09:05" whatever the device
    // language. The day count is 0 for later today, 1 for tomorrow, and negative for an opening
    // before today.
    return RestaurantOpeningDateTimeLocal(
        String.format(Locale.ROOT, "%02d:%02d", opening.hour, opening.minute),
        Weekday.fromIsoDayNumber(opening.dayOfWeek.value),
        opening.dayOfMonth,
        opening.monthValue,
        ChronoUnit.DAYS.between(now.toLocalDate(), opening.toLocalDate()).toInt(),
    ).some()
}

// "250-400 kcal", or "" without energy content.
private fun nutritionText(energy: Triple<Int?, Int?, String?>?): String {
    // With no energy entry, the text is empty.
    if (energy == null) return ""
    val (min, max, unit) = energy
    // For example, min 250 and max 400 give "250-400". Equal bounds, or only one bound, give a
    // single number, so min 300 with no max gives "300". With neither bound, the function returns
    // an empty text at once.
    val range = when {
        min != null && max != null && min != max -> "$min-$max"
        else -> (min ?: max)?.toString() ?: return ""
    }
    // The unit is added after a space only when it is present, so 300 with kcal gives "300 kcal".
    return if (unit.isNullOrEmpty()) range else "$range $unit"
}
