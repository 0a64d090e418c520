/*
 * Sends a form-encoded token request to /connect/token, with authorization, grant-type marker and
 * reCAPTCHA values passed as headers.
 */
package com.renvalio.authorization.api.authentication

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import tokenmodel.AccessTokenResponse

interface AuthenticationService {
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun createAccessToken(
        @Header("Authorization") authorizationHeader: String,
        @Header("Grant-Type-Marker-Header") grantTypeHeader: String,
        @Header("x-recaptcha-answer") recaptchaAnswer: String,
        @FieldMap fields: Map<String, @JvmSuppressWildcards String>
    ): Response<AccessTokenResponse>
}
