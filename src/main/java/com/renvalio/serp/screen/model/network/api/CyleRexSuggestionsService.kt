package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse

import response.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suggestions for the dish search text typed so far, near a point.
 */
interface CyleRexSuggestionsService {

    /**
     * latLong is "latitude,longitude"; serviceType is delivery or collection, or null for both.
     */
    @GET("search/autocomplete/{tenant}")
    suspend fun getSuggestions(
        @Path("tenant") tenant: String,
        @Query("query") query: String,
        @Query("latlong") latLong: String,
        @Query("serviceType") serviceType: String?,
        @Header("Accept-Language") localeLanguage: String,
    ): ApiResponse<ApiFault, ApiSuggestionSearchResponse>
}
