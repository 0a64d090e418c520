/*
 * Fetches social login providers for a tenant from a query parameter, with no appId, unlike
 * IntlAccountKongService.
 */
package com.renvalio.authorization.api.accounts.service.intl

import auth.social.api.SocialProvidersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface IntlAccountService {
    @GET("/authorize/providers")
    suspend fun getSocialProviders(@Query("tenant") tenant: String): Response<SocialProvidersResponse>
}
