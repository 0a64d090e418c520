/*
 * Retrofit endpoint that fetches a restaurant's hygiene result by country code and restaurant id,
 * as a Deferred the caller awaits.
 */
package com.renvalio.restaurantinfo.network.api

import restaurant.hygiene.HygieneError
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path

interface HygieneService {

    @GET("api/{countryCode}/restaurants/{restaurantId}")
    fun getHygieneResult(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String
    ): Deferred<HygieneError>
}
