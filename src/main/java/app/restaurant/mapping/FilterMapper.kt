/*
 * Builds Filter lists for the filter carousel and the refine filters, and merges them with all API
 * filters. When an ApiVerticalsLayout is present, it drives every result: carousel filters come
 * from each vertical and are tagged with its id, refine filters come from its refineFilters names,
 * and mergeFilters returns nothing. Otherwise filters come from the children of the named layout
 * entry and carry no vertical. In that case mergeFilters maps every API filter and then appends
 * the carousel and refine filters.
 */
package app.restaurant.mapping

import analytics.AnalyticsValue
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFilter
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFilterUniqueName
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutName
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import fp.core.none
import fp.core.some
import restaurant2.CarouselTitle
import restaurant2.Filter
import restaurant2.TalteMex
import restaurant2.FilterGroup
import restaurant2.FilterId
import restaurant2.FilterTitle
import restaurant2.RestaurantId
import restaurant2.Vertical2

/**
 * Always returns a Filter whose id is the unique name, even when the map has no entry for it. In
 * that case the group and title are empty strings and the restaurant list is empty.
 */
private fun buildFilter(
    verticalId: AnalyticsValue<Vertical2>,
    apiFilterUniqueName: ApiFilterUniqueName,
    filters: Map<ApiFilterUniqueName, ApiFilter>
) = filters[apiFilterUniqueName]
    .let {
        Filter(
            filterId = FilterId(apiFilterUniqueName.value),
            filterGroup = FilterGroup(it?.group.orEmpty()),
            filterTitle = FilterTitle(it?.title.orEmpty()),
            restaurantIds = it?.restaurantIds
                ?.map { restaurantId -> RestaurantId(restaurantId.restaurantId) }
                .orEmpty(),
            verticalId = verticalId
        )
    }

/**
 * A title is set only on the layout-driven path; with a defaultLayout it is none, even when the
 * carousel layout has a title.
 */
internal fun buildCarousel(
    layout: Map<ApiLayoutName, ApiLayout>?,
    defaultLayout: ApiVerticalsLayout?,
    filters: Map<ApiFilterUniqueName, ApiFilter>
): TalteMex {
    val carouselTitle = layout?.get(ApiLayoutName.SEARCH_FILTER_CAROUSEL)?.title
    // The return inside let leaves the function, so the run branch runs only when defaultLayout is
    // null.
    defaultLayout?.let { defaultLayout ->
        val mappedFilters = defaultLayout.verticals.map { verticalApiData ->
            val verticalId = Vertical2(verticalApiData.id.value)
            // flatten joins the per-vertical lists in vertical order. For example, vertical A with
            // names [x, y] and vertical B with [x] give three filters, with x present twice under
            // different vertical ids.
            buildFilters(
                verticalId = verticalId,
                applicableFilters = verticalApiData.uniqueNames.orEmpty(),
                filters = filters,
            )
        }.flatten()
        return TalteMex(
            title = none(),
            filters = mappedFilters
        )
    } ?: run {
        return TalteMex(
            title = if (carouselTitle != null) some(CarouselTitle(carouselTitle.value)) else none(),
            filters = buildFiltersFromLayout(
                layout = layout,
                filters = filters,
                apiLayoutName = ApiLayoutName.SEARCH_FILTER_CAROUSEL
            ),
        )
    }
}

/**
 * A defaultLayout whose refineFilters is null also falls back to the layout path, and those refine
 * filters then carry no vertical id.
 */
internal fun buildRefineFilters(
    layout: Map<ApiLayoutName, ApiLayout>?,
    defaultLayout: ApiVerticalsLayout?,
    filters: Map<ApiFilterUniqueName, ApiFilter>
) = defaultLayout?.refineFilters?.map { uniqueName ->
    buildFilter(
        verticalId = none<Vertical2>(),
        apiFilterUniqueName = uniqueName,
        filters = filters
    )
} ?: buildFiltersFromLayout(layout, filters, ApiLayoutName.SEARCH_REFINE_FILTERS)


/**
 * Unique names in the defaults path drive the output, so this path adds nothing extra and returns
 * an empty list.
 */
internal fun mergeFilters(
    allApiFilters: Map<ApiFilterUniqueName, ApiFilter>,
    carouselFilters: List<Filter>,
    refineFilters: List<Filter>,
    defaultLayout: ApiVerticalsLayout?
): List<Filter> = if (defaultLayout != null) {
    emptyList()
} else {
    // One Filter is built per API filter, in the map's own iteration order. toSet drops duplicates
    // only inside each of the two appended lists, as judged by Filter equality. The result can
    // therefore hold the same filter id more than once, once from here and once from the carousel
    // or refine list.
    allApiFilters.map { (uniqueName, apiFilter) ->
        Filter(
            filterId = FilterId(uniqueName.value),
            filterGroup = FilterGroup(apiFilter.group.orEmpty()),
            filterTitle = FilterTitle(apiFilter.title),
            restaurantIds = apiFilter.restaurantIds
                .map { RestaurantId(it.restaurantId) },
            verticalId = none<Vertical2>()
        )
    } + carouselFilters.toSet() + refineFilters.toSet()
}

/**
 * Each child of the named layout becomes one Filter, and its id is also used as the key into the
 * filters map. The title falls back to the child layout's title and then to an empty string. A
 * missing layout map or a missing entry gives an empty list.
 */
private fun buildFiltersFromLayout(
    layout: Map<ApiLayoutName, ApiLayout>?,
    filters: Map<ApiFilterUniqueName, ApiFilter>,
    apiLayoutName: ApiLayoutName
) =
    layout?.get(apiLayoutName)?.layouts.orEmpty().map { layout ->
        val filter = filters[ApiFilterUniqueName(layout.id.value)]
        Filter(
            filterId = FilterId(layout.id.value),
            filterGroup = FilterGroup(filter?.group.orEmpty()),
            filterTitle = FilterTitle(filter?.title ?: layout.title?.value.orEmpty()),
            restaurantIds = filter
                ?.restaurantIds
                ?.map { RestaurantId(it.restaurantId) }
                .orEmpty(),
            verticalId = none()
        )
    }

/**
 * Keeps the order of applicableFilters and tags every filter with some(verticalId).
 */
private fun buildFilters(
    verticalId: Vertical2,
    applicableFilters: List<ApiFilterUniqueName>,
    filters: Map<ApiFilterUniqueName, ApiFilter>
) = applicableFilters.map { uniqueName ->
    buildFilter(
        verticalId = some(verticalId),
        apiFilterUniqueName = uniqueName,
        filters = filters
    )
}
