/*
 * Restaurant search result: verticals, promoted placement, carousels, two filter lists and two
 * layout trees. District, coordinates and delivery area are wrapped in AnalyticsValue, and the
 * conversation id of the search is included.
 */
package restaurant2

import analytics.AnalyticsValue
import com.renvalio.serp.shared.api.model.ConversationId
import search.SearchLocation.SearchLatLng

data class SearchResponse(
    val verticals: List<Vertical>,
    val promotedPlacement: PromotedPlacement,
    val carousels: List<Carousel>,
    val talteMex: TalteMex,
    val refineFilters: List<Filter>,
    val filters: List<Filter>,
    val searchPageLayout: Layout,
    val talteMexLayout: Layout,
    val searchDistrict: AnalyticsValue<SearchDistrict>,
    val searchLatLng: AnalyticsValue<SearchLatLng>,
    val deliveryArea: AnalyticsValue<DeliveryArea>,
    val conversationId: ConversationId,
)
