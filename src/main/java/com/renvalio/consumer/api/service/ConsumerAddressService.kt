/*
 * Retrofit suspend calls for the signed-in consumer's addresses. Each is scoped by a tenant path
 * segment and marked with the Requires-User-Auth header for the HTTP client to act on.
 */
package com.renvalio.consumer.api.service

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumermodel.AddedConsumerAddress
import consumermodel.ConsumerAddresses
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in consumer's address book.
 */
interface ConsumerAddressService {

    @Headers("Requires-User-Auth: true")
    @GET("consumers/{tenant}/me/addresses")
    suspend fun getAddresses(@Path("tenant") tenant: String): ConsumerAddresses

    @Headers("Requires-User-Auth: true")
    @POST("consumers/{tenant}/me/addresses")
    suspend fun addAddress(@Path("tenant") tenant: String, @Body address: ConsumerAddress): AddedConsumerAddress

    /**
     * The address is picked by its numeric id, and the response body is returned as the updated
     * address.
     */
    @Headers("Requires-User-Auth: true")
    @PUT("consumers/{tenant}/me/addresses/{addressId}")
    suspend fun updateAddress(
        @Path("tenant") tenant: String,
        @Path("addressId") addressId: Long,
        @Body address: ConsumerAddress,
    ): ConsumerAddress

    /**
     * Returns nothing on success. As with other Retrofit suspend calls, a non-2xx response is
     * thrown as an HttpException.
     */
    @Headers("Requires-User-Auth: true")
    @DELETE("consumers/{tenant}/me/addresses/{addressId}")
    suspend fun deleteAddress(@Path("tenant") tenant: String, @Path("addressId") addressId: Long)
}
