/*
 * Holds one carousel's identifiers, restaurant ids, optional texts and list position in immutable
 * lists for Compose.
 */
package app.search.ui

import utilities.compose.ImmutableList

data class ImmutableCarouselData(
    val id: String,
    val trackingId: String,
    val restaurantIds: ImmutableList<Long>,
    val title: String?,
    val subtitle: String?,
    val listPosition: Int,
    val focusedProperties: ImmutableList<String>,
)
