package refineviewmodel

import filter.display.DisplayFilter

/**
 * The cuisines the refine screen offers, with whether each is chosen.
 */
data class CuisinesState(val cuisines: List<DisplayFilter>)
