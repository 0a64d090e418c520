package com.renvalio.consumer.api.service

import consumermodel.ConsumerAddresses
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The signed-in consumer's address book.
 */
interface ConsumerAddressService {

    @Headers("Requires-User-Auth: true")
    @GET("consumers/{tenant}/me/addresses")
    suspend fun getAddresses(@Path("tenant") tenant: String): ConsumerAddresses
}
