/*
 * Retrofit calls for tenant-scoped account actions that send no user-auth header: password resets
 * and account creation. Every path includes the tenant argument. The reset lookup (GET) and the
 * password change (PUT) share the token path segment.
 */
package com.renvalio.authorization.api.accounts.service.global

import accountmodel.ChangePasswordRequest
import accountmodel.CreateAccountRequest
import accountmodel.CreateAccountResponse
import accountmodel.CreateGuestAccountRequest
import accountmodel.PasswordResetFlow
import accountmodel.ResetPasswordRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface GlobalUnauthenticatedAccountService {

    @GET("/consumers/{tenant}/password-resets/{token}")
    suspend fun getPasswordResetFlow(
        @Path("tenant") tenant: String,
        @Path("token") token: String
    ): Response<PasswordResetFlow>

    /**
     * This header overrides Content-Type so the body is sent with a version 2.0 media-type
     * parameter.
     */
    @Headers("Content-Type: application/json; v=2.0; charset=utf-8")
    @POST("/consumers/{tenant}/password-resets")
    suspend fun resetPassword(
        @Path("tenant") tenant: String,
        @Body request: ResetPasswordRequest
    ): Response<Void>

    /**
     * Methods that return Response<Void> ignore the body, so callers must check the status code
     * themselves.
     */
    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(
        @Path("tenant") tenant: String,
        @Path("token") token: String,
        @Body password: ChangePasswordRequest
    ): Response<Void>

    @POST("/consumers/{tenant}")
    suspend fun createAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateAccountRequest
    ): Response<CreateAccountResponse>

    /**
     * Uses the same path as createAccount and differs only in body type. Because it returns the
     * body directly, Retrofit throws on a non-2xx status.
     */
    @POST("/consumers/{tenant}")
    suspend fun createGuestAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateGuestAccountRequest
    ): CreateAccountResponse
}
