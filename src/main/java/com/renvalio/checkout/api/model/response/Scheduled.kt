package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A scheduled slot. The app sends its bounds as fromUtc and toUtc; the checkout reads back the
 * chosen slot as time.
 */
@Serializable
data class Scheduled(
    val fromUtc: String? = null,
    val toUtc: String? = null,
    val time: String? = null
)
