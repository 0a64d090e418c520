/*
 * Search event that holds a single flag saying whether the search field is focused.
 */
package app.events2

data class LocalCuisineOrRestaurantSearchFocusChange(
    val isFocused: Boolean
) : SearchEvent()
