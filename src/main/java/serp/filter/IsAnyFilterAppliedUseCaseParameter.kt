/*
 * Inputs for execute: two applied-filter counts and the filter-by-name text.
 */
package serp.filter

data class IsAnyFilterAppliedUseCaseParameter(
    val appliedMultiSelectFiltersNumber: Int,
    val selectedCuisineFiltersNumber: Int,
    val filterByNameQuery: String,
)
