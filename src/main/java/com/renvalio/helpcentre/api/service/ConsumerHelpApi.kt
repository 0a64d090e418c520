/*
 * Retrofit service for the consumer help flow: generic GET and POST against URLs supplied at call
 * time, support requests, country customisation, article actions and deferred actions. Every
 * method suspends and returns the converted body directly, so a non-2xx reply is thrown as an
 * HttpException instead of being returned.
 */
package com.renvalio.helpcentre.api.service

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiCustomisation
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpFlowResponse
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpSupportRequestBody
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpSupportTicketResponse
import app.interceptors.ConverterAnnotation
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface ConsumerHelpApi {
    /**
     * The empty companion lets extension functions be declared on ConsumerHelpApi.Companion.
     */
    companion object;

    @ConverterAnnotation
    @GET
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
    )
    /**
     * The url may be absolute or relative to the base URL. Query values are inserted as given, so
     * "a%20b" stays as it is and does not become "a%2520b".
     */
    suspend fun valnorenGet(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
    ): ApiHelpFlowResponse

    @ConverterAnnotation
    @POST
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Content-Type: application/json; charset=utf-8",
        "Requires-Bearer-Token: true",
    )
    /**
     * Same headers as valnorenGet plus a JSON content type for the body.
     */
    suspend fun valnorenPost(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
        @Body body: Any?,
    ): ApiHelpFlowResponse

    /**
     * Path encoding is off, so a tenant such as "gb/retail" keeps its slash and fills two path
     * segments.
     */
    @POST("support-requests/{tenant}")
    @ConverterAnnotation
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
        "Error-Reponse: true"
    )
    suspend fun postSupportRequest(
        @Path("tenant", encoded = true) tenant: String,
        @Body body: ApiHelpSupportRequestBody?
    ): ApiHelpSupportTicketResponse

    @ConverterAnnotation
    @GET("customisation/{countryCode}")
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
    )
    /**
     * Retrofit drops null query arguments, so a call with only countryCode "GB" requests
     * customisation/GB with no query string.
     */
    suspend fun customisation(
        @Path("countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?,
        @Query("requestContext") origin: String?,
        @Query("trigger") message: String?
    ): ApiCustomisation

    @ConverterAnnotation
    @GET("articles/{countryCode}/{articleId}")
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true"
    )
    /**
     * Placeholders are filled by name, not by position, so articleId still comes after countryCode
     * in the path.
     */
    suspend fun getArticleActions(
        @Path("articleId", encoded = true) articleId: String,
        @Path("countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?
    ): ApiCustomisation

    @ConverterAnnotation
    @GET
    @Headers(
        "Accept: application/json; v17",
        "Requires-Bearer-Token: true",
    )
    /**
     * Unlike the other methods, this one sends no Accept-Version header. An absolute url replaces
     * the base URL entirely.
     */
    suspend fun getDeferredAction(@Url url: String): ApiHelpAction
}
