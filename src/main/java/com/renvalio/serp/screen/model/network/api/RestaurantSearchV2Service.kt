/*
 * Declares two Retrofit GET calls that search a tenant's restaurants, either with the postcode in
 * the path or with the latitude and longitude as query parameters. Both suspend and return an
 * ApiResponse that holds either the decoded ApiRestaurantSearchResponse or an ApiFault. Apart from
 * how the location is given, both calls send the same parameters and headers.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse

import response.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The newer restaurant search (camelCase ApiRestaurantSearchResponse). Both calls take their
 * arguments in the same order, as FetchRestaurantsUseCase passes them positionally; a null query
 * or header value is left out of the request.
 */
interface RestaurantSearchV2Service {

    /**
     * Retrofit percent-encodes the postcode before putting it in the path, so "SW1A 1AA" is sent
     * as "SW1A%201AA", and a slash in the value does not start a new path segment.
     */
    @GET("search/restaurants/{tenant}/bypostcode/{postcode}")
    suspend fun getRestaurants(
        @Path("tenant") tenant: String,
        @Path("postcode") postcode: String,
        @Header("x-je-search-deals-description-enabled") dealsDescriptionEnabled: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String?,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("Accept") acceptHeaderValue: String?,
        @Query("closedRestaurants") closedRestaurants: String,
        @Query("verticalNavigation") verticalNavigationVariant: String?,
    ): ApiResponse<ApiFault, ApiRestaurantSearchResponse>

    /**
     * Both coordinates are written with Double's toString, so (-36.85, 174.76) becomes
     * "latitude=-36.85&longitude=174.76". The Boolean header and query values are sent as the text
     * "true" or "false".
     */
    @GET("search/restaurants/{tenant}/bylatlong")
    suspend fun getRestaurantsByLatLng(
        @Path("tenant") tenant: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("x-je-search-deals-description-enabled") dealsDescriptionEnabled: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String?,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("Accept") acceptHeaderValue: String?,
        @Query("closedRestaurants") closedRestaurants: String,
        @Query("verticalNavigation") verticalNavigationVariant: String?,
    ): ApiResponse<ApiFault, ApiRestaurantSearchResponse>
}
