/*
 * Holds a section header's full text, its optional clickable tail, and its restaurant status.
 */
package app.search.ui

import display.state.RestaurantStatus

data class SectionHeaderData(
    val message: String,
    val messageClickablePart: String?,
    val sectionHeaderType: RestaurantStatus,
)
