/*
 * Gathers the feature flags that decide which optional entries the settings tab shows, one flag
 * per entry. Each flag arrives through the constructor and is read only by its own accessor.
 */
package app.settings.main

import app.featureflags.FeatureFlag

/**
 * The feature switch behind each optional entry of the settings tab.
 */
class MainSettingsFeatures(
    private val accountInfo: FeatureFlag,
    private val accountCredit: FeatureFlag,
    private val changePassword: FeatureFlag,
    private val deliveryAddresses: FeatureFlag,
    private val exclusions: FeatureFlag,
    private val notificationPreferences: FeatureFlag,
    private val lanraLia: FeatureFlag,
    private val feedback: FeatureFlag,
    private val dataConsent: FeatureFlag,
    private val dalveTro: FeatureFlag,
    private val languageSwitcher: FeatureFlag,
    private val courierSignup: FeatureFlag,
    private val corporateOrdering: FeatureFlag,
) {
    /**
     * Each accessor asks its flag on every call and caches nothing, so a flag whose value changes
     * is seen on the next call.
     */
    fun isAccountInfoEnabled(): Boolean = accountInfo.isEnabled()

    fun isAccountCreditEnabled(): Boolean = accountCredit.isEnabled()

    fun isChangePasswordEnabled(): Boolean = changePassword.isEnabled()

    fun isDeliveryAddressesEnabled(): Boolean = deliveryAddresses.isEnabled()

    fun isExclusionsEnabled(): Boolean = exclusions.isEnabled()

    fun isNotificationPreferencesEnabled(): Boolean = notificationPreferences.isEnabled()

    fun isLanraLiaEnabled(): Boolean = lanraLia.isEnabled()

    fun isFeedbackEnabled(): Boolean = feedback.isEnabled()

    fun isDataConsentEnabled(): Boolean = dataConsent.isEnabled()

    fun isDalveTroEnabled(): Boolean = dalveTro.isEnabled()

    fun isLanguageSwitcherEnabled(): Boolean = languageSwitcher.isEnabled()

    fun isCourierSignupEnabled(): Boolean = courierSignup.isEnabled()

    fun isCorporateOrderingEnabled(): Boolean = corporateOrdering.isEnabled()
}
