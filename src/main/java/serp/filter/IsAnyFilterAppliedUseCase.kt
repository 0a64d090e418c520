/*
 * Returns true when either filter count is positive or the name query is non-empty.
 */
package serp.filter

fun execute(param: IsAnyFilterAppliedUseCaseParameter): Boolean {
    return param.appliedMultiSelectFiltersNumber > 0 ||
        param.selectedCuisineFiltersNumber > 0 ||
        param.filterByNameQuery.isNotEmpty()
}
