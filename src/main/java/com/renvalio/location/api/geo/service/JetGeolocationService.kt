/*
 * Declares three Retrofit suspend calls to a geocoding API, each scoped by a tenant path segment
 * and each sending a fixed header value through @Headers. The two POST calls send an
 * ApiGeocodingRequest body together with the location-bias and global-search headers. One returns
 * a single best-guess result and the other a detailed result. The GET call reverse-geocodes a
 * latlong query string.
 */
package com.renvalio.location.api.geo.service

import com.renvalio.location.api.model.api.jet.ApiGeocodingDetailsResult
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.api.jet.ApiGeocodingResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JetGeolocationService {
    @Headers("Error-Reponse: true")
    @POST("geocode/{tenant}")
    suspend fun getBestGuessForwardGeocodedAddress(
        @Header("x-je-clientlatlon") locationBias: String,
        @Header("x-je-globaladdresssearch") isGlobalSearch: Boolean,
        @Path("tenant") tenant: String,
        @Body geocodingRequest: ApiGeocodingRequest
    ): ApiGeocodingResult

    @Headers("Error-Reponse: true")
    @POST("geocode/detailed/{tenant}")
    suspend fun getGeocodedAddressSuggestionsForAddress(
        @Header("x-je-clientlatlon") locationBias: String,
        @Header("x-je-globaladdresssearch") isGlobalSearch: Boolean,
        @Path("tenant") tenant: String,
        @Body geocodingRequest: ApiGeocodingRequest
    ): ApiGeocodingDetailsResult

    @Headers("Error-Reponse: true")
    @GET("geocode/{tenant}/reverse")
    suspend fun getBestGuessReverseGeocodedAddress(
        @Path("tenant") tenant: String,
        @Query("latlong") latlong: String,
        @Query("googleTypes") googleTypes: String? = null
    ): ApiGeocodingResult

    companion object
}
