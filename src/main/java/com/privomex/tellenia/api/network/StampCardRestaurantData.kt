/*
 * Wraps the required restaurantSubscriptionInfo object, renamed to subscriptionInfo and decoded as
 * StampCardRestaurantSubscriptionInfo.
 */
package com.privomex.tellenia.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StampCardRestaurantData(
    @SerialName("restaurantSubscriptionInfo") val subscriptionInfo: StampCardRestaurantSubscriptionInfo
)
