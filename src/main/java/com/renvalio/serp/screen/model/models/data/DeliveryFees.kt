package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.Serializable

/**
 * Amounts in cents; bands may be missing.
 */
@Serializable
data class DeliveryFees(
    val minimumOrderValue: Int,
    val bands: List<DeliveryFeeBand>? = null,
)
