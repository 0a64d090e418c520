/*
 * Decodes one product from the JSON keys StrProductId, Price and FullName, all of which must be
 * present.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiProduct(
    @SerialName("StrProductId")
    val productId: String,
    @SerialName("Price")
    val price: Long,
    @SerialName("FullName")
    val fullName: String,
)
