package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A dish matching a dish search; price in cents.
 */
@Serializable
data class Product(
    @SerialName("StrProductId") val id: String,
    @SerialName("FullName") val name: String,
    @SerialName("Price") val price: Long,
    @SerialName("ServingsDescription") val servingsDescription: String = "",
)
