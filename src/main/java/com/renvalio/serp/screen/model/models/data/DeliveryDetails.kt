package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts in the currency's main unit, e.g. 2.5 for a fee of 250 cents.
 */
@Serializable
data class DeliveryDetails(
    @SerialName("MinimumOrderValue") val minOrderValue: Double,
    @SerialName("MinimumDeliveryCost") val minimumDelivery: Double,
    @SerialName("MaximumDeliveryCost") val maximumDelivery: Double,
)
