package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * title is the offer text shown on the card; type is the offer kind, e.g. "StampCard".
 */
@Serializable
data class Deal(
    @SerialName("Description") val title: String? = null,
    @SerialName("OfferType") val type: String? = null,
)
