/*
 * Builds a restaurant search from a search query and app settings, then passes location,
 * dish-query, tenant and locale data to fetchSearchResults along with partially applied call
 * functions. The postal-code and lat/lng variants both run through performRestaurantSearchApiCall.
 * That function turns the response, or any thrown error, into an Either of NetworkCallError or the
 * body paired with a conversation id. Small helpers turn flags into optional header and query
 * values: a v3 accept header, a known vertical-navigation variant, a closed-restaurants string and
 * a service type. Time and zone come from the injected Clock, so a fixed Clock yields fixed
 * values.
 */
package app.mapper

import app.restaurant.mapping.fetchSearchResults
import carousel.CarouselConfig
import collections.mapping.mapEach
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service
import com.renvalio.serp.shared.api.model.ConversationId
import com.renvalio.serp.shared.api.model.LocaleLanguage
import com.renvalio.serp.shared.api.model.Location
import com.renvalio.serp.shared.api.model.ResultType
import com.renvalio.serp.shared.api.model.Tenant
import com.renvalio.serp.shared.api.model.TextSearchQuery
import com.renvalio.serp.shared.api.model.TimeZoneId
import com.renvalio.serp.shared.api.model.Timestamp
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import app.config.Country
import app.events2.SearchQuery
import fp.core.Either
import analytics.AnalyticsValue as Option
import fp.partial.applyFirst4
import fp.partial.applyFirst6
import fp.core.left
import fp.core.none
import fp.core.right
import fp.core.some
import app.locale2.LocaleSource
import response.ApiResponse
import restaurant2.SearchResponse
import network.NetworkCallError
import result.Empty
import result.Present
import result.Query
import result.Result2
import java.io.IOException
import java.time.Clock
import java.time.format.DateTimeFormatter

/**
 * Runs the supplied call and maps every outcome to Either. On success it keeps the body and reads
 * the conversation id from the x-je-conversation header, using an empty id when the header is
 * missing.
 */
private suspend fun performRestaurantSearchApiCall(
    getRestaurants: suspend () -> ApiResponse<ApiFault, ApiRestaurantSearchResponse>
): Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>> = try {
    getRestaurants().let {
        when (val appResponse = it.result) {
            is Result2.Success -> Pair(appResponse.value, ConversationId(it.headers["x-je-conversation"] ?: "")).right()
            is Result2.Failure -> {
                // On failure each error detail is formatted and joined with ", ", so two details
                // give "errorCode: A -> description: x, errorCode: B -> description: y". The HTTP
                // status and fault id are kept beside that text.
                val errorBody = appResponse.error
                val errorsDetail = errorBody.errors.mapEach(ErrorDetailsFormatter).joinToString()
                NetworkCallError.HttpError(it.raw.code, errorBody.faultId, errorsDetail).left()
            }
        }
    }
} catch (exception: IOException) {
    // IOException is caught before Throwable so connection problems get their own error type; with
    // the order swapped they would all become UnexpectedError.
    NetworkCallError.ConnectionError(exception).left()
} catch (throwable: Throwable) {
    // Any other exception is returned as UnexpectedError instead of propagating to the caller.
    NetworkCallError.UnexpectedError(throwable).left()
}

/**
 * Parameter order matters: fetchRestaurantsFromApi binds the first six through applyFirst6,
 * leaving location, tenant and locale to be supplied per request.
 */
private suspend fun performRestaurantSearchApiCallUsingLatLng(
    restaurantSearchV2Service: RestaurantSearchV2Service,
    includeTestPartners: Boolean,
    verticalNavigationVariant: String?,
    includeClosedRestaurants: Boolean,
    serviceType: String?,
    isV3Enabled: Boolean,
    latLng: Location.LatLng,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
): Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>> = performRestaurantSearchApiCall { restaurantSearchV2Service.getRestaurantsByLatLng(
    tenant.value,
    latLng.latitude,
    latLng.longitude,
    true,
    includeTestPartners,
    serviceType,
    localeLanguage.value,
    acceptHeaderFor(isV3Enabled),
    closedRestaurantsParam(includeClosedRestaurants),
    verticalNavigationFilter(isV3Enabled, verticalNavigationVariant)
) }

/**
 * Same parameter shape as the lat/lng variant so both bind identically; only the location argument
 * differs, sent as the postal code string.
 */
private suspend fun performRestaurantSearchApiCallUsingPostalCode(
    restaurantSearchV2Service: RestaurantSearchV2Service,
    includeTestRestaurants: Boolean,
    verticalNavigationVariant: String?,
    includeClosedRestaurants: Boolean,
    serviceType: String?,
    isV3Enabled: Boolean,
    postalCode: Location.PostalCode,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
): Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>> = performRestaurantSearchApiCall { restaurantSearchV2Service.getRestaurants(
    tenant.value,
    postalCode.value,
    true,
    includeTestRestaurants,
    serviceType,
    localeLanguage.value,
    acceptHeaderFor(isV3Enabled),
    closedRestaurantsParam(includeClosedRestaurants),
    verticalNavigationFilter(isV3Enabled, verticalNavigationVariant)
) }

/**
 * The first four parameters are bound by applyFirst4, so query, coordinates and tenant are
 * supplied per request; the coordinates go out as one "lat,lng" string.
 */
