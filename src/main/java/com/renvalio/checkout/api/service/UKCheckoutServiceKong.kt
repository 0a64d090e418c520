/*
 * Declares suspend Retrofit calls for UK checkout in which every path carries a tenant segment.
 * The calls set a basket's order time and address, read a restaurant's payment capabilities,
 * create an order, pay for an order through a generic checkout endpoint and fetch its status. The
 * basket calls take a basketId, the capabilities call takes a restaurantId, and the pay and status
 * calls take an orderId.
 */
package com.renvalio.checkout.api.service

import com.renvalio.checkout.api.service.model.response.uk.PaymentOptionsResponseKong
import converter.UseKotlinxSerialization
import checkoutrequest.ContactDetailsUkNetKong
import checkoutrequest.CreateOrderDetailsKong
import checkoutrequest.FulfilmentTimeSlotUkNetKong
import checkoutrequest.GenericCheckoutRequest
import checkoutresponse.CreateOrderResponseKong
import checkoutresponse.FulfilmentTimeSlotUkResponseKong
import checkoutresponse.OrderStatusResponse
import checkoutresponse.PayWithGenericCheckoutResponse
import checkoutresponse.ContactDetailsUkResponseKong
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Header

/**
 * Retrofit service for UK Checkout calls triggered via Kong.
 */
interface UKCheckoutServiceKong {
    @POST("/consumers/me/{tenant}/baskets/{basketId}/ordertime")
    @Headers("Requires-User-Auth: true")
    suspend fun setFulfilmentTimeSlot(
        @Path("tenant") tenant: String,
        @Path("basketId") basketId: String,
        @Body fulfilmentTimeSlotUkNetKong: FulfilmentTimeSlotUkNetKong
    ): FulfilmentTimeSlotUkResponseKong

    @POST("/consumers/me/{tenant}/baskets/{basketId}/orderaddress")
    @Headers("Requires-User-Auth: true")
    suspend fun updateContactDetails(
        @Path("tenant") tenant: String,
        @Path("basketId") basketId: String,
        @Body contactDetailsUkNetKong: ContactDetailsUkNetKong
    ): ContactDetailsUkResponseKong

    @GET("/applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}")
    @Headers("Requires-User-Auth: true")
    @UseKotlinxSerialization
    suspend fun getPaymentOptions(
        @Path("tenant") tenant: String,
        @Path("restaurantId") restaurantId: String,
        @Query("serviceType") serviceType: String
    ): PaymentOptionsResponseKong

    /**
     * This call shares its endpoint and method with payWithGenericCheckoutGooglePay; the two
     * differ only in which GenericCheckoutRequest subtype is sent as the body.
     */
    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGenericCheckoutPayPal(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body request: GenericCheckoutRequest.PayPal
    ): PayWithGenericCheckoutResponse

    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGenericCheckoutGooglePay(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body request: GenericCheckoutRequest.GooglePay
    ): PayWithGenericCheckoutResponse

    /**
     * Besides the auth header, this call declares Content-Type application/json;v=1 for its body.
     */
    @POST("/applications/consumerorders/{tenant}")
    @Headers(
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    /**
     * The caller supplies the x-je-feature header value on each request.
     */
    suspend fun createOrder(
        @Path("tenant") tenant: String,
        @Header("x-je-feature") featureHeader: String,
        @Body createOrderDetails: CreateOrderDetailsKong
    ): CreateOrderResponseKong

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it relative
     * to the base URL's path rather than the host root. It also sends Accept-Version: 2019-05.
     */
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    @Headers(
        "Requires-User-Auth: true",
        "Accept-Version: 2019-05"
    )
    suspend fun getOrderStatus(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
    ): OrderStatusResponse
}
