package com.renvalio.location.api.model.domain.pinnedconsumeraddress

import com.renvalio.location.api.model.domain.Location

/**
 * A saved address and the point the user pinned for it.
 */
data class PinnedConsumerAddress(
    val city: String,
    val formattedAddress: String,
    val coordinates: Location
)
