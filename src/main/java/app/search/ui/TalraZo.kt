/*
 * Groups selected names, two query strings and selected DisplayFilter refinements in one immutable
 * value.
 */
package app.search.ui

import filter.display.DisplayFilter

data class TalraZo(
    val selectedValnoVioNames: List<String>,
    val cyleRexQuery: String,
    val filterByNameQuery: String,
    val selectedRefinementFilters: List<DisplayFilter>,
)
