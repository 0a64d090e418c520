/*
 * Available fulfilment slots, whether ASAP is offered, and any issues; every field falls back to a
 * default when missing.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FulfilmentTimesResponse(
    val times: List<TimeFulfilment> = emptyList(),
    val asapAvailable: Boolean = false,
    val issues: List<Issue> = emptyList(),
    val isTimeServicesEnabled: Boolean = false
)
