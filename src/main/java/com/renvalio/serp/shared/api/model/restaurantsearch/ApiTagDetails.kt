/*
 * Groups a tag's display name, key and priority, each with its own type; none has a default, so
 * decoding requires all three.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiTagDetails(
    val displayName: ApiTagName,
    val key: ApiTagKey,
    val priority: ApiTagPriority,
)
