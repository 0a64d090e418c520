/*
 * Fetches social login providers through query parameters for tenant and appId, returning the raw
 * Response so callers can check the status.
 */
package com.renvalio.authorization.api.accounts.service.intl

import auth.social.api.SocialProvidersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface IntlAccountKongService {
    @GET("/api/socialproviders")
    suspend fun getSocialProviders(
        @Query("tenant") tenant: String,
        @Query("appId") appId: String
    ): Response<SocialProvidersResponse>
}
