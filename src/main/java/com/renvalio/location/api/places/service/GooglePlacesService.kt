/*
 * Declares Retrofit suspend calls to the Google Places autocomplete and details endpoints. Both
 * take a sessiontoken parameter, so a caller can send one token through a run of autocomplete
 * requests and the details request that follows them.
 */
package com.renvalio.location.api.places.service

import google.PlaceAutocompleteResponse
import google.PlaceDetailsResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GooglePlacesService {

    @GET("/maps/api/place/autocomplete/json")
    suspend fun getAutocompletePredictions(
        @Header("Referer") refererHeader: String,
        @Query("key") key: String,
        @Query("input") input: String,
        @Query("language") language: String,
        @Query("components") components: String,
        @Query("sessiontoken") sessionToken: String
    ): PlaceAutocompleteResponse

    /**
     * fields limits which place attributes the details response carries.
     */
    @GET("/maps/api/place/details/json")
    suspend fun getPlaceById(
        @Header("Referer") refererHeader: String,
        @Query("key") key: String,
        @Query("placeid") placeId: String,
        @Query("sessiontoken") sessionToken: String,
        @Query("fields") fields: String
    ): PlaceDetailsResponse

    companion object
}
