package com.renvalio.authorization.api.kong.service

import com.renvalio.authorization.api.kong.model.KongTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Client (app) token of the API gateway: a client_credentials grant on the token endpoint.
 */
interface KongTokenService {
    @FormUrlEncoded
    @POST("/connect/token")
    fun getClientTokenAsync(
        @Header("client_id") clientId: String,
        @Header("Grant-Type-Marker-Header") grantType: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): Deferred<Response<KongTokenResponse>>
}
