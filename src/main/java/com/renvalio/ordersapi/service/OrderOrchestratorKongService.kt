/*
 * Declares a Retrofit API for a consumer's orders under a tenant path segment: order history
 * pages, one order's details, its status, and posting a review. Every call sends the same API
 * version header and a Requires-User-Auth header. Retrofit builds an implementation of the
 * interface, and the caller supplies tenant and order IDs as path values.
 */
package com.renvalio.ordersapi.service

import com.renvalio.ordersapi.data.remote.model.ConsumerReviewRequestBody as ConsumerReview
import com.renvalio.ordersapi.data.remote.model.OrderResponse as OrderDetailsResponse
import com.renvalio.ordersapi.data.remote.model.StatusResponse as OrderStatusResponse
import com.renvalio.ordersapi.data.remote.model.OrderHistoryResponse as OrdersResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderOrchestratorKongService {

    /**
     * Because this is a suspend function, it returns the parsed body directly, and Retrofit throws
     * instead of returning a failed response.
     */
    @GET("consumer/me/orders/{tenant}")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    suspend fun getOrders(
        @Path("tenant") tenant: String,
        @Query("pagination") paginationToken: String
    ): OrdersResponse

    @GET("consumer/me/orders/{tenant}")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    /**
     * This hits the same endpoint as getOrders but returns a Call, which the caller must execute
     * or enqueue itself.
     */
    fun getOrdersHistory(
        @Path("tenant") tenant: String,
        @Query("pagination") paginationToken: String
    ): Call<OrdersResponse>

    @GET("consumer/me/orders/{tenant}/{orderId}")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    fun getOrderDetails(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): Call<OrderDetailsResponse>

    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    fun getOrderStatus(
            @Path("tenant") tenant: String,
            @Path("orderId") orderId: String
    ): Call<OrderStatusResponse>

    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    /**
     * Call<Unit> discards any response body. The review object is serialized as the request body
     * by whichever converter Retrofit was built with.
     */
    @POST("consumer/me/orders/{tenant}/{orderId}/review")
    fun sendConsumerReview(
            @Path("tenant") tenant: String,
            @Path("orderId") orderId: String,
            @Body consumerReview: ConsumerReview
    ): Call<Unit>
}
