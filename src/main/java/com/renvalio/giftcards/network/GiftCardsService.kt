/*
 * Sends a RedemptionBody holding a PIN to the tenant's gift card redemption endpoint as a
 * suspending POST, and returns the decoded RedemptionResponse.
 */
package com.renvalio.giftcards.network

import network.ApiRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit service for redeeming gift card codes.
 */
interface GiftCardsService {
    /**
     * The tenant argument fills the {tenant} path segment.
     */
    @POST("/consumers/{tenant}/me/giftcard-redemptions")
    @ApiRequest
    suspend fun redeemCode(
        @Path("tenant") tenant: String,
        @Body cyleRexSuggestionsBody: RedemptionBody
    ): RedemptionResponse
}
