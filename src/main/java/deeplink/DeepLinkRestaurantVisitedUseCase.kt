package deeplink

/**
 * Tells whether a restaurant's menu was opened from a referral campaign link, by the utm_campaign
 * the link carried.
 */
class DeepLinkRestaurantVisitedUseCase {

    fun isReferralVisit(restaurantSeoName: String, utmCampaign: String): Boolean =
        restaurantSeoName.isNotEmpty() && utmCampaign.contains("referral", ignoreCase = true)
}
