/*
 * Declares suspend Retrofit calls for international checkout: creating an order, saving contact
 * details on a basket, and fetching a basket's payment options. Each call sends a
 * Requires-User-Auth: true header.
 */
package com.renvalio.checkout.api.service

import checkoutrequest.ContactDetailsIntlNet
import checkoutrequest.CreateOrderDetails
import intlresponse.ContactDetailsResponse
import checkoutresponse.PaymentOptionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for Intl Checkout.
 */
interface IntlCheckoutService {
    /**
     * The return type is Any, so callers get no typed fields from the order response.
     */
    @POST("/orders")
    @Headers("Requires-User-Auth: true")
    suspend fun createOrder(@Body createOrderDetails: CreateOrderDetails): Any

    @POST("/consumer/me/basket/{basketId}/address")
    @Headers("Requires-User-Auth: true")
    suspend fun updateContactDetails(
        @Path("basketId") basketId: String,
        @Body contactDetailsNet: ContactDetailsIntlNet
    ): ContactDetailsResponse

    /**
     * googlePay and platform go in the query string, e.g. googlePay=true and platform=android.
     */
    @GET("/baskets/{basketId}/paymentOptions")
    @Headers("Requires-User-Auth: true")
    suspend fun getPaymentOptions(
        @Path("basketId") basketId: String,
        @Query("googlePay") googlePay: Boolean,
        @Query("platform") platform: String
    ): PaymentOptionsResponse
}
