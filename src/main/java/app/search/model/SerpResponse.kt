/*
 * Bundles one results response: its verticals, cuisine and filter lists, carousel data, and an
 * optional promoted placement and position.
 */
package app.search.model

import restaurant2.Filter

data class SerpResponse(
    val verticals: List<Vertical>,
    val personalisedCuisines: List<String>,
    val addressDistrict: String?,
    val conversationId: String,
    val promotedPlacement: PromotedPlacement?,
    val carouselData: List<CarouselData>,
    val carouselFilters: List<Filter>,
    val refineFilters: List<Filter>,
    val filters: List<Filter>,
    val position: GeoPoint?,
) {
    /**
     * Computed on each read, it returns the verticals list itself, unfiltered.
     */
    val verticalItems: List<Vertical>
        get() = this.verticals

}
