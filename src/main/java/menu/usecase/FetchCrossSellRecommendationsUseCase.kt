/*
 * Fetches cross-sell recommendations for the current basket. It returns an empty success without
 * calling the repository when the feature flag is off or when the basket gives no ids to exclude.
 */
package menu.usecase

import app.basket4.Basket
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainItem
import app.menu.domain.DomainMenu
import app.menu.recommendations.RecommendationsRepository
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import result.Result2

class FetchCrossSellRecommendationsUseCase(
    private val recommendationsRepository: RecommendationsRepository,
    private val featureFlagManager: FeatureFlagManager,
) {
    suspend fun fetchRecommendations(
        menuAndBasket: Triple<DomainMenu, Basket?, List<DomainItem>>
    ): Result2<Throwable, DomainCrossSells> {
        return if (!featureFlagManager.isEnabled(FeatureFlag.MENU_CROSS_SELL_RECOMMENDATIONS)) {
            Result2.success(DomainCrossSells.EMPTY)
        } else {
            val domainMenu = menuAndBasket.first
            val basket = menuAndBasket.second
            val categories = menuAndBasket.third
            // A null basket or summary yields no ids. Deals contribute their productId, so a
            // basket with product A and deal D excludes [A, D]. Repeated ids are kept.
            val productIds = basket?.basketSummary?.products?.map { it.productId } ?: emptyList()
            val dealIds = basket?.basketSummary?.deals?.map { it.productId } ?: emptyList()
            val excludeProductIds = productIds + dealIds

            if (excludeProductIds.isEmpty()) {
                Result2.success(DomainCrossSells.EMPTY)
            } else {
                // The repository result is rewrapped: success stays success and failure stays
                // failure in Result2.
                recommendationsRepository.getCrossSellItems(
                    domainMenu.restaurantId,
                    excludeProductIds,
                    basket?.serviceType,
                    categories,
                    domainMenu.timeZone
                ).fold({ Result2.failure(it) }, { Result2.success(it) })
            }
        }
    }
}
