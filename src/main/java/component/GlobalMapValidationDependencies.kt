/*
 * The host component implements this interface. DaggerGlobalMapValidationComponent null-checks
 * every getter as it reads it, so a null return fails there with a NullPointerException.
 */
package component

import analytics.EventLogger
import android.content.Context
import app.config.Country
import app.coroutines.CoroutineContexts
import location.mapvalidation.routing.MapValidationRouter
import pinnedaddress.PinnedConsumerAddressRepository
import preferences.AppPreferences

/**
 * What the map fragment's component takes from the hosting activity's component.
 */
interface GlobalMapValidationDependencies {

    fun getDisplayItemSelectorModule(): CoroutineContexts
    fun getMenuRepository(): AppPreferences
    fun getBasketRepository(): Country
    fun getBasketStore(): EventLogger
    /**
     * Read when the component is built; the other getters are read on each inject.
     */
    fun getContext(): Context
    fun getMapValidationRouter(): MapValidationRouter
    fun getPinnedConsumerAddressRepository(): PinnedConsumerAddressRepository
}
