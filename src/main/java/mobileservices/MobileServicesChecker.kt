package mobileservices

import android.app.Application
import app.config.AppInfo
import app.config.getInstallerPackage
import app.config.isDebugOrMercedes
import app.debug.DebugPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Tells which store's services the device has: Google Play services, or Huawei's on a Huawei
 * device (or an AppGallery install) without them.
 */
class MobileServicesChecker internal constructor(
    private val application: Application,
    private val appInfo: AppInfo,
    private val debugPreferences: DebugPreferences,
) {

    fun isPlayServices(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS

    fun isHuaweiServices(): Boolean = !isPlayServices() &&
        (appInfo.buildManufacturer.equals(HUAWEI, ignoreCase = true) ||
            getInstallerPackage(application, debugPreferences).getOrNull() == HUAWEI_APP_GALLERY)

    /**
     * True when the device has no Google Play services, so features built on them stay off.
     */
    fun isRestricted(): Boolean = !isPlayServices()

    /**
     * True on an in-car (Mercedes-Benz) head unit, or with the debug setting that forces in-car mode.
     */
    fun isAvailable(): Boolean = isDebugOrMercedes(debugPreferences, appInfo.buildManufacturer)

    fun hasMobileServices(): Boolean = isPlayServices() || isHuaweiServices()

    private companion object {
        const val HUAWEI = "HUAWEI"
        const val HUAWEI_APP_GALLERY = "com.huawei.appmarket"
    }
}
