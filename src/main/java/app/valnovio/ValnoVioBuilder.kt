/*
 * Builds the flat cuisine list for display, inserting header rows as DisplayCuisineType entries.
 * With no refine-screen filters, the carousel types are split into a popular group of at most
 * eight and an "other" group. Otherwise, all carousel types are popular, and the refine-screen
 * filters, converted and sorted by name, form the "other" group. Tablet mode drops the popular
 * group and its header in both layouts.
 */
package app.valnovio

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter
import filter.display.Filter

/**
 * These are the ids of the two header rows; each header also gets restaurantsCount 0 and
 * isTopCuisine false.
 */
private const val POPULAR_CUISINES_HEADER_ID = "-2"
private const val OTHER_CUISINES_HEADER_ID = "-3"

fun buildFilterList(carouselFilterTypes: List<DisplayCuisineType>,
                    refineScreenFilterTypes: List<DisplayFilter>,
                    tabletMode: Boolean,
                    popularCategoriesHeaderTitle: String,
                    otherCategoriesHeaderTitle: String): List<DisplayCuisineType> {

    return if (refineScreenFilterTypes.isEmpty()) {
        buildCarouselList(carouselFilterTypes, tabletMode, popularCategoriesHeaderTitle, otherCategoriesHeaderTitle)
    } else {
       buildRefinedList(carouselFilterTypes, popularCategoriesHeaderTitle, refineScreenFilterTypes, otherCategoriesHeaderTitle, tabletMode)
    }

}

private fun buildRefinedList(carouselFilterTypes: List<DisplayCuisineType>,
                             popularCuisinesHeaderTitle: String,
                             refineScreenFilterTypes: List<DisplayFilter>,
                             otherCuisinesHeaderTitle: String,
                             tabletMode: Boolean): List<DisplayCuisineType> {
    val headerAndCarouselTypes = if (carouselFilterTypes.isNotEmpty() && !tabletMode) {
        popularCuisinesHeader(popularCuisinesHeaderTitle) + carouselFilterTypes
    } else emptyList()

    val headerAndRefineScreenTypes = if (refineScreenFilterTypes.isNotEmpty()) {
        // Only the converted refine-screen entries are sorted by name; the carousel types keep
        // their given order.
        otherCuisinesHeader(otherCuisinesHeaderTitle) + refineScreenFilterTypes.toDisplayTypes()
            .sortedBy { it.name }
    } else emptyList()
    return headerAndCarouselTypes + headerAndRefineScreenTypes
}

private fun buildCarouselList(carouselFilterTypes: List<DisplayCuisineType>,
                              tabletMode: Boolean,
                              popularCuisinesHeaderTitle: String,
                              otherCuisinesHeaderTitle: String): List<DisplayCuisineType> {
    // At most the first eight carousel types are shown as popular; the rest go under the other header
    val carouselTypes = carouselFilterTypes.subList(0, carouselFilterTypes.size.coerceAtMost(8))
    // For example, 10 types give 8 popular and 2 others, and the others have topCuisinePriority
    // cleared. Because minus removes every element equal to a popular one, equal duplicates are
    // dropped too.
    val filterList = (carouselFilterTypes - carouselTypes).map { it.copy(topCuisinePriority = null) }

    // In tablet mode the first eight are left out entirely, yet they are still kept out of the
    // "other" group.
    val headerAndCarouselTypes = if (carouselTypes.isNotEmpty() && !tabletMode) {
        popularCuisinesHeader(popularCuisinesHeaderTitle) + carouselTypes
    } else emptyList()

    val headerAndFilterScreenTypes = if (filterList.isNotEmpty()) {
        otherCuisinesHeader(otherCuisinesHeaderTitle) + filterList
    } else emptyList()

    return headerAndCarouselTypes + headerAndFilterScreenTypes
}

private fun otherCuisinesHeader(otherCuisinesHeaderTitle: String): List<DisplayCuisineType> =
    listOf(DisplayCuisineType(
        id = OTHER_CUISINES_HEADER_ID,
        name = otherCuisinesHeaderTitle,
        seoName = otherCuisinesHeaderTitle,
        restaurantsCount = 0,
        isTopCuisine = false)
    )

private fun popularCuisinesHeader(popularCuisinesHeaderTitle: String): List<DisplayCuisineType> =
    listOf(DisplayCuisineType(
        id = POPULAR_CUISINES_HEADER_ID,
        name = popularCuisinesHeaderTitle,
        seoName = popularCuisinesHeaderTitle,
        restaurantsCount = 0,
        isTopCuisine = false)
    )

private fun List<DisplayFilter>.toDisplayTypes(): List<DisplayCuisineType> =
    map { DisplayCuisineType(
        id = it.id.value,
        name = it.displayName,
        seoName = it.id.value,
        restaurantsCount = -1,
        isTopCuisine = false,
        isSelected = it.isSelected is Filter.SelectionState.Selected
    )
    }
