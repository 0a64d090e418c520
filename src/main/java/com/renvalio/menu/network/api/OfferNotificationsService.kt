package com.renvalio.menu.network.api

import menu.data.OfferNotifications
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The notifications of offers (free item, bogof, item level discounts) by offer id. */
interface OfferNotificationsService {

    @GET("offers/{country}/notifications")
    suspend fun getOfferNotifications(
        @Path("country") country: String,
        @Query("offerIds") offerIds: List<String>,
        @Header("Accept-Language") acceptLanguageHeader: String,
    ): OfferNotifications
}
