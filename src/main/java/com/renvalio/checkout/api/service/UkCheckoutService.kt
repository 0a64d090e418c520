/*
 * Declares suspend Retrofit calls for UK checkout, addressed by basket or order id with no tenant
 * segment. The calls cover order creation, setting the fulfilment time, updating contact details,
 * listing time slots, reading payment options per basket or per order, paying with Google, and
 * reading in-flight order status. Each call sends Requires-User-Auth: true.
 */
package com.renvalio.checkout.api.service

import checkoutrequest.ContactDetailsNet
import checkoutrequest.CreateOrderDetails
import checkoutrequest.PayWithGoogleRequest
import checkoutresponse.ContactDetailsResponse
import checkoutresponse.FulfilmentTimeSlotResponse
import checkoutresponse.FulfilmentTimeSlotsResponse
import checkoutresponse.InFlightOrdersResponse
import checkoutresponse.PaymentOptionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for Uk Checkout.
 */
interface UkCheckoutService {
    /**
     * The return type is Any, so callers get no typed fields from the order response.
     */
    @POST("/orders")
    @Headers("Requires-User-Auth: true")
    suspend fun createOrder(@Body createOrderDetails: CreateOrderDetails): Any

    /**
     * The chosen slot travels in the query string, not in a body; asap is a separate flag sent
     * alongside time.
     */
    @PUT("/baskets/{basketId}/fulfilmenttime")
    @Headers("Requires-User-Auth: true")
    suspend fun setFulfilmentTimeSlot(
        @Path("basketId") basketId: String,
        @Query("time") time: String,
        @Query("asap") asap: Boolean
    ): FulfilmentTimeSlotResponse

    @PUT("/baskets/{basketId}/contactdetails")
    @Headers("Requires-User-Auth: true")
    suspend fun updateContactDetails(
        @Path("basketId") basketId: String,
        @Body contactDetailsNet: ContactDetailsNet
    ): ContactDetailsResponse

    @GET("/baskets/{basketId}/fulfilmenttimeslots")
    @Headers("Requires-User-Auth: true")
    suspend fun getFulfilmentTimeSlots(
        @Path("basketId") basketId: String
    ): FulfilmentTimeSlotsResponse

    @GET("/baskets/{basketId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getPaymentOptions(
        @Path("basketId") basketId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String
    ): PaymentOptionsResponse

    /**
     * voucherCode is nullable, and Retrofit leaves a null query parameter out of the URL. With no
     * voucher, the request therefore carries no voucherCode key at all.
     */
    @GET("/orders/{orderId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getOrderPaymentOptions(
        @Path("orderId") orderId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String,
        @Query("voucherCode") voucherCode: String?,
        @Query("filterPaymentOptions") filterPaymentOptions: Boolean,
        @Query("selectedPaymentOption") selectedPaymentOption: String
    ): PaymentOptionsResponse

    /**
     * This call returns Any, like createOrder, so the payment response is not mapped to a typed
     * model.
     */
    @POST("/orders/{orderId}/pay/google")
    @Headers("Requires-User-Auth: true")
    suspend fun payWithGoogle(
        @Path("orderId") orderId: String,
        @Body request: PayWithGoogleRequest
    ): Any

    /**
     * This call takes no ids and sends Accept-Version: 6 together with the auth header.
     */
    @GET("/consumer/inflight-order-status")
    @Headers("Requires-User-Auth: true", "Accept-Version: 6")
    suspend fun getInFlightOrders(): InFlightOrdersResponse
}
