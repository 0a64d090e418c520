/*
 * Enumerates five states: dish search or filters, each with default or non-default sorting, or no
 * filters applied.
 */
package promotion.state

enum class AppliedFilterType {
    DISH_SEARCH_APPLIED_DEFAULT_SORTING,
    DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING,
    FILTERS_APPLIED_DEFAULT_SORTING,
    FILTERS_APPLIED_NON_DEFAULT_SORTING,
    NO_FILTERS_APPLIED,
}
