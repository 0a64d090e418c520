package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse

import response.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Dish search near a point: the restaurants with products matching the query.
 */
interface CyleRexService {

    /**
     * latLong is "latitude,longitude", e.g. "-36.85,174.76".
     */
    @GET("search/dishes/{tenant}")
    suspend fun searchDishes(
        @Path("tenant") tenant: String,
        @Query("query") query: String,
        @Query("latlong") latLong: String,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Header("Accept-Language") localeLanguage: String,
        @Query("excludedResultTypes") excludedResultTypes: List<String>,
    ): ApiResponse<ApiFault, ApiTextSearchResponse>
}
