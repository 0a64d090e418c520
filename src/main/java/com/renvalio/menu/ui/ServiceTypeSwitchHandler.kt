/*
 * Forwards each chosen service type to the fragment's view model, wrapped in a
 * SwitchServiceTypeEvent.
 */
package com.renvalio.menu.ui

import app.menu.domain.ServiceType
import app.events3.SwitchServiceTypeEvent

private class ServiceTypeSwitchHandler(private val fragment: MenuLandingPageFragment) : (ServiceType) -> Unit {

    override fun invoke(type: ServiceType) {
        fragment.viewModel.handleEvent(SwitchServiceTypeEvent(type))
    }
}
