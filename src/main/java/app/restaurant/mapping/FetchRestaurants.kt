/*
 * Fetches restaurant search results for either a postcode or a coordinate location, can run a text
 * search as well, and maps the API responses into one SearchResponse2. fetchRestaurants picks the
 * postcode path or the lat/lng path. Each path calls its search API first, then calls the text
 * search API only when a query is present and coordinates are known, and wraps the outcome in a
 * SearchResponse variant. mapSearchResponse turns that variant into restaurants, verticals,
 * filters, layouts, district, location and delivery area. A network error from any call
 * short-circuits the result to Left, and parse errors held in RestaurantListSerializer's shared
 * state are logged and cleared after every fetch.
 */
package app.restaurant.mapping

import app.network.NetworkCallError
import app.restaurant.search.CurrentTime
import app.restaurant.search.CurrentTimeZone
import com.renvalio.serp.shared.api.model.LocaleLanguage
import app.restaurant.search.Location
import app.serp.parsing.ParseError
import app.restaurant.search.SearchMetadata
import com.renvalio.serp.shared.api.model.TextSearchQuery
import com.renvalio.serp.shared.api.model.Tenant
import app.serp.serializers.RestaurantListSerializer
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryArea
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLatitude
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLongitude
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import fp.core.flatMapSuspend
import fp.core.getOrDefault
import fp.core.isNone
import fp.core.let
import fp.core.map
import fp.core.mapRight
import fp.core.none
import fp.core.nullable
import fp.core.partial
import fp.core.right
import fp.core.some
import analytics.AnalyticsValue
import fp.core.Either
import restaurant2.DeliveryArea
import restaurant2.SearchDistrict
import restaurant2.SearchResponse2

/**
 * Dispatches on the location's subtype to the postcode path or the lat/lng path, passing every
 * argument except the parse-error logger through unchanged. The also block runs whether the result
 * is Left or Right, so errors collected during a failed fetch are still reported and cleared.
 */
