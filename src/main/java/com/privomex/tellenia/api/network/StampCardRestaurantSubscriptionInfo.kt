/*
 * Dates stay unparsed strings, null when absent; offerInformation has no default, so it is
 * required.
 */
package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

@Serializable
data class StampCardRestaurantSubscriptionInfo(
    val optInDate: String? = null,
    val optOutDate: String? = null,
    val offerInformation: StampCardOfferInformation
)
