package app.upgrade

import app.interceptor.DestinationInterceptor
import redirect.RedirectDestination
import mobileservices.MobileServicesChecker

/**
 * Redirects to the in-car version of the force upgrade destination when mobile services are available
 */
class ForceUpgradeInterceptor(private val mobileServicesChecker: MobileServicesChecker) :
    DestinationInterceptor<ForceUpgradeDestination> {
    /**
     * Passes the original destination through unchanged unless mobile services are available;
     * otherwise builds a new in-car destination.
     */
    override fun invoke(destination: ForceUpgradeDestination): RedirectDestination {
        if (mobileServicesChecker.isAvailable()) {
            return ForceUpgradeInCarDestination()
        }
        return destination
    }
}
