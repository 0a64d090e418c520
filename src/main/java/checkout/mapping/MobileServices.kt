package checkout.mapping

import mobileservices.MobileServicesChecker

/**
 * Whether Google Play services are on the device, which Google Pay needs.
 */
internal fun MobileServicesChecker.hasGoogleMobileServices(): Boolean = isPlayServices()

/**
 * Whether the device runs Huawei Mobile Services instead of Google's, where PayPal can't be offered.
 */
internal fun MobileServicesChecker.hasHuaweiMobileServices(): Boolean = isHuaweiServices()
