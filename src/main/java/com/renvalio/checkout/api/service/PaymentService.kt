/*
 * Retrofit declaration of payment-option lookups by restaurant or by order, generic-checkout
 * payment submission for two option types, and an order status read. Both pay methods post to the
 * same URL and differ only in the body type that gets serialized.
 */
package com.renvalio.checkout.api.service

import app.checkout.model.PaymentOption
import app.checkout.model2.ResponseGenericCheckout
import app.checkout.model2.StateProvider
import app.interceptors.ConverterAnnotation
import com.renvalio.checkout.api.model.response.PaymentOptionsOrderResponseKong
import com.renvalio.checkout.api.model.response.PaymentOptionsResponseKong
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {

    @Headers("Requires-User-Auth: true")
    @ConverterAnnotation
    @GET("/applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}")
    suspend fun getPaymentOptions(
        @Path("tenant") tenant: String,
        @Path("restaurantId") restaurantId: String,
        @Query("serviceType") serviceType: String
    ): PaymentOptionsResponseKong

    @Headers("Requires-User-Auth: true")
    @ConverterAnnotation
    @GET("/applications/payments/{tenant}/orders/{orderId}/options")
    suspend fun getPaymentOptionsOrder(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Query("voucherCode") voucherCode: String
    ): PaymentOptionsOrderResponseKong

    /**
     * Uses the same endpoint as payWithGenericCheckoutGooglePay; the declared PayPalOption type
     * decides which fields the converter writes.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    suspend fun payWithGenericCheckoutPayPal(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body request: PaymentOption.PayPalOption
    ): ResponseGenericCheckout

    @Headers("Requires-User-Auth: true")
    @POST("/payment/checkout/{tenant}/orders/{orderId}")
    suspend fun payWithGenericCheckoutGooglePay(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Body request: PaymentOption.GooglePayOption
    ): ResponseGenericCheckout

    /**
     * With no leading slash, this path resolves relative to the base URL. A base ending in /api/
     * yields /api/consumer/me/orders/{tenant}/{orderId}/status, whereas the other methods here
     * resolve from the host root.
     */
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    @Headers("Requires-User-Auth: true", "Accept-Version: 2019-05")
    suspend fun getOrderStatus(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String
    ): StateProvider
}
