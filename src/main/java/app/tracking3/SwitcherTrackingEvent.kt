/*
 * Events fed to SwitcherTracker; Click carries the selected country.
 */
package app.tracking3

import app.config.Country

sealed class SwitcherTrackingEvent {
    object Start : SwitcherTrackingEvent()
    data class Click(val countryCode: Country) : SwitcherTrackingEvent()
}
