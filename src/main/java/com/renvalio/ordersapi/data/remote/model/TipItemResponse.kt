/*
 * One named tip line with its value and amount, each 0.0 when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TipItemResponse(
    val name: String? = null,
    val value: Double = 0.0,
    val amount: Double = 0.0
)
