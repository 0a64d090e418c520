/*
 * Decides whether a restaurant gets the grid view by passing the restaurant flags and a partner
 * allow-set check to the grid view rule. It also asks, through a one-shot LiveData event, for the
 * allow set to be fetched. That request is posted only when the allow-list feature is on and no
 * allow set has been loaded yet.
 */
package app.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import app.menu.features.EnableAllowListFlag
import menu.display2.GridViewEligibility as IsGridViewEnabledForRestaurant
import app.events3.UpdateAllowSetEvent
import app.livedata.SingleLiveEvent

class GridViewEligibility(
    private val menuEnableAllowedRestaurantsFeature: EnableAllowListFlag,
    private val isGridViewEnabledForRestaurant: IsGridViewEnabledForRestaurant
) {

    fun isGridViewEnabled(
        allowSet: Set<String>?,
        partnerId: String?,
        isRestaurant: Boolean?,
        hasManyCategoryImages: Boolean?
    ): Boolean = isGridViewEnabledForRestaurant.shouldUseGridView(
        isRestaurant, isPartnerAllowed(allowSet, partnerId), hasManyCategoryImages
    )

    /**
     * This is false when either value is null. For example, partner "p1" with the set {"p1"} gives
     * true, while a null set gives false.
     */
    private fun isPartnerAllowed(
        allowSet: Set<String>?,
        partnerId: String?
    ) = partnerId != null && allowSet != null && partnerId in allowSet

    fun refreshAllowSetEvent(
        allowedGridRestaurantsData: MutableLiveData<Set<String>>,
        updateAllowSetEvent: MutableLiveData<SingleLiveEvent<UpdateAllowSetEvent>>
    ) {
        if (menuEnableAllowedRestaurantsFeature.isEnabled()) {
            // Once an allow set is present, no further fetch event is posted, so the request
            // happens at most until the first set arrives.
            if (allowedGridRestaurantsData.value != null)
                return

            updateAllowSetEvent.postValue(SingleLiveEvent(UpdateAllowSetEvent))
        }
    }

    /**
     * postValue lets this run off the main thread. Observers see the new set only after the main
     * thread handles it.
     */
    fun updateAllowSet(allowSet: Set<String>, allowSetLiveData: MutableLiveData<Set<String>?>) {
        allowSetLiveData.postValue(
            allowSet
        )
    }
}
