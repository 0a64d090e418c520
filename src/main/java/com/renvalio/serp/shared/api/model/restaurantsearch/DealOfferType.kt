/*
 * Enumerates the deal offer kinds used by the search API model.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.DealOfferTypeSerializer

/**
 * The custom serializer, not the default name-based one, maps these constants to and from the
 * wire.
 */
@Serializable(with = DealOfferTypeSerializer::class)
enum class DealOfferType {
    PERCENT,
    FREE_ITEM,
    BOGOF,
    BOGOF_MIX_MATCH,
    STAMP_CARD,
    NOTIFICATION,
    OTHER_LAYOUT,
}
