/*
 * Reads the discountPercentage key into percentage, a whole-number value with no default.
 */
package com.privomex.tellenia.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StampCardOfferInformation(
    @SerialName("discountPercentage") val percentage: Int
)
