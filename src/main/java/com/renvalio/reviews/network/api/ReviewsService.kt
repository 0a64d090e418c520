/*
 * Retrofit endpoints for a restaurant's paged reviews, its dynamic menu override and its menu
 * manifest, keyed by country code and restaurant id.
 */
package com.renvalio.reviews.network.api

import menu.data.MenuManifest
import menu.data.MenuOverride
import reviewsmodel.ReviewsResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.Call
interface ReviewsService {
    /**
     * The Accept header asks for version 2 of the JSON response. Paging uses the after cursor and
     * limit, and Retrofit leaves out either one when it is null.
     */
    @GET("restaurants/{country_code}/{restaurant_id}/reviews")
    @Headers("Accept: application/json;v=2")
    fun getReviews(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("after") after: String?,
        @Query("limit") limit: Int?
    ): Call<ReviewsResponse>

    /**
     * Null areaId, latLong or orderTime are left out of the query; ratingsOutOfFive is sent as
     * true unless the caller passes false.
     */
    @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
    suspend fun getMenuOverride(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("areaId") areaId: String?,
        @Query("latLong") latLong: String?,
        @Query("orderTime") orderTime: String?,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true
    ): MenuOverride

    @GET
    suspend fun getMenuManifest(@Url manifestUrl: String): MenuManifest

    companion object
}
