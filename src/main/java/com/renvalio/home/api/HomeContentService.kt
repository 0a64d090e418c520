/*
 * Declares the Retrofit calls that load HomeContent either by coordinates or by a postcode path,
 * each sending the same two fixed headers plus the caller's Accept-Language value.
 */
package com.renvalio.home.api

import model.HomeContent
import network.ApiEndpoint
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeContentService {

    @ApiEndpoint
    @GET("restaurants/bylatlong")
    @Headers("Personalisation: true", "x-je-search-deals-description-enabled: true")
    fun getHomeContent(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): Call<HomeContent>

    /**
     * Same result type as the coordinate call, but the search text is put into the URL path
     * instead of a query parameter.
     */
    @ApiEndpoint
    @GET("restaurants/bypostcode/{postcode}")
    @Headers("Personalisation: true", "x-je-search-deals-description-enabled: true")
    fun getHomeContent(
        @Path("postcode") searchQuery: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): Call<HomeContent>

    companion object
}
