/*
 * Screen event with a nullable restaurant id and a grid-layout flag.
 */
package app.events3

data class GoToSearchScreenEvent(
    val restaurantId: String?,
    val showGridLayout: Boolean
) : ScreenEvent()
