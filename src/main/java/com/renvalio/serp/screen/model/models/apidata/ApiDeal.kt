/*
 * Holds one deal decoded from capitalised JSON keys.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Description must be present, and any other key that is absent decodes as null.
 */
@Serializable
data class ApiDeal(
    @SerialName("Description")
    val description: String,
    @SerialName("DiscountPercent")
    val discountPercent: Double? = null,
    @SerialName("QualifyingPrice")
    val qualifyingPrice: Double? = null,
    @SerialName("OfferType")
    val offerType: String? = null,
)
