package app.events2

/**
 * @property isFocused true if focused, false otherwise
 */
@Suppress("DataClassContainsFunctions")
internal data class DishSuggestionsSearchFocusChange(val isFocused: Boolean) : SearchEvent()
