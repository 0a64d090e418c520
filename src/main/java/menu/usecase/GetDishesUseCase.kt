/*
 * Loads recommended dishes for a restaurant and stores them through MenuDishesUseCase.saveDishes.
 * When the MENU_DISH_SHOWCASE_API flag is off, or the repository returns a failure, an empty list
 * is saved instead. As a result, each call ends with exactly one saveDishes call.
 */
package menu.usecase

import app.menu.domain.ServiceType
import app.menu.recommendations.RecommendationsRepository
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import result.Result2

class GetDishesUseCase(
	private val recommendationsRepository: RecommendationsRepository,
	private val showDishesUseCase: MenuDishesUseCase,
	private val featureFlagManager: FeatureFlagManager
) {

	suspend operator fun invoke(params: Params) {
		// Checked first, so the repository is never queried while the flag is off.
		if (!featureFlagManager.isEnabled(FeatureFlag.MENU_DISH_SHOWCASE_API)) {
			showDishesUseCase.saveDishes(emptyList())
			return
		}

		// The service type is passed as its raw value.
		when (val result = recommendationsRepository.getDishItems(
			params.restaurantId,
			params.serviceType.rawValue,
			params.restaurantTimeZone
		)) {
			is Result2.Failure -> {
				val error = result.error
				showDishesUseCase.saveDishes(emptyList())
			}
			is Result2.Success -> showDishesUseCase.saveDishes(result.value)
		}
	}

	data class Params(
		val restaurantId: String,
		val serviceType: ServiceType,
		val restaurantTimeZone: String
	)
}
