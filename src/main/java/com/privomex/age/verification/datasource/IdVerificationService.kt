package com.privomex.age.verification.datasource

import com.privomex.age.verification.repository.DocumentResultResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The ID verification server: the access token that prepares the document SDK, and the result of
 * the check of a document the SDK uploaded.
 */
interface IdVerificationService {

    @Headers("Requires-User-Auth: true")
    @GET("id-verification/token")
    suspend fun mobileSdkAccessToken(): MobileSdkAccessTokenResponse

    @GET("id-verification/documents/{resultId}")
    suspend fun getDocumentResults(@Path("resultId") resultId: String): DocumentResultResponse
}

data class MobileSdkAccessTokenResponse(val accessToken: String?)
