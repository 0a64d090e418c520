package com.privomex.tellenia.api.network

import app.basket4.Basket
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stamp cards of the signed-in consumer. Paths start with "/", so they resolve from the host root.
 */
interface TelleNiaService {

    @GET("/consumers/{tenant}/me/stampcards")
    @Headers("Requires-User-Auth: true")
    suspend fun getStatus(
        @Path("tenant") tenant: String,
        @Query("restaurantId") restaurantId: String?
    ): Response<AllStampCardData>

    /**
     * Sends JSON Patch operations on the basket's stamp card discount and answers the basket.
     */
    @PATCH("/basket/{basketId}/stampcard")
    suspend fun patchStampCardDiscountToggle(
        @Path("basketId") stampCardId: String,
        @Body operations: List<StampCardDiscountData>
    ): Response<Basket>
}
