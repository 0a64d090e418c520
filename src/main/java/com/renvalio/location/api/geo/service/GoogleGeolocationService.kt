/*
 * Declares two Retrofit suspend calls to the Google Geocoding JSON endpoint on one path: a reverse
 * lookup from a latlng string, and a forward lookup from address text filtered by components. Both
 * calls send a Referer header and the key.
 */
package com.renvalio.location.api.geo.service

import google.GeocodeResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GoogleGeolocationService {

    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressesFromLatLng(
        @Header("Referer") referer: String,
        @Query("latlng") latLng: String,
        @Query("key") key: String
    ): GeocodeResponse

    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressSuggestionsForAddress(
        @Header("Referer") referer: String,
        @Query("address") address: String,
        @Query("components") components: String,
        @Query("key") key: String
    ): GeocodeResponse

}
