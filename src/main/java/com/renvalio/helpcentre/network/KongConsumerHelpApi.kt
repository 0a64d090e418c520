/*
 * Retrofit interface for the help endpoints: per-country customisation, article actions and
 * support requests, plus generic GET and POST calls to any given URL. The methods return different
 * wrappers (Call, Deferred or a suspending Response), so each caller decides how the request runs.
 * Every method sends a JSON Accept header carrying v15 next to its Requires-* headers.
 */
package com.renvalio.helpcentre.network

import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import responses.DeferredActionResponse
import responses.HelpActionsResponse
import responses.JsonResponse
import requests.SupportRequest

interface KongConsumerHelpApi {

    /**
     * Retrofit drops a header or query whose value is null, and it sends a Boolean header as true
     * or false. The country code is inserted into the path without URL-encoding.
     */
    @Headers("Accept: application/json; v15", "Requires-Bearer-Token: true")
    @GET("customisation/{countryCode}")
    fun customisation(
            @Path(value = "countryCode", encoded = true) countryCode: String,
            @Header("x-je-ex-flatten-bad-items") experimentHeader: Boolean?,
            @Header("x-je-ex-flatten-bad-items-exp-2") experimentHeaderExp2: Boolean?,
            @Query("orderId") orderId: String?,
            @Query("requestContext") origin: String?,
            @Query("trigger") message: String?
    ): Call<HelpActionsResponse>


    /**
     * The URL may be absolute or relative to the base URL, and the query map values must already
     * be URL-encoded.
     */
    @Headers("Accept: application/json; v15", "Requires-User-Auth: true")
    @GET
    operator fun get(
            @Url url: String,
            @QueryMap(encoded = true) queryParameters: Map<String, String>
    ): Call<JsonResponse>

    @Headers("Accept: application/json; v15", "Requires-User-Auth: true")
    @GET
    fun getDeferredAction(@Url url: String): Call<DeferredActionResponse>

    @Headers("Accept: application/json; v15", "Content-Type: application/json; charset=utf-8", "Requires-User-Auth: true")
    @POST
    fun post(
            @Url url: String,
            @QueryMap(encoded = true) queryParameters: Map<String, String>
    ): Call<JsonResponse>

    /**
     * The body is converted by whichever converter is registered for Any.
     */
    @Headers("Accept: application/json; v15", "Content-Type: application/json; charset=utf-8", "Requires-User-Auth: true")
    @POST
    fun post(
            @Url url: String,
            @QueryMap(encoded = true) queryParameters: Map<String, String>,
            @Body body: Any
    ): Call<JsonResponse>

    /**
     * articleId is nullable in the signature, but Retrofit rejects a null path value with an
     * IllegalArgumentException. Returning Deferred also needs a matching call adapter on the
     * Retrofit instance.
     */
    @GET("articles/{countryCode}/{articleId}")
    @Headers("Accept: application/json; v15", "Requires-User-Auth: true")
    fun getArticleActions(
            @Path(value = "articleId", encoded = true) articleId: Long?,
            @Path(value = "countryCode", encoded = true) countryCode: String,
            @Query("orderId") orderId: String?
    ): Deferred<HelpActionsResponse>

    /**
     * Because the return type is Response, a non-2xx status comes back as a value and is not
     * thrown.
     */
    @Headers("Accept: application/json; v15", "Requires-User-Auth: true", "Error-Reponse: true")
    @POST("support-requests/{tenant}")
    suspend fun postSupportRequest(@Path(value = "tenant", encoded = true) tenant: String,
                                                 @Body body: SupportRequest): Response<Any>

    /**
     * The empty companion lets extension functions be declared on KongConsumerHelpApi.Companion.
     */
    companion object

}
