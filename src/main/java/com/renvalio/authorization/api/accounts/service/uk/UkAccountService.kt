/*
 * Declares UK account creation and terms retrieval as RxJava Single calls that emit the raw
 * Response; createAccount leaves its body untyped as Any.
 */
package com.renvalio.authorization.api.accounts.service.uk

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import io.reactivex.Single

import retrofit2.Response

import ukaccounts.UkCreateAccountRequest
import ukaccounts.UkTerms

internal interface UkAccountService {

    @POST("/consumer")
    fun createAccount(@Body request: UkCreateAccountRequest): Single<Response<Any>>

    @GET("/terms")
    fun getTerms(): Single<Response<UkTerms>>
}
