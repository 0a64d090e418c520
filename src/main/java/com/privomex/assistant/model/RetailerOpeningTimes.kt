/*
 * Pairs a service type string with a serializable list of TimesPerDay entries.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class RetailerOpeningTimes(
    val serviceType: String,
    val timesPerDay: List<TimesPerDay>
)
