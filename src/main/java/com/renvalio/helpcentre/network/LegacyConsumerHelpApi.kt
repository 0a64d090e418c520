/*
 * Older Retrofit service for the same help endpoints. Most methods return Call or Deferred
 * wrappers instead of suspending. A Call does nothing until the caller executes or enqueues it,
 * and the Deferred method needs a call adapter that supports Deferred. Only postSupportRequest
 * suspends, and it returns Response, so HTTP errors arrive as values rather than exceptions.
 */
package com.renvalio.helpcentre.network

import app.display.ConsumeHelpApiFlowResponse
import app.display.Customisation
import app.display.HelpAction
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import support.SupportRequest
import help.di.SupportResponse
import kotlinx.coroutines.Deferred
interface LegacyConsumerHelpApi {
    companion object;

    @GET
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
    )
    /**
     * Query values must already be percent-encoded, because encoded = true stops Retrofit from
     * encoding them.
     */
    fun get(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
    ): Call<ConsumeHelpApiFlowResponse>

    @POST
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Content-Type: application/json; charset=utf-8",
        "Requires-Bearer-Token: true",
    )
    /**
     * The body is serialised by the converter configured on the Retrofit instance.
     */
    fun post(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
        @Body body: Any,
    ): Call<ConsumeHelpApiFlowResponse>

    @POST
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Content-Type: application/json; charset=utf-8",
        "Requires-Bearer-Token: true",
    )
    fun post(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
    ): Call<ConsumeHelpApiFlowResponse>

    @POST("support-requests/{tenant}")
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
        "Error-Reponse: true"
    )
    /**
     * Check isSuccessful and errorBody on the Response, because a 4xx or 5xx reply is returned
     * rather than thrown.
     */
    suspend fun postSupportRequest(
        @Path("tenant", encoded = true) tenant: String,
        @Body body: SupportRequest?
    ): Response<SupportResponse>

    @GET("customisation/{countryCode}")
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
    )
    /**
     * Null orderId, origin or message values are left out of the query string.
     */
    fun customisation(
        @Path("countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?,
        @Query("requestContext") origin: String?,
        @Query("trigger") message: String?
    ): Call<Customisation>

    @GET("articles/{countryCode}/{articleId}")
    @Headers(
        "Accept: application/json; v17",
        "Accept-Version: 15",
        "Requires-Bearer-Token: true",
    )
    /**
     * Path placeholders bind by name, so the order of the parameters does not matter.
     */
    fun getArticleActions(
        @Path("articleId", encoded = true) articleId: String,
        @Path("countryCode", encoded = true) countryCode: String,
        @Query("orderId") orderId: String?
    ): Deferred<Customisation>

    @GET
    @Headers(
        "Accept: application/json; v17",
        "Requires-Bearer-Token: true",
    )
    /**
     * This method sends no Accept-Version header, the same as getDeferredAction in
     * ConsumerHelpApi.
     */
    fun getDeferredAction(@Url url: String): Call<HelpAction>
}
