/*
 * Turns the API vertical layouts into Vertical models: each layout gives its title as the header,
 * its LIST children as sections, and the partners those lists name. With no layout, all partners
 * go into one fallback vertical without sections.
 */
package app.restaurant.mapping

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import restaurant2.Restaurant2
import restaurant2.RestaurantId
import restaurant2.RetailerHeader
import restaurant2.Section
import restaurant2.Vertical
import restaurant2.Vertical2
import restaurant2.VerticalSection

/**
 * Each LIST child becomes one section titled by its title or an empty string; its ids come from
 * every child, of any type, and a null child list gives an empty section.
 */
private fun toSections(verticalApiLayout: ApiLayout): List<Section> {
    return verticalApiLayout.children
        ?.filter { it.type == LayoutType.LIST }
        ?.map { list ->
            val section = VerticalSection(list.title.orEmpty())
            val restaurantIds = list.children
                ?.map { restaurant -> RestaurantId(restaurant.id) }
                ?: emptyList()
            Section(section, restaurantIds)
        } ?: emptyList()
}

/**
 * Unlike the sections, only RESTAURANT children count here; ids missing from partnersMap are
 * skipped, and order and repeats follow the layout.
 */
private fun collectPartners(
    verticalApiLayout: ApiLayout,
    partnersMap: Map<RestaurantId, Restaurant2>,
): List<Restaurant2> {
    return verticalApiLayout.children
        ?.filter { it.type == LayoutType.LIST }
        ?.flatMap {
            it.children?.filter { s -> s.type == LayoutType.RESTAURANT } ?: emptyList()
        }?.mapNotNull {
            partnersMap[RestaurantId(it.id)]
        } ?: emptyList()
}

fun toVerticals(
    partners: List<Restaurant2>,
    defaultLayout: ApiVerticalsLayout?,
): List<Vertical> {
    return if (defaultLayout != null) {
        // For repeated ids, associateBy keeps the last partner in the list.
        val partnerMap = partners.associateBy { it.id }
        defaultLayout.verticals.map { verticalApiLayout ->
            Vertical(
                vertical = Vertical2(verticalApiLayout.id),
                retailerHeader = RetailerHeader(
                    verticalApiLayout.title.orEmpty()
                ),
                restaurants = collectPartners(
                    verticalApiLayout,
                    partnerMap
                ),
                sections = toSections(verticalApiLayout)
            )
        }
    } else {
        // The same string serves as both the vertical id and the header; partners keep their input
        // order.
        val verticalHeaderString = "restaurants_v2"
        listOf(
            Vertical(
                vertical = Vertical2(verticalHeaderString),
                retailerHeader = RetailerHeader(verticalHeaderString),
                restaurants = partners,
                emptyList()
            )
        )
    }
}
