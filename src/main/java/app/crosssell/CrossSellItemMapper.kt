/*
 * Turns cross-sell recommendations into display items. A recommendation is kept only if its
 * productId matches a looked-up variation and the alcohol checker finds no alcohol label on that
 * variation. Each kept item takes its text, price and promotion data from the recommendation. Its
 * variable-price flag, calories, servings and product information come from the matched variation.
 * Whether an item shows extra info is first decided per item from feature flags, then made the
 * same for the whole list in a final pass.
 */
package app.crosssell

import app.crosssell.DomainCrossSellMapper.MapperDomainItem
import app.menu.domain.DomainCrossSellItem
import com.renvalio.menu.model.DisplayCaloriesAndServings
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.data.CalorieUnit
import menu.data.CrossSellRecommendation
import menu.display2.AlcoholLabelChecker

class CrossSellItemMapper(
    private val featureFlagManager: FeatureFlagManager,
    private val isAlcoholicItemWhenExcluded: AlcoholLabelChecker,
) {

    /**
     * Recommendations keep their input order, and those without a match or with an alcohol label
     * are dropped. An empty input gives an empty list.
     */
    fun mapToCrossSellItems(
        conversationId: String,
        recommendations: List<CrossSellRecommendation>,
        mapperDomainItems: Map<String, MapperDomainItem>,
    ): List<DomainCrossSellItem> {
        val menuItems = recommendations.mapNotNull { recommendation ->
            mapperDomainItems[recommendation.productId]
                ?.excludeAlcoholic()
                ?.let { filteredItem ->
                    DomainCrossSellItem(
                        conversationId = conversationId,
                        productId = recommendation.productId,
                        imageUrl = recommendation.imageUrl,
                        name = recommendation.name,
                        description = recommendation.description,
                        price = recommendation.price,
                        parentItemId = recommendation.parentItemId,
                        variationType = recommendation.variationType,
                        isPromoted = recommendation.isPromoted,
                        hasVariablePrice = filteredItem.hasVariablePrice,
                        isMaxHeight = shouldShowExtraInfo(filteredItem),
                        caloriesAndServings = filteredItem.toDisplayCaloriesAndServings(),
                        initialProductInformation = filteredItem.initialProductInfo,
                    )
                }
        }
        return markIfAnyFlagged(menuItems)
    }

    /**
     * Returning null here makes the mapNotNull chain above drop the recommendation.
     */
    private fun MapperDomainItem.excludeAlcoholic(): MapperDomainItem? =
        if (isAlcoholicItemWhenExcluded.hasAlcoholLabel(labels)) null else this

    /**
     * The two boolean arguments are always false and the unit is always CalorieUnit.NONE, whatever
     * the feature flags say; only the energy and servings strings vary.
     */
    private fun MapperDomainItem.toDisplayCaloriesAndServings(): DisplayCaloriesAndServings =
        DisplayCaloriesAndServings(
            energyContent,
            numberOfServings,
            false,
            false,
            CalorieUnit.NONE,
        )

    /**
     * Returns true if any one of three facts is present and its own flag is on. For example, blank
     * energy with servings "2" and the servings flag on gives true.
     */
    private fun shouldShowExtraInfo(domainItem: MapperDomainItem): Boolean {
        return (domainItem.energyContent.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_CALORIES)) ||
            (domainItem.numberOfServings.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_SERVINGS)) ||
            (domainItem.initialProductInfo?.deposit != null && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_DEPOSIT))
    }

    // As soon as one item shows extra info, every item shows it.
    private fun markIfAnyFlagged(crossSellItems: List<DomainCrossSellItem>): List<DomainCrossSellItem> {
        // On an empty list any returns false, so the map leaves nothing to change.
        val anyFlagged = crossSellItems.any { it.isMaxHeight }
        return crossSellItems.map { it.copy(isMaxHeight = anyFlagged) }
    }
}
