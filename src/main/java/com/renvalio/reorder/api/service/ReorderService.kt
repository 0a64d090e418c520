package com.renvalio.reorder.api.service

import app.reorder.response.ReorderResponse
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Starts a reorder: the backend puts the lines of a past order into a new basket.
 */
interface ReorderService {

    /**
     * The new basket's id, and the order's products that could not go into it. A non-2xx status
     * throws.
     */
    @POST("consumer/me/orders/{tenant}/{orderId}/reorder")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    suspend fun reorder(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): ReorderResponse
}
