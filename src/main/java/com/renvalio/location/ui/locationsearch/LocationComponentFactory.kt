/*
 * Supplies the suggestions fragment's component factory as a plain function object, which the
 * fragment passes to managedComponent.
 */
package com.renvalio.location.ui.locationsearch

import app.core.AppComponent
import di.lookupComponent
import injection.ComponentInjector
import injection.LocationComponents

// Builds the location component for a suggestions fragment from the application's component.
internal object LocationComponentFactory : (LocationSearchSuggestionsFragment) -> ComponentInjector {
    /**
     * requireContext throws if the fragment has no context, so this runs only once the fragment is
     * attached. fragment.activity is passed as it is.
     */
    override fun invoke(fragment: LocationSearchSuggestionsFragment): ComponentInjector {
        return LocationComponents.builder()
            .fragment(fragment)
            .activity(fragment.activity)
            .appComponent(lookupComponent<AppComponent>(fragment.requireContext().applicationContext))
            .build()
    }
}
