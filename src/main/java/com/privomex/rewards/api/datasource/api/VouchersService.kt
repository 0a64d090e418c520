/*
 * Declares one Retrofit suspend call that fetches the signed-in consumer's voucher wallet for the
 * tenant given in the path, sending Requires-User-Auth: true.
 */
package com.privomex.rewards.api.datasource.api

import app.interceptors.ConverterAnnotation
import com.privomex.rewards.api.datasource.api.responses.VouchersWalletResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface VouchersService {
  @ConverterAnnotation
  @GET("/consumers/{tenant}/wallet")
  @Headers("Requires-User-Auth: true")
  suspend fun getVouchersWallet(@Path("tenant") tenant: String): VouchersWalletResponse
}
