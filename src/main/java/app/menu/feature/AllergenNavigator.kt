/*
 * Picks the allergen screen for a restaurant and posts it as an event on the caller's navigation
 * LiveData. navigate checks the chains in a fixed order. Each check needs its feature flag and a
 * case-insensitive match on the SEO name. If none matches, the default allergen screen is used.
 */
package app.menu.feature

import androidx.lifecycle.MutableLiveData
import app.events3.GoToAllergenAndNutritionScreenEvent
import app.events3.GoToAllergenScreenEvent
import app.events3.ScreenEvent
import app.livedata.SingleLiveEvent
import app.menu.domain.ServiceType
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.display.MenuBrand
import menu.display.RestaurantChain

class AllergenNavigator(
    private val featureFlagManager: FeatureFlagManager,
) {

    /**
     * phoneNumber is used only by the default screen, and serviceType only by the Starbucks and
     * default screens.
     */
    data class Params(
        val phoneNumber: String,
        val allergenUrl: String,
        val restaurantSeoName: String,
        val serviceType: ServiceType,
        val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>
    )

    private fun navigateMcDonalds(params: Params) {
        val screenEvent = GoToAllergenAndNutritionScreenEvent(
            type = RestaurantChain.MCDONALDS,
            allergenUrl = params.allergenUrl
        )
        /**
         * Assigning value through MutableLiveData must happen on the main thread.
         */
        params.navigationEvent.value = SingleLiveEvent(screenEvent)
    }

    private fun navigateStarbucks(params: Params) {
        val screenEvent = GoToAllergenScreenEvent(
            phoneNumber = "",
            allergenUrl = params.allergenUrl,
            type = MenuBrand.STARBUCKS,
            serviceType = params.serviceType
        )
        params.navigationEvent.value = SingleLiveEvent(screenEvent)
    }

    private fun navigateFiveGuys(params: Params) {
        val screenEvent = GoToAllergenAndNutritionScreenEvent(
            type = RestaurantChain.FIVE_GUYS,
            allergenUrl = params.allergenUrl
        )
        params.navigationEvent.value = SingleLiveEvent(screenEvent)
    }

    private fun navigateDefault(params: Params) {
        val screenEvent = GoToAllergenScreenEvent(
            phoneNumber = params.phoneNumber,
            allergenUrl = params.allergenUrl,
            type = MenuBrand.DEFAULT,
            serviceType = params.serviceType
        )
        params.navigationEvent.value = SingleLiveEvent(screenEvent)
    }

    private fun isMcDonalds(restaurantSeoName: String): Boolean =
        featureFlagManager.isEnabled(FeatureFlag.MENU_MCDONALDS_POPUPS) &&
            restaurantSeoName.contains("mcdonald", ignoreCase = true)

    private fun isStarbucks(restaurantSeoName: String): Boolean =
        featureFlagManager.isEnabled(FeatureFlag.MENU_STARBUCKS_ALLERGENS) &&
            restaurantSeoName.contains("starbucks", ignoreCase = true)

    /**
     * This matches only the hyphenated form, so a name without the hyphen falls through to the
     * default.
     */
    private fun isFiveGuys(restaurantSeoName: String): Boolean =
        featureFlagManager.isEnabled(FeatureFlag.MENU_FIVE_GUYS_ALLERGENS) &&
            restaurantSeoName.contains("five-guys", ignoreCase = true)

    fun navigate(
        params: Params
    ) {
        // Order matters: a name containing both "mcdonald" and "starbucks" goes to the first
        // enabled match. A disabled flag lets the name fall through to the later checks or to the
        // default.
        when {
            isMcDonalds(params.restaurantSeoName) -> navigateMcDonalds(params)
            isStarbucks(params.restaurantSeoName) -> navigateStarbucks(params)
            isFiveGuys(params.restaurantSeoName) -> navigateFiveGuys(params)
            else -> navigateDefault(params)
        }
    }
}
