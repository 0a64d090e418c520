/*
 * Holds the JSON value field as a private Int, exposed only through getBalance.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditBalanceResponse(
  @SerialName("value") private val value: Int
) {
  fun getBalance(): Int = value
}
