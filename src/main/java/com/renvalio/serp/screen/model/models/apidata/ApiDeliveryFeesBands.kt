/*
 * Holds one fee band: a minimum amount and its fee, both required.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
class ApiDeliveryFeesBands(
    val minimumAmount: Int,
    val fee: Int
)
