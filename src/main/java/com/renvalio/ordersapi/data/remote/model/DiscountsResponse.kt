/*
 * Bulk and restaurant discount totals, each null rather than zero when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscountsResponse(
    val bulk: Double? = null,
    val restaurant: Double? = null
)
