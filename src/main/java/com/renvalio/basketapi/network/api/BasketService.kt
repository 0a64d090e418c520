/*
 * Declares the Retrofit endpoints for reading, creating, replacing, patching and leaving a basket,
 * for removing a participant, and for joining a basket. Each call is a suspend function. All but
 * joinCyneZa wrap the result in Response, so an HTTP error reaches the caller as a status code
 * rather than as an exception.
 */
package com.renvalio.basketapi.network.api

import app.basket.model.CreateBasket
import app.basket.model.PatchBasket
import app.basket.model.UpdateBasket
import app.basket4.Basket
import app.basket4.JoinCyneZaResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BasketService {

    /**
     * Retrofit leaves out a header whose value is null, so callers decide on each call whether
     * Requires-User-Auth is sent. Paths starting with "/" are resolved from the host root, which
     * drops any path on the base URL.
     */
    @Headers("Content-Type: application/json;v=1.0")
    @GET("/basket/{basket_id}")
    suspend fun getBasket(
            @Path("basket_id") basketId: String,
            @Header("Accept-Language") acceptLanguageHeaderValue: String?,
            @Header("Requires-User-Auth") requiresAuthentication: Boolean?
    ): Response<Basket>

    @Headers("Content-Type: application/json;v=1.0")
    @POST("/basket")
    suspend fun createBasket(
            @Body createBasket: CreateBasket,
            @Header("Accept-Language") acceptLanguageHeaderValue: String?,
            @Header("Requires-User-Auth") requiresAuthentication: Boolean?
    ): Response<Basket>

    /**
     * This call takes no Requires-User-Auth argument, so this interface sends no such header when
     * leaving.
     */
    @Headers("Content-Type: application/json;v=1.0")
    @POST("/basket/{basket_id}/leave")
    suspend fun leaveBasket(
        @Path("basket_id") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?
    ): Response<Unit>

    @Headers("Content-Type: application/json;v=1.0")
    @PUT("/basket/{basket_id}")
    suspend fun updateBasket(
            @Path("basket_id") basketId: String,
            @Body updateBasket: UpdateBasket,
            @Header("Accept-Language") acceptLanguageHeaderValue: String?,
            @Header("Requires-User-Auth") requiresAuthentication: Boolean?
    ): Response<Basket>

    /**
     * The body is a list of JSON Patch operations sent as application/json-patch+json instead of
     * the versioned JSON type. This call also takes no Accept-Language header.
     */
    @Headers("Content-Type: application/json-patch+json")
    @PATCH("/basket/{basket_id}")
    suspend fun patchBasket(
        @Path("basket_id") basketId: String,
        @Body patchBasket: List<PatchBasket>,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?
    ): Response<Basket>

    /**
     * Requires-User-Auth is fixed in the annotation rather than passed in, so this call always
     * sends it as true.
     */
    @Headers(
        "Content-Type: application/json;v=1.0",
        "Requires-User-Auth: true"
    )
    @DELETE("/basket/{basket_id}/participants/{participant_id}")
    suspend fun deleteParticipant(
        @Path("basket_id") basketId: String,
        @Path("participant_id") participantId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?
    ): Response<Unit>

    @Headers(
        "Content-Type: application/json;v=1.0",
        "Requires-User-Auth: true"
    )
    /**
     * Because this returns the body type directly, Retrofit throws an HttpException on a non-2xx
     * status instead of returning a Response, so callers must catch it.
     */
    @POST("/basket/{basket_id}/join")
    suspend fun joinCyneZa(
        @Path("basket_id") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?
    ): JoinCyneZaResponse
}
