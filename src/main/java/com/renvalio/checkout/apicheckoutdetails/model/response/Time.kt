/*
 * Gives order timing as an asap flag, false when absent, plus a nullable Scheduled value.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Time(
    val asap: Boolean = false,
    val scheduled: Scheduled?
)
