/*
 * Declares the Retrofit calls for one checkout, addressed by tenant and checkout id: reading it,
 * patching its fields or its notes, and listing available fulfilment times, plus note types looked
 * up by restaurant id. Every call is a suspend function, so it must run inside a coroutine.
 */
package com.renvalio.checkout.apicheckoutdetails.client

import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateNotesRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentTimesResponse
import app.interceptors.ConverterAnnotation as ApiCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

interface CheckoutDetailsService {
    @GET("/checkout/{tenant}/{checkoutId}")
    @Headers("Requires-User-Auth: true", "Error-Reponse: true")
    @ApiCall
    suspend fun getCheckout(
        @Path(value = "tenant") tenant: String,
        @Path(value = "checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
    ): CheckoutResponse

    /**
     * Sends a list of op/path/value items to the URL that getCheckout reads. The list is
     * serialized in the order the caller built it.
     */
    @Headers("Requires-User-Auth: true", "Error-Reponse: true")
    @PATCH("/checkout/{tenant}/{checkoutId}")
    @ApiCall
    suspend fun updateCheckout(
        @Path(value = "tenant") tenant: String,
        @Path(value = "checkoutId") checkoutId: String,
        @Header("Content-Type") headerContentType: String,
        @Body checkoutUpdateRequest: List<CheckoutUpdateRequestBody>
    ): CheckoutUpdateResponse

    /**
     * This call is keyed by restaurant rather than checkout, so the caller needs a restaurant id.
     * Its Content-Type is fixed here.
     */
    @Headers("Content-Type: application/json; charset=utf-8", "Requires-User-Auth: true", "Error-Reponse: true")
    @GET("/restaurants/{tenant}/{restaurantId}/checkout-note-types")
    @ApiCall
    suspend fun getCheckoutNoteTypes(
        @Path(value = "tenant") tenant: String,
        @Path(value = "restaurantId") restaurantId: String
    ): CheckoutNoteTypesResponse

    /**
     * Uses the same PATCH URL as updateCheckout, but each item's value is a list of notes, so note
     * edits go out in their own request.
     */
    @Headers("Content-Type: application/json; charset=utf-8", "Requires-User-Auth: true", "Error-Reponse: true")
    @PATCH("/checkout/{tenant}/{checkoutId}")
    @ApiCall
    suspend fun updateNotesCheckout(
        @Path(value = "tenant") tenant: String,
        @Path(value = "checkoutId") checkoutId: String,
        @Body checkoutUpdateRequest: List<CheckoutUpdateNotesRequestBody>
    ): CheckoutUpdateResponse

    /**
     * Only the path values vary, because every header is fixed.
     */
    @GET("/checkout/{tenant}/{checkoutId}/fulfilment/availabletimes")
    @Headers("Content-Type: application/json; charset=utf-8", "Requires-User-Auth: true", "Error-Reponse: true")
    @ApiCall
    suspend fun getFulfilmentTimes(
        @Path(value = "tenant") tenant: String,
        @Path(value = "checkoutId") checkoutId: String,
    ): FulfilmentTimesResponse
}
