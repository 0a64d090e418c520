/*
 * A price adjustment. JSON "type" fills adjustmentType and "amount" fills price, which is 0.0 when
 * absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentResponse(
    val name: String? = null,
    @SerialName("type")
    val adjustmentType: String? = null,
    val description: String? = null,
    @SerialName("amount")
    val price: Double = 0.0
)
