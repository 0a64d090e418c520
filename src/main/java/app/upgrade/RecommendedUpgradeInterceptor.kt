package app.upgrade

import app.interceptor.DestinationInterceptor
import redirect.RedirectDestination
import mobileservices.MobileServicesChecker

/**
 * Redirects to the in-car version of the recommended upgrade destination when mobile services are available
 */
class RecommendedUpgradeInterceptor(private val mobileServicesChecker: MobileServicesChecker) :
    DestinationInterceptor<RecommendedUpgradeDestination> {
    /**
     * Returns the given destination untouched when mobile services are unavailable; each available
     * check builds a fresh in-car destination.
     */
    override fun invoke(destination: RecommendedUpgradeDestination): RedirectDestination {
        if (mobileServicesChecker.isAvailable()) {
            return RecommendedUpgradeInCarDestination()
        }
        return destination
    }
}
