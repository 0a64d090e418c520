package com.renvalio.cuisines.api

import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Headers as k_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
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
    @k_2("Personalisation: true", "x-je-search-deals-description-enabled: true")
    @f_2("restaurants/bylatlong")
    @LocalizeHeaders
    fun getCuisinesByLatLng(@t_2("latitude") latitude: Double,
                            @t_2("longitude") longitude: Double,
                            @i_2("Accept-Language") acceptLanguageHeaderValue: String): Call<SearchResults>

    /**
     * Gets all the cuisines for the specified postcode or search query.
     */
    @k_2("Personalisation: true", "x-je-search-deals-description-enabled: true")
    @f_2("restaurants/bypostcode/{postcode}")
    @LocalizeHeaders
    fun getCuisines(@s_2("postcode") searchQuery: String,
                    @i_2("Accept-Language") acceptLanguageHeaderValue: String): Call<SearchResults>

    /**
     * Empty companion object so extension functions can be declared on CuisineService.Companion.
     */
    companion object

}
