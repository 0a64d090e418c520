package com.renvalio.user.preferences.api.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The marketing channels the user is subscribed to. Nothing is subscribed by default.
 */
@Parcelize
data class MarketingPreferencesSubscriptionStatus(
    val isEmailSubscribed: Boolean = false,
    val isThirdParty: Boolean = false,
    val isPushEnabled: Boolean = false,
    val isSmsEnabled: Boolean = false,
) : Parcelable {
    /**
     * The marketing switch stands for the email subscription.
     */
    val isSubscribed: Boolean get() = isEmailSubscribed
}
