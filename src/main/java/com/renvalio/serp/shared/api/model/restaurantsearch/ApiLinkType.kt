/*
 * Lists the kinds of link target (filter, restaurant, or other), and encodes them through
 * ApiLinkTypeSerializer instead of the default enum serializer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import app.serp.serializers.ApiLinkTypeSerializer

@Serializable(with = ApiLinkTypeSerializer::class)
public enum class ApiLinkType {
    FILTER,
    RESTAURANT,
    OTHER_LINK_TYPE,
}
