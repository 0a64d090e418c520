/*
 * Reads the allowed grid restaurants list from resources and hands it to the caller's callback as
 * an update event, but only while the allow-list flag is on.
 */
package app.menu.dialogs

import android.content.res.Resources
import assets.AllowListAsset as AllowListKey
import app.allowlist.AllowListReader
import app.events3.GridRestaurantsUpdatedEvent as AllowedRestaurantsUpdate
import app.menu.features.EnableAllowListFlag

class AllowedGridRestaurantsUpdater(
    private val getAllowSet: AllowListReader,
    private val menuEnableAllowedRestaurantsFeature: EnableAllowListFlag,
) {
    fun updateAllowedGridRestaurants(
        resources: Resources,
        updateAllowedGridRestaurantsEvent: (AllowedRestaurantsUpdate) -> Unit,
    ) {
        // When the flag is off, the callback is never called, so the receiver keeps whatever allow
        // set it already had.
        if (menuEnableAllowedRestaurantsFeature.isEnabled()) {
            val allowSet = getAllowSet.readAllowSet(resources, AllowListKey.AllowedGridRestaurants)
            updateAllowedGridRestaurantsEvent(AllowedRestaurantsUpdate(allowSet))
        }
    }
}
