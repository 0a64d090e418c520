/*
 * Builds the dependency-injection component for a LocationFragment from its own builder. It takes
 * the fragment, the fragment's activity and the application-wide AppComponent.
 */
package com.renvalio.location.ui.searchbox

import app.core.AppComponent
import di.HasComponent as ComponentHolder
import di.component
import injection.ComponentInjector
import injection.LocationComponents

internal object LocationComponentProvider : (LocationFragment) -> ComponentInjector {

    override fun invoke(fragment: LocationFragment): ComponentInjector {
        // The application context must be a ComponentHolder whose component is an AppComponent, or
        // the casts throw.
        return LocationComponents
            .builder()
            .component(fragment)
            .activity(fragment.activity)
            .appComponent(
                (fragment.requireContext().applicationContext as ComponentHolder<*>).component as AppComponent
            )
            .build()
    }
}
