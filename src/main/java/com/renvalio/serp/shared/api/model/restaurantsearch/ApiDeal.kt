/*
 * Holds one serializable deal: its description plus an offer type, which DealOfferTypeSerializer
 * reads and writes.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.DealOfferTypeSerializer

@Serializable
data class ApiDeal(
    val description: ApiDealDescription,
    @Serializable(with = DealOfferTypeSerializer::class)
    val offerType: DealOfferType
)
