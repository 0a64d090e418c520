package com.renvalio.cuisines.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import localization.LocalizeHeaders
import retrofit2.Call
import search.SearchResults

/**
 * Contract for fetching Data from Network
 */
internal interface CuisineService {

    /**
     * Gets all the cuisines based on the latitude and longitude.
     */
    @Headers("Personalisation: true", "x-je-search-deals-description-enabled: true")
    @GET("restaurants/bylatlong")
    @LocalizeHeaders
    fun getCuisinesByLatLng(@Query("latitude") latitude: Double,
                            @Query("longitude") longitude: Double,
                            @Header("Accept-Language") acceptLanguageHeaderValue: String): Call<SearchResults>

    /**
     * Gets all the cuisines for the specified postcode or search query.
     */
    @Headers("Personalisation: true", "x-je-search-deals-description-enabled: true")
    @GET("restaurants/bypostcode/{postcode}")
    @LocalizeHeaders
    fun getCuisines(@Path("postcode") searchQuery: String,
                    @Header("Accept-Language") acceptLanguageHeaderValue: String): Call<SearchResults>

    /**
     * Empty companion object so extension functions can be declared on CuisineService.Companion.
     */
    companion object

}
