/*
 * Carries approximate and ranged ETA minutes; any field missing from the input decodes as null.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiDeliveryCollectionEtaMinutes(
    val approximate: ApiEtaMinutes? = null,
    val rangeLower: ApiEtaMinutes? = null,
    val rangeUpper: ApiEtaMinutes? = null
)
