/*
 * Builds Carousel entries for enriched-list layouts and joins them with the extra info held in
 * enrichedLists by layout id. mapVerticals takes either every vertical of the default layout, each
 * tagged with its id, or the single search-page layout with no vertical. mapVerticalLists keeps
 * the top-level children that are enriched lists or LIST containers holding them, and expands each
 * into its enriched lists. indexOfEnrichedList then gives each carousel's position within its
 * parent layout.
 */
package app.restaurant.mapping

import analytics.AnalyticsValue
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiEnrichedListInfo
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutName
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import fp.core.fromNullable
import fp.core.map
import fp.core.none
import fp.core.some
import restaurant2.Carousel
import restaurant2.ContentId
import restaurant2.EnrichedListSubtitle
import restaurant2.EnrichedListTrackingId
import restaurant2.LayoutTitle
import restaurant2.Vertical2

internal fun mapVerticals(
    layout: Map<ApiLayoutName, ApiLayout>?,
    defaultLayout: ApiVerticalsLayout?,
    enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
): List<Carousel> {
    // The return inside let ends the function, so run is reached only when defaultLayout or its
    // verticals is null.
    defaultLayout?.verticals?.let { verticalApiDataList ->
        return verticalApiDataList.flatMap { verticalApiData ->
            mapVerticalLists(
                some(Vertical2(verticalApiData.id.value)),
                verticalApiData,
                enrichedLists
            )
        }
    } ?: run {
        // A null layout map or a missing SEARCH_PAGE entry flows through as null and yields an
        // empty list.
        val searchPageLayout = layout?.get(
            ApiLayoutName.SEARCH_PAGE
        )
        return mapVerticalLists(
            none(),
            searchPageLayout,
            enrichedLists
        )
    }
}

private fun mapVerticalLists(
    verticalId: AnalyticsValue<Vertical2>,
    verticalLayout: ApiLayout?,
    enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>
): List<Carousel> = verticalLayout?.layouts.orEmpty()
    .filter {
        // Only top-level children and their direct children are searched; enriched lists nested
        // deeper are ignored.
        it.isEnrichedList() || it.hasEnrichedChild()
    }
    .flatMap { layout ->
        layout.enrichedListLayouts().map { enrichedListLayout ->
            val enrichedList = enrichedLists[enrichedListLayout.id]
            // restaurantIds are the ids of the enriched list's child layouts. The subtitle and
            // tracking id come only from the matching enrichedLists entry and are none when that
            // entry is absent.
            Carousel(
                filterId = ContentId(enrichedListLayout.id.value),
                restaurantIds = enrichedListLayout.layouts.orEmpty()
                    .map { ContentId(it.id.value) },
                title = enrichedListLayout.title.fromNullable()
                    .map { LayoutTitle(it.value) },
                enrichedListSubtitle = enrichedList?.subtitle.fromNullable()
                    .map { EnrichedListSubtitle(it.value) },
                enrichedListTrackingId = enrichedList?.trackingId.fromNullable()
                    .map { EnrichedListTrackingId(it.value) },
                position = verticalLayout.indexOfEnrichedList(enrichedListLayout.id),
                verticalId = verticalId,
                focusedProperties = enrichedListLayout.focusedProperties
                    ?: enrichedList?.focusedProperties.orEmpty()
            )
        }
    }

/**
 * For a container, only its ENRICHED_LIST children are returned, and other children are dropped.
 */
private fun ApiLayout.enrichedListLayouts(): List<ApiLayout> {
    return if (type == LayoutType.ENRICHED_LIST) {
        listOf(this)
    } else {
        layouts?.filter { it.type == LayoutType.ENRICHED_LIST }.orEmpty()
    }
}

/**
 * Position is the count of carousel slots before the enriched list, plus its offset inside its
 * containing LIST. A preceding LIST counts all its children, and any other layout counts 1.
 * Example with children [ENRICHED a, LIST [b, c, d], ENRICHED e]: d has index 1, count 1 and
 * offset 2, so position 3; e has count 1 + 3 = 4 and offset 0, so position 4.
 */
private fun ApiLayout?.indexOfEnrichedList(
    enrichedListLayoutId: ApiLayoutId,
): Int {
    val layouts =
        this?.layouts
    // The ?: 0 applies only when the receiver or its layouts is null.
    val index =
        layouts
            // Find the list parent as Enriched List Layout is a child of List Layout
            ?.indexOfFirst { layout ->
                layout.id == enrichedListLayoutId ||
                    layout.layouts.orEmpty().any { it.id == enrichedListLayoutId }
            } ?: 0

    val carouselCount = layouts
        ?.subList(0, index)
        .orEmpty()
        .map {
            if (it.type == LayoutType.LIST) {
                it.layouts.orEmpty().size
            } else { 1 }
        }
        .sum()
    // With a null receiver or layouts, selectedLayout is null, both terms are 0, and the position
    // is 0.
    val selectedLayout = layouts?.get(index)
    val selectedItemIndex = if (selectedLayout?.type == LayoutType.ENRICHED_LIST) {
        0
    } else {
        selectedLayout?.layouts?.indexOfFirst { it.id == enrichedListLayoutId } ?: 0
    }
    return carouselCount + selectedItemIndex
}

private fun ApiLayout.isEnrichedList(): Boolean = type == LayoutType.ENRICHED_LIST

/**
 * Only a LIST layout can qualify, and a null layouts list counts as having no enriched child.
 */
private fun ApiLayout.hasEnrichedChild(): Boolean =
    type == LayoutType.LIST && layouts?.any { it.type == LayoutType.ENRICHED_LIST } ?: false
