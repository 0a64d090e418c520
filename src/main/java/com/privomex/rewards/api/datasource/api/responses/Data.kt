/*
 * Serialisable payload that maps the JSON key displayName onto deliveryPartner.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Data(
  @SerialName("displayName") val deliveryPartner: String? = null,
  @SerialName("code") val code: String? = null,
  @SerialName("currency") val currency: String? = null,
  val discount: Discount,
  val restrictions: Restrictions,
  val usage: Usage? = null
)
