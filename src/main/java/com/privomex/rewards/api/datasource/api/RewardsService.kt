/*
 * Declares Retrofit suspend calls for a tenant's signed-in consumer: reading the account credit
 * balance, and redeeming either a gift card PIN or a paycode. Each call fills {tenant} in the path
 * from its argument and sends the header Requires-User-Auth: true.
 */
package com.privomex.rewards.api.datasource.api

import app.interceptors.ApiLog
import app.interceptors.ConverterAnnotation
import com.privomex.rewards.api.datasource.api.requests.RedeemGiftCardRequest
import com.privomex.rewards.api.datasource.api.requests.RedeemPaycodeRequest
import com.privomex.rewards.api.datasource.api.responses.CreditBalanceResponse
import com.privomex.rewards.api.datasource.api.responses.RedeemGiftCardResponse
import com.privomex.rewards.api.datasource.api.responses.RedeemPaycodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RewardsService {

  /**
   * Only this call carries ApiLog; the two redemption calls do not.
   */
  @ConverterAnnotation
  @GET("/consumers/{tenant}/me/account-credit-balance")
  @Headers("Requires-User-Auth: true")
  @ApiLog(api = "accountcreditapi")
  suspend fun getCreditBalance(@Path("tenant") tenant: String): CreditBalanceResponse

  /**
   * The body is sent as {"pin": ...}, so the Kotlin parameter name does not reach the wire.
   */
  @ConverterAnnotation
  @POST("/consumers/{tenant}/me/giftcard-redemptions")
  @Headers("Requires-User-Auth: true")
  suspend fun redeemGiftCard(
    @Path("tenant") tenant: String,
    @Body pin: RedeemGiftCardRequest
  ): RedeemGiftCardResponse

  @ConverterAnnotation
  @POST("/consumers/{tenant}/me/paycode-redemptions")
  @Headers("Requires-User-Auth: true")
  suspend fun redeemPaycode(
    @Path("tenant") tenant: String,
    @Body paycode: RedeemPaycodeRequest
  ): RedeemPaycodeResponse
}
