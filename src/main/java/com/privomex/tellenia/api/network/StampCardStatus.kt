package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * One restaurant's stamp card: the cards still collecting stamps and the rewards earned.
 */
@Serializable
data class StampCardStatus(
    val restaurant: StampCardRestaurant,
    val inProgress: List<StampCardInProgress> = emptyList(),
    val rewards: List<StampCardReward> = emptyList(),
    val restaurantSubscriptionInfo: StampCardRestaurantSubscriptionInfo? = null
) {
    @Serializable
    data class StampCardRestaurant(
        val restaurantId: String,
        val restaurantName: String,
        val restaurantSeoName: String,
        val restaurantLogoUrl: String? = null
    )

    /**
     * progressPercent runs from 0 to 100; expectedRewardDate is an unparsed ISO instant.
     */
    @Serializable
    data class StampCardInProgress(
        val stampCount: Int,
        val progressPercent: Int,
        val expectedRewardDate: String? = null
    )

    /**
     * value is in minor units (cents); expiryDate is an unparsed ISO instant.
     */
    @Serializable
    data class StampCardReward(
        val value: Int,
        val expiryDate: String
    )
}