private suspend fun performTextSearchApiCall(
    cyleRexService: CyleRexService,
    includeTestPartners: Boolean,
    localeLanguage: LocaleLanguage,
    excludedResultTypes: List<String>,
    textSearchQuery: TextSearchQuery,
    latLng: Location.LatLng,
    tenant: Tenant
): Either<NetworkCallError, ApiTextSearchResponse> = toResult(cyleRexService.searchDishes(
    tenant.value,
    textSearchQuery.value,
    formatLatLng(latLng.latitude, latLng.longitude),
    includeTestPartners,
    localeLanguage = localeLanguage.value,
    excludedResultTypes = excludedResultTypes
))

/**
 * Uses Double's default string form, e.g. 51.5 and -0.12 give "51.5,-0.12".
 */
private fun formatLatLng(latitude: Double, longitude: Double): String = "$latitude,$longitude"

/**
 * Only v3 requests send an explicit accept header; otherwise null is passed.
 */
private fun acceptHeaderFor(isV3Enabled: Boolean): String? = if (isV3Enabled) "application/json;v=3" else null

/**
 * Forwards the variant only when v3 is on and it is a known value. For example (true, "variant_1")
 * gives "variant_1", while (true, "variant_3") or (false, "control") give null.
 */
private fun verticalNavigationFilter(
    isV3Enabled: Boolean,
    verticalNavigationVariant: String?
): String? = if (!isV3Enabled || !isKnownVerticalVariant(verticalNavigationVariant)) null else verticalNavigationVariant

private fun isKnownVerticalVariant(variant: String?): Boolean =
    variant == "control" || variant == "variant_1" || variant == "variant_2"

/**
 * Sent as the string "true" or "false" rather than as a Boolean.
 */
private fun closedRestaurantsParam(includeClosedRestaurants: Boolean): String =
    if (includeClosedRestaurants) "true" else "false"

// Service type sent with restaurant searches: "any" unless the delivery/collection toggle is enabled.
private fun deliveryFilter(
    isDeliveryToggleSelected: Boolean,
    isDeliveryCollectionToggleEnabled: Boolean
): String = if (!isDeliveryCollectionToggleEnabled) "any" else if (isDeliveryToggleSelected) "delivery" else "collection"

/**
 * Resolves location, dish query, service type, locale and tenant once, then delegates to
 * fetchSearchResults. The timestamp is the clock's instant in ISO_INSTANT form (UTC, ending in Z),
 * and the zone is the clock's zone id. The result-type callback passes the set's values as a list
 * to carouselConfig.updateResultTypes.
 */
suspend fun fetchRestaurantsFromApi(
    searchQuery: SearchQuery,
    cyleRexQuery: Query<String>,
    countryCode: Country,
    carouselConfig: CarouselConfig,
    restaurantSearchV2Service: RestaurantSearchV2Service,
    cyleRexService: CyleRexService,
    includeClosedRestaurants: Boolean,
    includeTestPartners: Boolean,
    verticalNavigationVariant: String?,
    isDeliveryToggleSelected: Boolean,
    isDeliveryCollectionToggleEnabled: Boolean,
    appLocaleManager: LocaleSource,
    clock: Clock,
    excludedResultTypes: List<String>,
    isV3Enabled: Boolean
): Either<NetworkCallError, SearchResponse> {

    // A query with no position falls back to its postcode; whenever a position is present, it is
    // used instead of the postcode.
    val searchLocation: Location = if (searchQuery.position == null)
        Location.PostalCode(searchQuery.postcode)
    else
        Location.LatLng(
            searchQuery.position.latitude,
            searchQuery.position.longitude
        )

    // Present wraps the text in a TextSearchQuery; Empty yields none(), so no dish query is handed
    // on.
    val fetchDishesFromApi: Option<TextSearchQuery> = when (val cyleRex = cyleRexQuery) {
        is Present -> TextSearchQuery(cyleRex.value).some()
        is Empty -> none()
    }

    val deliveryCollectionFilter = deliveryFilter(
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled
    )
    // Locale tags use BCP 47 form, e.g. a UK English locale gives "en-GB".
    val localeLanguage = LocaleLanguage(appLocaleManager.locale.toLanguageTag())
    // The tenant is the country name in lower case.
    val tenant = Tenant(countryCode.name.lowercase())

    // The search calls get their fixed arguments bound here; the remaining ones are supplied per request.
    return fetchSearchResults(
        searchLocation,
        fetchDishesFromApi,
        tenant,
        localeLanguage,
        includeClosedRestaurants,
        applyFirst6(
            ::performRestaurantSearchApiCallUsingPostalCode,
            restaurantSearchV2Service,
            includeTestPartners,
            verticalNavigationVariant,
            includeClosedRestaurants,
            deliveryCollectionFilter,
            isV3Enabled
        ),
        applyFirst6(
            ::performRestaurantSearchApiCallUsingLatLng,
            restaurantSearchV2Service,
            includeTestPartners,
            verticalNavigationVariant,
            includeClosedRestaurants,
            deliveryCollectionFilter,
            isV3Enabled
        ),
        applyFirst4(
            ::performTextSearchApiCall,
            cyleRexService,
            includeTestPartners,
            localeLanguage,
            excludedResultTypes
        ),
        { resultTypes: Set<ResultType> ->
            carouselConfig.updateResultTypes(resultTypes.map(ResultType::value).toList())
        },
        isDeliveryCollectionToggleEnabled,
        isDeliveryToggleSelected,
        Timestamp(DateTimeFormatter.ISO_INSTANT.format(clock.instant())),
        TimeZoneId(clock.zone.toString())
    )
}
