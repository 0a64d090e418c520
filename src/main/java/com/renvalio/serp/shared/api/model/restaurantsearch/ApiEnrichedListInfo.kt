/*
 * Holds decoded enriched-list metadata; every property defaults to null, so a payload missing any
 * key still decodes, and linkType is read through ApiLinkTypeSerializer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.ApiLinkTypeSerializer

@Serializable
data class ApiEnrichedListInfo(
    val subtitle: ApiEnrichedListSubtitle? = null,
    val trackingId: ApiEnrichedListTrackingId? = null,
    val focusedProperties: List<String>? = null,
    val linkId: String? = null,
    @Serializable(with = ApiLinkTypeSerializer::class)
    val linkType: ApiLinkType? = null
)
