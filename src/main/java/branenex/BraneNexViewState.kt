/*
 * Holds the picker's countries; the list stays empty until the view model's first load finishes.
 */
package branenex

import countryswitchmodel.DisplayCountry

data class BraneNexViewState(val countries: List<DisplayCountry> = emptyList())
