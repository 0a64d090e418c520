/*
 * Serializable discount payload: type is required, while amount and percent default to null when
 * absent.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Discount(
    val amount: Int? = null,
    val percent: Float? = null,
    val type: String
)
