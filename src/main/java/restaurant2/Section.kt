/*
 * Pairs a VerticalSection title with the ids of its partner restaurants.
 */
package restaurant2

data class Section(
    val title: VerticalSection,
    val partners: List<RestaurantId>
)
