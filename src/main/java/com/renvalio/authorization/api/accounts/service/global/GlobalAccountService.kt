/*
 * Declares the Retrofit endpoints for creating accounts, counting accounts by email address and
 * address type, and running the password-reset flow, each scoped by a tenant path segment. Every
 * call is a suspend function, so callers run it from a coroutine. Most calls return a Response
 * wrapper, which leaves status-code checks to the caller; guest creation is the exception, as its
 * own comment notes.
 */
package com.renvalio.authorization.api.accounts.service.global

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import accountmodel.CreateAccountResponse
import accountmodel.ChangePasswordRequest
import accountmodel.CreateAccountRequest
import accountmodel.CreateGuestAccountRequest
import accountmodel.PasswordResetFlow
import accountmodel.ResetPasswordRequest

import retrofit2.Response

@Suppress("LongParameterList", "ReturnCount")
internal interface GlobalAccountService {

    @POST("/consumers/{tenant}")
    suspend fun createAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateAccountRequest
    ): Response<CreateAccountResponse>

    /**
     * This posts to the same endpoint as createAccount with a different body type. It returns
     * CreateAccountResponse directly, so a non-2xx response throws instead of being returned.
     */
    @POST("/consumers/{tenant}")
    suspend fun createGuestAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateGuestAccountRequest
    ): CreateAccountResponse

    /**
     * The literal ?count starts the query string. Retrofit appends emailAddress and accountType
     * after it, giving for example /consumers/t/?count&emailAddress=a&accountType=b.
     */
    @GET("/consumers/{tenant}/?count")
    suspend fun getAccountsCount(
        @Path("tenant") tenant: String,
        @Query("emailAddress") emailAddress: String,
        @Query("accountType") accountType: String
    ): Response<Int>

    @GET("/consumers/{tenant}/password-resets/{token}")
    suspend fun getPasswordResetFlow(
        @Path("tenant") tenant: String,
        @Path("token") token: String
    ): Response<PasswordResetFlow>

    /**
     * This explicit Content-Type with v=2.0 applies only to this call; the other calls send
     * whatever content type the body converter produces.
     */
    @Headers("Content-Type: application/json; v=2.0; charset=utf-8")
    @POST("/consumers/{tenant}/password-resets")
    suspend fun resetPassword(
        @Path("tenant") tenant: String,
        @Body request: ResetPasswordRequest
    ): Response<Void>

    /**
     * Uses the same path as getPasswordResetFlow but with PUT, sending the new password for the
     * reset that token identifies.
     */
    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(
        @Path("tenant") tenant: String,
        @Path("token") token: String,
        @Body password: ChangePasswordRequest
    ): Response<Void>
}
