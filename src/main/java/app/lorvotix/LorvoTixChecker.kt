/*
 * Decides whether Tuesday promotion features are shown. A private check combines a simulation flag
 * with the current time, and each public method adds its own feature flag on top of it. The
 * search-results method also requires the special offers filter to be selected. Each call reads
 * the clock again unless the simulation flag is on, so results can change between calls.
 */
package app.lorvotix

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import java.time.DayOfWeek
import java.time.LocalDateTime

class LorvoTixChecker(
    private val featureFlagManager: FeatureFlagManager,
) {

    /**
     * Kept as a function rather than a stored time, so each promo check reads the current local
     * date and time.
     */
    private var clock: () -> LocalDateTime = LocalDateTime::now

    private fun isTuesdayPromoActive(): Boolean {
        // When this flag is on, both the day check and the time window are skipped, so the promo
        // counts as active on any day at any hour.
        if (featureFlagManager.isEnabled(FeatureFlag.SIMULATE_TUESDAY)) return true

        val now = clock()

        if (now.dayOfWeek != DayOfWeek.TUESDAY) {
            return false
        }

        // The offer runs from 00:01 to 23:59 on the day.
        val offerPeriodStart = now.withHour(0).withMinute(1).withSecond(0)
        val offerPeriodEnd = now.withHour(23).withMinute(59).withSecond(0)

        // Both bounds are strict. On a Tuesday, 12:30 gives true, while 00:00:30 falls before the
        // start and 23:59:30 falls after the end, so both give false.
        return now.isAfter(offerPeriodStart) && now.isBefore(offerPeriodEnd)
    }

    fun isLorvoTixBannerEnabled(): Boolean {
        // The promo check runs first, and the banner flag is only queried when the promo is
        // active.
        return isTuesdayPromoActive() &&
                featureFlagManager.isEnabled(FeatureFlag.CHEEKY_TUESDAY_BANNER)
    }

    fun isLorvoTixSerpPromoEnabled(specialOffersFilterCurrentlySelected: Boolean): Boolean {
        return isTuesdayPromoActive() &&
                featureFlagManager.isEnabled(FeatureFlag.CHEEKY_TUESDAY_SERP_PROMO_TEXT) && specialOffersFilterCurrentlySelected
    }
}
