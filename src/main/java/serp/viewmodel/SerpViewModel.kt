package serp.viewmodel

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.display.FiltersLayout

internal class SerpViewModel(){

    /**
     * Data class, so equality compares all four fields; filtersLayout may be null.
     */
    data class Filters(
        val hasWithDiscountsFilterBeenUsed: Boolean,
        val cuisineFilters: List<DisplayCuisineType>,
        val filtersThatWereSelected: List<String>,
        val filtersLayout: FiltersLayout?
    )
}
