package com.renvalio.user.preferences.api.model.domain

/**
 * The marketing channels a consumer is subscribed to, one flag per channel; all off by default.
 */
data class MarketingPreferencesSubscriptionStatus(
    val isEmailSubscribed: Boolean = false,
    val isThirdParty: Boolean = false,
    val isPushEnabled: Boolean = false,
    val isSmsEnabled: Boolean = false
) {
    /** The one marketing switch stands for the email marketing subscription. */
    val isSubscribed: Boolean get() = isEmailSubscribed
}
