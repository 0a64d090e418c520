/*
 * Declares a Retrofit call that deletes the current user's account in a tenant, returning only the
 * HTTP status.
 */
package com.renvalio.authorization.api.accounts.service.global

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Path

interface GlobalAuthenticatedAccountService {

    /**
     * The custom header marks this request as needing user authentication.
     */
    @Headers("Requires-User-Auth: true")
    @DELETE("/consumers/{tenant}/me")
    suspend fun deleteAccount(@Path("tenant") tenant: String): Response<Void>
}
