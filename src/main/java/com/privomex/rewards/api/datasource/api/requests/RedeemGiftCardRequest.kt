/*
 * Request body whose code property is sent under the JSON key pin.
 */
package com.privomex.rewards.api.datasource.api.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RedeemGiftCardRequest(
  @SerialName("pin") val code: String
)
