/*
 * Retrofit declaration of payment endpoints under /payment/{tenant}: cancelling a payment,
 * removing stored one-click details for a payment type, authorising with a chosen method, and
 * listing a partner's payment options. Cancel and delete return Response<Void>, so success is read
 * from the status code alone and no body is parsed.
 */
package com.renvalio.checkout.api.service

import app.interceptors.ConverterAnnotation
import com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OneAppPaymentService {

    @ConverterAnnotation
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @POST("/payment/{tenant}/payments/{id}/cancel")
    suspend fun cancelPayment(
        @Path("tenant") tenant: String,
        @Path("id") paymentId: String
    ): Response<Void>

    @ConverterAnnotation
    @Headers(
        "Requires-User-Auth: true",
        "Error-Reponse: true"
    )
    @DELETE("/payment/{tenant}/options/{paymentType}/oneclickpaymentdetails")
    suspend fun deleteOneClickPaymentDetails(
        @Path("tenant") tenant: String,
        @Path("paymentType") paymentType: String
    ): Response<Void>

    @ConverterAnnotation
    @Headers(
        "Requires-User-Auth: true"
    )
    /**
     * The authorise body is returned parsed, so a non-2xx reply is thrown as an exception. The
     * Accept-Language value is forwarded exactly as given.
     */
    @POST("/payment/{tenant}/authorize")
    suspend fun payWithSelectedPaymentMethod(
        @Path("tenant") tenant: String,
        @Body request: PaymentProviderAuthoriseRequest,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): PaymentProviderAuthoriseResponse

    /**
     * serviceType may be null, and in that case Retrofit leaves the query parameter out of the URL
     * entirely.
     */
    @Headers("Requires-User-Auth: true")
    @GET("/payment/{tenant}/partners/{partnerId}/options")
    @ConverterAnnotation
    suspend fun getPaymentOptionPartners(
        @Path("tenant") tenant: String,
        @Path("partnerId") partnerId: String,
        @Query("serviceType") serviceType: String?,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): PaymentOptionPartnersResponse
}
