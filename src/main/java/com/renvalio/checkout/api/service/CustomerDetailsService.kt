/*
 * Retrofit declaration of the order-creation and checkout endpoints: creating an order, reading
 * and patching a checkout, reading note types, fulfilment times and options, paying, and reading
 * payment status. Methods returning Response<T> give the caller the status and raw error body,
 * while the others return the parsed body and throw on a non-2xx reply.
 */
package com.renvalio.checkout.api.service

import app.checkout.model.CreateOrderDetailsNet
import app.checkout.model2.RecentAddressLineNumberConfiguration
import app.interceptors.ConverterAnnotation
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutRequest
import com.renvalio.checkout.api.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaymentStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerDetailsService {

    // /applications/consumerorders

    @Headers(
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    /**
     * The leading slash makes the path resolve from the host root, so any path segment in the
     * configured base URL is dropped. The feature header value is sent exactly as the caller
     * passes it.
     */
    @POST("/applications/consumerorders/{tenant}")
    suspend fun createOrder(
        @Path("tenant") tenant: String,
        @Header("x-je-feature") featureHeader: String,
        @Body createOrderDetails: CreateOrderDetailsNet
    ): RecentAddressLineNumberConfiguration

    // /checkout

    @GET("/checkout/{tenant}/{checkoutId}")
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @ConverterAnnotation
    suspend fun getCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-feature-disabledobverification") disableDateOfBirthVerification: String
    ): Response<CheckoutResponse>

    /**
     * This endpoint is keyed by restaurant rather than by checkout. It returns the parsed body, so
     * an HTTP error surfaces as an exception thrown from the suspend call.
     */
    @GET("/restaurants/{tenant}/{restaurantId}/checkout-note-types")
    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @ConverterAnnotation
    suspend fun getCheckoutNoteTypes(
        @Path("tenant") tenant: String,
        @Path("restaurantId") restaurantId: String,
    ): CheckoutNoteTypesResponse

    @GET("/checkout/{tenant}/{checkoutId}/fulfilment/availabletimes")
    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @ConverterAnnotation
    suspend fun getFulfilmentTimes(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
    ): FulfilmentTimesResponse

    /**
     * The whole list of update bodies goes in one PATCH, and an empty list still issues the
     * request. As in getCheckout, the caller chooses the Content-Type and receives a Response.
     */
    @PATCH("/checkout/{tenant}/{checkoutId}")
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @ConverterAnnotation
    suspend fun updateCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
        @Body checkoutUpdateRequest: List<CheckoutUpdateRequestBody>,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-feature-disabledobverification") disableDateOfBirthVerification: String
    ): Response<CheckoutUpdateResponse>

    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    /**
     * deviceId is nullable; when it is null, Retrofit omits that header instead of sending an
     * empty value. Content-Type is fixed here, unlike in getCheckout and updateCheckout.
     */
    @POST("/checkout/{tenant}/{checkoutId}/payments")
    @ConverterAnnotation
    suspend fun payForCheckout(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String,
        @Header("x-jet-garsatia-device-id") deviceId: String?,
        @Header("x-jet-feature-disabledobverification") disableDateOfBirthVerification: String,
        @Body payCheckoutRequest: PayCheckoutRequest
    ): Response<PayCheckoutResponse>

    /**
     * Three path segments locate the payment under its checkout. The status body is returned
     * already parsed, so a non-2xx reply throws.
     */
    @GET("/checkout/{tenant}/{checkoutId}/payments/{paymentId}/status")
    @Headers(
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    @ConverterAnnotation
    suspend fun getPaymentStatus(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Path("paymentId") paymentId: String
    ): PaymentStatusResponse

    /**
     * Only the application version is a per-call header here; the id and content type are fixed.
     */
    @GET("/checkout/{tenant}/{checkoutId}/options")
    @Headers(
        "x-jet-application-id: 15",
        "Requires-User-Auth: true",
        "Content-Type: application/json;v=1"
    )
    @ConverterAnnotation
    suspend fun getCheckoutOptions(
        @Path("tenant") tenant: String,
        @Path("checkoutId") checkoutId: String,
        @Header("x-jet-application-version") jetApplicationVersionValue: String
    ): CheckoutOptionsResponse
}
