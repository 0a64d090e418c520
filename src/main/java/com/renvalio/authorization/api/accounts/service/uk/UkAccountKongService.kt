/*
 * Declares the UK password-reset calls as suspend Retrofit endpoints that return raw Response
 * wrappers, with the tenant taken as the last parameter of each.
 */
package com.renvalio.authorization.api.accounts.service.uk

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path

import retrofit2.Response

import ukaccounts.UkChangePasswordRequest
import ukaccounts.UkResetPasswordRequest

internal interface UkAccountKongService {

    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(@Path("token") token: String, @Body password: UkChangePasswordRequest, @Path("tenant") tenant: String): Response<Void>

    @POST("/consumers/{tenant}/password-resets")
    suspend fun resetPassword(@Body request: UkResetPasswordRequest, @Path("tenant") tenant: String): Response<Void>

    companion object
}
