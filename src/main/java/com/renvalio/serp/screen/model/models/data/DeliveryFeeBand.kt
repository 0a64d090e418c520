package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.Serializable

/**
 * Amounts in cents: the fee applies to orders of at least minimumAmount.
 */
@Serializable
data class DeliveryFeeBand(
    val minimumAmount: Int,
    val fee: Int,
)
