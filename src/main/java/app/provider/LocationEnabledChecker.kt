/*
 * Reports whether device location is on through a swappable check; the Application constructor
 * reads the secure location-mode setting.
 */
package app.provider

import android.app.Application
import android.provider.Settings

class LocationEnabledChecker(private val locationEnabled: () -> Boolean) {

    constructor(application: Application) : this({
        try {
            val locationMode = Settings.Secure.getInt(application.contentResolver, Settings.Secure.LOCATION_MODE)
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            false
        }
    })

    fun isLocationEnabled() = locationEnabled()

}
