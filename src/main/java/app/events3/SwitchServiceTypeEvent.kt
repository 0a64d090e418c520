/*
 * Carries the ServiceType to switch to; equality compares only that value.
 */
package app.events3

import app.menu.domain.ServiceType

data class SwitchServiceTypeEvent(
    val serviceType: ServiceType
) : AppEvent()
