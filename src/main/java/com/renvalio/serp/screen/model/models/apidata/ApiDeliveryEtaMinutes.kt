/*
 * Holds a delivery time estimate in minutes, decoded from capitalised JSON keys.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is optional and decodes as null when absent.
 */
@Serializable
data class ApiDeliveryEtaMinutes(
    @SerialName("RangeLower")
    val rangeLower: Int? = null,
    @SerialName("RangeUpper")
    val rangeUpper: Int? = null,
    @SerialName("Approximate")
    val approximate: Int? = null,
)
