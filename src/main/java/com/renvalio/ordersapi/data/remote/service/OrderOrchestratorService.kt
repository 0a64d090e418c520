package com.renvalio.ordersapi.data.remote.service

import app.interceptors.ConverterAnnotation
import com.renvalio.ordersapi.data.remote.model.ConsumerReviewRequestBody
import com.renvalio.ordersapi.data.remote.model.OrderHistoryResponse
import com.renvalio.ordersapi.data.remote.model.OrderResponse
import com.renvalio.ordersapi.data.remote.model.RouteResponse
import com.renvalio.ordersapi.data.remote.model.StatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call sends Accept-Version 2019-05 and Requires-User-Auth. Calls that return a body type
 * throw on a non-2xx status.
 */
interface OrderOrchestratorService {

    /**
     * Gets consumer a list of orders
     * @return OrderHistoryResponse the list of orders
     */
    @GET("consumer/me/orders/{tenant}")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    @ConverterAnnotation
    suspend fun getOrders(
        @Path("tenant") tenant: String,
        @Query("pagination") paginationToken: String?,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true
    ): OrderHistoryResponse

    /**
     * Gets consumer details for a specific order
     * @return OrderResponse the details for the order
     */
    @GET("consumer/me/orders/{tenant}/{orderId}")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    /**
     * ratingsOutOfFive is sent as true unless a caller passes false.
     */
    @ConverterAnnotation
    suspend fun getOrderDetails(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true
    ): OrderResponse

    /**
     * Gets order status for a specified order
     * @return StatusResponse the status for this order
     */
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    @ConverterAnnotation
    suspend fun getOrderStatus(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): StatusResponse

    /**
     * Gets order route for specified order
     * @return RouteResponse the route for this order
     */
    @GET("consumer/me/orders/{orderId}/route")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    /**
     * Unlike the other endpoints, the route path has no tenant segment.
     */
    @ConverterAnnotation
    suspend fun getOrderRoute(
        @Path("orderId") orderId: String
    ): RouteResponse

    /**
     * Sends a consumer review for a particular order
     * @return response with no content
     */
    @POST("consumer/me/orders/{tenant}/{orderId}/review")
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true"
    )
    /**
     * Returning Response<Unit> keeps a non-2xx status from throwing, so callers must check
     * isSuccessful. Network failures still throw.
     */
    @ConverterAnnotation
    suspend fun sendConsumerReview(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true,
        @Body consumerReview: ConsumerReviewRequestBody
    ): Response<Unit>
}
