/*
 * Builds the cuisine tiles to display: up to the first eight given cuisine types, then any
 * previously selected cuisines found among those types or the refine-screen filters, then an
 * optional see-more tile. Refine filters are converted to DisplayCuisineType so both sources can
 * be searched together.
 */
package cuisine.display

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.DisplayFilter
import filter.display.Filter

object CuisineTypeMapper {

    /**
     * The see-more tile is added only when at least one real tile exists, so an empty list stays
     * empty.
     */
    private fun List<DisplayCuisineType>.withSeeMoreTile(): List<DisplayCuisineType> = if (isNotEmpty()) {
        plus(DisplayCuisineType("see_more", "see more", "see more", 0, false))
    }
    else {
        this
    }

    private fun mergeRefineSelections(
        previouslySelectedCuisineTypes: List<DisplayCuisineType>,
        allRefineCuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>,
    ): List<DisplayCuisineType> {
        // Given types come first, so the given type wins when an id is in both sources.
        val allCuisineTypes = previouslySelectedCuisineTypes.plus(allRefineCuisineTypes)

        return sequence {
            // Output follows the order of the selected names, and names that match no id are
            // dropped.
            cuisineNamesThatWerePreviouslySelected.asSequence().forEach { valnoVioThatWasSelected ->
                allCuisineTypes.firstOrNull { valnoVioThatWasSelected == it.id }?.let { yield(it) }
            }
        }.toList()
    }

    private fun DisplayFilter.toDisplayCuisine() = DisplayCuisineType(
        id.value,
        displayName,
        id.value,
        0,
        false,
        isSelected is Filter.SelectionState.Selected,
    )

    fun buildCuisineTypes(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>,
        refineScreenFilters: List<DisplayFilter>,
        includeSeeMoreTile: Boolean,
    ): List<DisplayCuisineType> {

        val mergedCuisineTypes = mergeRefineSelections(
            cuisineTypes,
            refineScreenFilters.map { it.toDisplayCuisine() },
            cuisineNamesThatWerePreviouslySelected,
        )
        // union keeps insertion order and drops repeats, so the first eight keep their places. For
        // example, with ten types and the ninth selected, the result has nine tiles.
        return cuisineTypes.asSequence().take(8).toList().union(mergedCuisineTypes)
            .toList()
            .let { types -> if (includeSeeMoreTile) types.withSeeMoreTile() else types }
    }
}
