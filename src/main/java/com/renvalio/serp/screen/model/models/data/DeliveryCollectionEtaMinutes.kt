package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A complete lower/upper range is shown in preference to the approximate value; any of the three
 * may be missing.
 */
@Serializable
data class DeliveryCollectionEtaMinutes(
    @SerialName("RangeLower") val lowerRange: Int? = null,
    @SerialName("RangeUpper") val upperRange: Int? = null,
    @SerialName("Approximate") val approximate: Int? = null,
)
