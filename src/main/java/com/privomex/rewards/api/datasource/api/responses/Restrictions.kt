/*
 * Serializable restriction payload: endDate is required and kept as a raw string.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Restrictions(
    val endDate: String,
    @SerialName("minimumBasketTotal")
    val minOrderValue: Int = 0,
    val summaryText: String? = null
)
