/*
 * Declares Retrofit calls to the Loqate Capture Interactive endpoints: a text search, a search by
 * container on the same Find path, and a retrieve of one address by id. Each call sends a Referer
 * header and a Key parameter. The calls are suspend functions, so callers must run them in a
 * coroutine.
 */
package com.renvalio.location.api.address.service

import loqate.LoqateFindResponse
import loqate.LoqateRetrieveResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface LoqateAddressService {

    /**
     * When the caller omits them, Countries defaults to gb and Limit defaults to 20.
     */
    @GET("Capture/Interactive/Find/v1.1/json3.ws")
    suspend fun findAddresses(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "YOUR_LOQATE_API_KEY",
        @Query("Text") query: String,
        @Query("Countries") countries: String = "gb",
        @Query("Limit") maxResults: Int = 20
    ): LoqateFindResponse

    @GET("Capture/Interactive/Find/v1.1/json3.ws")
    suspend fun findAddressesForContainer(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "YOUR_LOQATE_API_KEY",
        @Query("Container") container: String
    ): LoqateFindResponse

    /**
     * The Field1Format and Field2Format templates ask for latitude and longitude as extra fields
     * in the retrieved record.
     */
    @GET("Capture/Interactive/Retrieve/v1/json3.ws")
    suspend fun retrieveAddressWithLocation(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "YOUR_LOQATE_API_KEY",
        @Query("Id") id: String,
        @Query("Field1Format") latitude: String = "{Latitude}",
        @Query("Field2Format") longitude: String = "{Longitude}"
    ): LoqateRetrieveResponse

    companion object
}
