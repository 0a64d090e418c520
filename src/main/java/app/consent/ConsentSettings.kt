/*
 * Collects Firebase consent choices, each of which may be left unset as null, and turns them into
 * the map that Firebase Analytics consent calls take. Only ad storage and analytics storage can be
 * set here.
 */
package app.consent

import com.google.firebase.analytics.FirebaseAnalytics

class ConsentSettings {
    private var adStorage: FirebaseAnalytics.ConsentStatus? = null
    private var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null
    private var adUserData: FirebaseAnalytics.ConsentStatus? = null
    private var adPersonalization: FirebaseAnalytics.ConsentStatus? = null

    /**
     * Builds a fresh map on each call and leaves unset choices out rather than filling in a
     * default, so with only adStorage granted the map holds one entry.
     */
    fun toMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
        mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>().apply {
            adStorage?.let { put(FirebaseAnalytics.ConsentType.AD_STORAGE, it) }
            analyticsStorage?.let { put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, it) }
            adUserData?.let { put(FirebaseAnalytics.ConsentType.AD_USER_DATA, it) }
            adPersonalization?.let { put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, it) }
        }

    fun setAdStorage(value: FirebaseAnalytics.ConsentStatus?) { adStorage = value }
    fun setAnalyticsStorage(value: FirebaseAnalytics.ConsentStatus?) { analyticsStorage = value }
}
