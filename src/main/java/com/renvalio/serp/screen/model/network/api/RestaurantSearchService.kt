/*
 * Retrofit interface with two GET endpoints for a restaurant listing: one puts the postcode in the
 * path and takes optional query text, the other takes latitude and longitude as query parameters.
 * Both send the same fixed headers plus an Accept-Language value from the caller.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse

import j20.h_2
import j20.l_2

import oe0.n_2

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface RestaurantSearchService {

    @GET("restaurants/bypostcode/{postcode}")
    @Headers(
        "Personalisation: true",
        "screen_name: Search",
        "x-je-search-deals-description-enabled: true",
    )
    @h_2
    @l_2
    fun getRestaurants(
        @Path("postcode") postcode: String,
        @Query("q") cyleRexQuery: String?,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
    ): n_2<Response<ApiRestaurantsResponse>>

    @GET("restaurants/bylatlong")
    @Headers(
        "Personalisation: true",
        "screen_name: Search",
        "x-je-search-deals-description-enabled: true",
    )
    @h_2
    @l_2
    fun getRestaurantsByLatLng(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
    ): n_2<Response<ApiRestaurantsResponse>>

    companion object
}
