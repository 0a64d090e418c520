/*
 * Turns an optional map of API layouts into a domain Layout2 tree, taking the entry for either the
 * search-filter-carousel key or the search-page key. getLayout looks up the key and converts that
 * ApiLayout recursively. If the map is null or lacks the key, the result is a LIST node with an
 * empty content id and no title or children.
 */
package app.restaurant.mapping

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutName
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import fp.core.fromNullable
import fp.core.map
import fp.core.none
import restaurant2.ContentId
import restaurant2.Layout2
import restaurant2.LayoutTitle

internal fun getCarouselLayout(layout: Map<ApiLayoutName, ApiLayout>?): Layout2 =
    getLayout(ApiLayoutName.SEARCH_FILTER_CAROUSEL, layout)

private fun getLayout(apiLayoutName: ApiLayoutName, layout: Map<ApiLayoutName, ApiLayout>?): Layout2 {
    val selectedLayout = layout?.get(apiLayoutName)
    return selectedLayout?.toLayoutNode() ?: Layout2(
        layoutType = LayoutType.LIST,
        contentId = ContentId(""),
        title = none<LayoutTitle>(),
        children = none<List<Layout2>>()
    )
}

internal fun getSearchPageLayout(layout: Map<ApiLayoutName, ApiLayout>?): Layout2 =
    getLayout(ApiLayoutName.SEARCH_PAGE, layout)

/**
 * Recursion makes each nested layout a child node, to any depth. Title and children go through
 * fromNullable, so a missing title or layouts list becomes an optional instead of null.
 */
private fun ApiLayout.toLayoutNode(): Layout2 = Layout2(
    layoutType = type,
    contentId = ContentId(id.value),
    title = title
        .fromNullable()
        .map { LayoutTitle(it.value) },
    children = layouts
        ?.map { layout -> layout.toLayoutNode() }
        .fromNullable()
)
