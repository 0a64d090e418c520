/*
 * A delivery time estimate in minutes, as a range and an approximate figure; any of them may be
 * missing and then reads as null.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryEtaMinutes(
    val rangeLower: Int? = null,
    val rangeUpper: Int? = null,
    val approximate: Int? = null,
)
