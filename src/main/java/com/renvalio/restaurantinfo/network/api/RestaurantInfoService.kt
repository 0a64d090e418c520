/*
 * Suspending Retrofit call that fetches restaurant info from a URL the caller passes in.
 */
package com.renvalio.restaurantinfo.network.api

import restaurantinfomodel.RestaurantInfoError
import retrofit2.http.GET
import retrofit2.http.Url

interface RestaurantInfoService {
    @GET
    suspend fun getInfo(@Url infoUrl: String): RestaurantInfoError
}