suspend fun fetchRestaurants(
        location: Location,
        textSearchQuery: AnalyticsValue<TextSearchQuery>,
        tenant: Tenant,
        localeLanguage: LocaleLanguage,
        includeClosedRestaurants: Boolean,
        performRestaurantSearchApiCallUsingPostalCode: suspend (Location.Postcode, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
        performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
        performTextSearchApiCall: suspend (TextSearchQuery, Location.LatLng, Tenant) -> Either<NetworkCallError, ApiTextSearchResponse>,
        logRestaurantsParsingErrors: suspend (Set<ParseError>) -> Unit,
        isDeliveryCollectionToggleEnabled: Boolean,
        isDeliveryToggleSelected: Boolean,
        currentTime: CurrentTime,
        currentTimeZone: CurrentTimeZone
): Either<NetworkCallError, SearchResponse2> =
        when (location) {
            is Location.Postcode -> fetchRestaurantsUsingPostcode(
                    performRestaurantSearchApiCallUsingPostalCode = performRestaurantSearchApiCallUsingPostalCode,
                    location = location,
                    textSearchQuery = textSearchQuery,
                    tenant = tenant,
                    localeLanguage = localeLanguage,
                    includeClosedRestaurants = includeClosedRestaurants,
                    performTextSearchApiCall = performTextSearchApiCall,
                    currentTime = currentTime,
                    currentTimeZone = currentTimeZone,
                    isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                    isDeliveryToggleSelected = isDeliveryToggleSelected
            )
            is Location.LatLng -> fetchRestaurantsUsingLatLng(
                    performRestaurantSearchApiCallUsingLatLng = performRestaurantSearchApiCallUsingLatLng,
                    location = location,
                    textSearchQuery = textSearchQuery,
                    tenant = tenant,
                    localeLanguage = localeLanguage,
                    includeClosedRestaurants = includeClosedRestaurants,
                    performTextSearchApiCall = performTextSearchApiCall,
                    currentTime = currentTime,
                    currentTimeZone = currentTimeZone,
                    isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                    isDeliveryToggleSelected = isDeliveryToggleSelected
            )
        }.also {
            // Report the parse errors collected while deserialising restaurants, then reset them
            logRestaurantsParsingErrors(RestaurantListSerializer.parseErrors)
            // Clearing only after logging keeps the next fetch from reporting this fetch's errors
            // a second time.
            RestaurantListSerializer.clearParseErrors()
        }

/**
 * Runs the lat/lng search, then runs a text search at the caller's own coordinates when a query is
 * given, and maps the combined result into SearchResponse2.
 */
private suspend fun fetchRestaurantsUsingLatLng(
        performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
        location: Location.LatLng,
        localeLanguage: LocaleLanguage,
        includeClosedRestaurants: Boolean,
        textSearchQuery: AnalyticsValue<TextSearchQuery>,
        performTextSearchApiCall: suspend (TextSearchQuery, Location.LatLng, Tenant) -> Either<NetworkCallError, ApiTextSearchResponse>,
        tenant: Tenant,
        currentTime: CurrentTime,
        currentTimeZone: CurrentTimeZone,
        isDeliveryCollectionToggleEnabled: Boolean,
        isDeliveryToggleSelected: Boolean
): Either<NetworkCallError, SearchResponse2> {
    // The search call always runs first. If it returns Left, flatMapSuspend skips both the text
    // search and the mapping, and that error is returned as it is.
    val searchApiResponse = performRestaurantSearchApiCallUsingLatLng(location, tenant, localeLanguage)

    return searchApiResponse
            .flatMapSuspend { response ->
                if (textSearchQuery.isNone()) {
                    // With no query, no second network call is made, and mapSearchResponse later
                    // treats the text search data as none.
                    SearchResponse.SearchOnlyResponse(response).right()
                } else {
                    // getOrDefault only unwraps the query here, because isNone was just checked
                    // and is false. A Left from the text search replaces the whole result, so the
                    // search response already fetched is dropped.
                    performTextSearchApiCall(
                            textSearchQuery.getOrDefault(TextSearchQuery("")),
                            location,
                            tenant
                    ).mapRight { SearchResponse.SearchWithTextResponse(response, it) }
                }
            }
            .mapRight { searchApiResponse ->
                mapSearchResponse(
                        searchApiResponse = searchApiResponse,
                        includeClosedRestaurants = includeClosedRestaurants,
                        currentTime = currentTime,
                        currentTimeZone = currentTimeZone,
                        isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                        isDeliveryToggleSelected = isDeliveryToggleSelected
                )
            }
}

/**
 * Works like the lat/lng path, except that the text search coordinates come from the search
 * response's metadata rather than from the caller's location.
 */
private suspend fun fetchRestaurantsUsingPostcode(
        performRestaurantSearchApiCallUsingPostalCode: suspend (Location.Postcode, Tenant, LocaleLanguage) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
        location: Location.Postcode,
        localeLanguage: LocaleLanguage,
        includeClosedRestaurants: Boolean,
        textSearchQuery: AnalyticsValue<TextSearchQuery>,
        performTextSearchApiCall: suspend (TextSearchQuery, Location.LatLng, Tenant) -> Either<NetworkCallError, ApiTextSearchResponse>,
        tenant: Tenant,
        currentTime: CurrentTime,
        currentTimeZone: CurrentTimeZone,
        isDeliveryCollectionToggleEnabled: Boolean,
        isDeliveryToggleSelected: Boolean
): Either<NetworkCallError, SearchResponse2> {
    val searchApiResponse = performRestaurantSearchApiCallUsingPostalCode(
            location,
            tenant,
            localeLanguage
    )

    return searchApiResponse
            .flatMapSuspend { response ->
                val latitude: Double? = response.first.metadata.location?.latitude
                // Both coordinates must be non-null before a text search runs. For example,
                // latitude 51.5 with a null longitude falls back to the search-only response even
                // though a query was given.
                val longitude: Double? = response.first.metadata.location?.longitude

                // Text search needs coordinates, so fall back to the plain search without them
                if (textSearchQuery.isNone() ||
                        latitude == null ||
                        longitude == null) {
                    SearchResponse.SearchOnlyResponse(response).right()
                } else {
                    // As in the lat/lng path, an error from the text search makes the whole result
                    // Left.
                    performTextSearchApiCall(
                            textSearchQuery.getOrDefault(TextSearchQuery("")),
                            Location.LatLng(latitude, longitude),
                            tenant
                    ).mapRight { SearchResponse.SearchWithTextResponse(response, it) }
                }
            }
            .mapRight { searchApiResponse ->
                mapSearchResponse(
                        searchApiResponse = searchApiResponse,
                        includeClosedRestaurants = includeClosedRestaurants,
                        currentTime = currentTime,
                        currentTimeZone = currentTimeZone,
                        isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                        isDeliveryToggleSelected = isDeliveryToggleSelected
                )
            }
}

/**
 * Does pure mapping with no network calls. It turns either SearchResponse variant into
 * SearchResponse2, taking almost every field from the main search response and using the text
 * search response only for restaurant mapping and promoted restaurants.
 */
private fun mapSearchResponse(
        searchApiResponse: SearchResponse,
        includeClosedRestaurants: Boolean,
        currentTime: CurrentTime,
        currentTimeZone: CurrentTimeZone,
        isDeliveryCollectionToggleEnabled: Boolean,
        isDeliveryToggleSelected: Boolean
): SearchResponse2 {

    // Brings both variants into one shape: the search pair plus an optional text response, which
    // is none for SearchOnlyResponse. After this, the rest of the function never branches on the
    // variant.
    val (searchData: Pair<ApiRestaurantSearchResponse, SearchMetadata>,
            textSearchData: AnalyticsValue<ApiTextSearchResponse>
    ) = when (searchApiResponse) {
        is SearchResponse.SearchOnlyResponse ->
            Pair(searchApiResponse.restaurantSearchResponse, none())
        is SearchResponse.SearchWithTextResponse ->
            Pair(
                    searchApiResponse.restaurantSearchResponse,
                    searchApiResponse.textSearchResponse.some()
            )
    }
    // searchData.second, the SearchMetadata, is only passed through unchanged into the result's
    // searchMetadata.
    val response = searchData.first
    // This may be null. Every use below goes through safe calls, so a response with no location
    // still maps, with an empty location.
    val location = response.metadata.location
    // Text search restaurants, if any, are handed to RestaurantMapper alongside the search
    // restaurants and delivery fees. The mapped list is then filtered by
    // filterRestaurantsFromSearchResponse, with includeClosedRestaurants bound in through partial,
    // before it reaches the verticals.
    val restaurants = RestaurantMapper
            .restaurants(
                    searchMetadata = response.metadata,
                    restaurants = response.restaurants,
                    deliveryFees = response.deliveryFees,
                    textSearchResponseData = textSearchData.map { it.restaurants },
                    currentTime = currentTime,
                    currentTimeZone = currentTimeZone,
                    isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
                    isDeliveryToggleSelected = isDeliveryToggleSelected
            )
            .let(::filterRestaurantsFromSearchResponse.partial(includeClosedRestaurants))
    // The carousel is built before the result because its filters, together with refineFilters,
    // feed mergeFilters below.
    val restaurantCarousel = FilterMapper.buildCarousel(
            layouts = response.layouts,
            verticalsLayout = response.verticalsLayout,
            filters = response.filters
    )
    // Uses the same three inputs as the carousel, and the result is used twice: as a field of its
    // own and as an input to mergeFilters.
    val refineFilters = FilterMapper.buildRefineFilters(
            layouts = response.layouts,
            verticalsLayout = response.verticalsLayout,
            filters = response.filters)

    // promotedRestaurants come from the text search restaurants, or from an empty list when no
    // text search ran. The location coordinates are wrapped in ApiLatitude and ApiLongitude, then
    // unwrapped again by mapLocation. deliveryArea goes through ApiDeliveryArea and nullable()
    // into an option of DeliveryArea, which is empty when the metadata has no delivery area.
    return SearchResponse2(
            verticals = VerticalLayoutMapper.toVerticals(
                    restaurants = restaurants,
                    layouts = response.verticalsLayout
            ),
            promotedRestaurants = SearchResultMapper.toSearchResult(
                    placement = response.promotedPlacement,
                    promotedRestaurants = textSearchData
                            .map { it.restaurants }
                            .getOrDefault(emptyList())
            ),
            partners = VerticalsMapper.mapVerticals(
                    layouts = response.layouts,
                    verticalsLayout = response.verticalsLayout,
                    partners = response.partners
            ),
            restaurantCarousel = restaurantCarousel,
            refineFilters = refineFilters,
            searchFilters = FilterMapper.mergeFilters(
                    filters = response.filters,
                    restaurantCarouselFilters = restaurantCarousel.filters,
                    refineFilters = refineFilters,
                    layouts = response.verticalsLayout),
            searchLayout = getSearchPageLayout(response.layouts),
            carouselLayout = getCarouselLayout(response.layouts),
            district = mapDistrict(response.metadata.district),
            location = mapLocation(
                    latitude = location?.latitude?.let(::ApiLatitude),
                    longitude = location?.longitude?.let(::ApiLongitude)
            ),
            deliveryArea = response.metadata.deliveryArea?.let(::ApiDeliveryArea)
                    .nullable()
                    .map { DeliveryArea(it.value) },
            searchMetadata = searchData.second
    )
}

/**
 * Turns the nullable district string from the metadata into an option, so a null district becomes
 * none instead of a SearchDistrict.
 */
private fun mapDistrict(apiDistrict: String?) =
        if (apiDistrict != null) {
            SearchDistrict(apiDistrict).some()
        } else {
            none<SearchDistrict>()
        }

/**
 * Yields a location only when both coordinates are present. One missing coordinate gives none
 * rather than a partial location; for example, latitude 40.7 with a null longitude maps to none.
 */
private fun mapLocation(latitude: ApiLatitude?, longitude: ApiLongitude?) =
        if (latitude != null && longitude != null) {
            Location.LatLng(latitude.value, longitude.value).some()
        } else {
            none<Location.LatLng>()
        }
