package app.menu.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.menu.domain.DomainMenu
import app.menu.viewmodel.GridViewEligibility
import rewards.store.StoreType

/**
 * Whether the menu shows its grid view: asked again of the eligibility each time the allow set of
 * grid restaurants or the menu changes. The restaurant's id is the partner looked up in the allow
 * set.
 */
class GridViewEnabledForRestaurantMediator {

	fun isGridViewEnabled(
		allowedRestaurants: LiveData<Set<String>?>,
		domainMenu: LiveData<DomainMenu>,
		gridViewEligibility: GridViewEligibility,
	): LiveData<Boolean> {
		val result = MediatorLiveData<Boolean>()

		fun update() {
			val menu = domainMenu.value
			result.value = gridViewEligibility.isGridViewEnabled(
				allowedRestaurants.value,
				menu?.restaurantId,
				menu?.let { it.storeFrontType == StoreType.RESTAURANT },
				menu?.hasManyCategoryImages,
			)
		}

		result.addSource(allowedRestaurants) { update() }
		result.addSource(domainMenu) { update() }
		return result
	}
}
