/*
 * Builds the two cross-sell sections for a conversation from a cross-sell response and the menu's
 * domain items. First, every variation of every item is indexed by variation id. Recommendations
 * with no match in that index are logged and dropped. The rest are split by isPromoted. Each group
 * becomes a section whose items CrossSellItemMapper builds, and a side with no recommendations
 * gives a null section.
 */
package app.crosssell

import app.menu.domain.CrossSell
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainItem
import com.renvalio.menu.network.model.InitialProductInformation
import kirk.events.LogLevel
import menu.data.CrossSellRecommendation
import menudata.CrossSellResponse
import menu.logging.MenuLogger

class DomainCrossSellMapper(
    private val domainCrossSellItemMapper: CrossSellItemMapper,
    private val menuLogger: MenuLogger,
) {

    /**
     * Holds one variation flattened together with its parent item's variable-price flag and
     * labels.
     */
    data class MapperDomainItem(
        val variationId: String,
        val hasVariablePrice: Boolean,
        val energyContent: String,
        val numberOfServings: String,
        val initialProductInfo: InitialProductInformation?,
        val labels: List<String>,
    )

    fun toCrossSellModel(
        crossSell: CrossSellResponse,
        conversationId: String,
        domainItems: List<DomainItem>,
    ): DomainCrossSells {
        val mapperDomainItemById = buildMapperItemsById(domainItems)
        /**
         * A recommendation matches when its productId equals some variation id. For example,
         * productId "A" with no variation "A" goes to the unmatched list.
         */
        val (validRecommendations, unmatchedRecommendations) = crossSell.recommendations.partition {
            mapperDomainItemById[it.productId] != null
        }
        unmatchedRecommendations.forEach {
            // Writes one INFO line for each unmatched recommendation; the matched ones go on
            // without logging.
            menuLogger.log("DomainCrossSellMapper.map() - Did not find item with id: ${it.parentItemId}", LogLevel.INFO)
        }
        /**
         * The keys can only be true or false. A key is absent when no recommendation has that
         * value, and the section for it then becomes null.
         */
        val crossSellByIsPromoted = validRecommendations.groupBy { it.isPromoted }

        /**
         * Unpromoted recommendations form algorithmCrossSell and promoted ones form
         * brandedCrossSell.
         */
        return DomainCrossSells(
            algorithmCrossSell = buildCrossSellSection(crossSellByIsPromoted, mapperDomainItemById, false, crossSell, conversationId),
            brandedCrossSell = buildCrossSellSection(crossSellByIsPromoted, mapperDomainItemById, true, crossSell, conversationId),
        )
    }

    private fun buildCrossSellSection(
        crossSellByIsPromoted: Map<Boolean, List<CrossSellRecommendation>>,
        mapperDomainItems: Map<String, MapperDomainItem>,
        isPromoted: Boolean,
        crossSell: CrossSellResponse,
        conversationId: String,
    ): CrossSell? {
        // A present group can still produce a section whose recommendation list is empty, because
        // the item mapper drops alcohol-labelled items after this check.
        return crossSellByIsPromoted[isPromoted]?.let { items ->
            CrossSell(
                title = crossSellTitle(isPromoted, crossSell),
                restaurantId = crossSell.restaurantId,
                recommendations = domainCrossSellItemMapper.mapToCrossSellItems(
                    conversationId,
                    items,
                    mapperDomainItems,
                ),
                conversationId = conversationId,
            )
        }
    }

    /**
     * If two variations share an id, associateBy keeps the last one.
     */
    private fun buildMapperItemsById(domainItems: List<DomainItem>): Map<String, MapperDomainItem> {
        return domainItems.flatMap { item ->
            item.variations.map { variation ->
                MapperDomainItem(
                    variationId = variation.id,
                    hasVariablePrice = item.hasVariablePrice,
                    energyContent = variation.nutritionalInfo.value,
                    numberOfServings = variation.numberOfServings.value,
                    initialProductInfo = variation.initialProductInformation,
                    labels = item.labels,
                )
            }
        }.associateBy { it.variationId }
    }

    private fun crossSellTitle(isPromoted: Boolean, crossSell: CrossSellResponse): String? {
        // Either title may be null, and the section then carries that null.
        return if (isPromoted) crossSell.promotedTitle else crossSell.title
    }
}
