/*
 * Declares a Retrofit call that fetches one restaurant's details from a complete URL supplied by
 * the caller.
 */
package com.renvalio.activebasketfinder.network.api

import com.renvalio.activebasketfinder.network.model.Restaurant
import app.interceptors.ConverterAnnotation
import retrofit2.http.GET
import retrofit2.http.Url

interface RestaurantInfoService {
    @GET @ConverterAnnotation
    suspend fun getInfo(@Url infoUrl: String): Restaurant
}
