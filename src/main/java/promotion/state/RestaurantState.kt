/*
 * Holds a restaurant's id together with non-null promoted and open flags.
 */
package promotion.state

data class RestaurantState(
    val id: Long,
    val isPromoted: Boolean,
    val isOpen: Boolean,
)
