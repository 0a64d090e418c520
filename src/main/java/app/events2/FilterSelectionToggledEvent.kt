package app.events2

import filter.display.Filter

/**
 * @property filterId the id of the [Filter] Selection toggled
 */
@Suppress("DataClassContainsFunctions")
internal data class FilterSelectionToggledEvent constructor(val filterId: Filter.FilterId) : SearchEvent()
