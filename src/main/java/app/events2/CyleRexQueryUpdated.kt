/*
 * Plain class, not data class, so two events with equal fields are still unequal;
 * restoreInitialRestaurantList defaults to true.
 */
package app.events2

@Suppress("DataClassContainsFunctions")
internal class CyleRexQueryUpdated(
    val cyleRexQuery: String,
    val cyleRexQuerySource: app.events2.SearchQuerySource,
    val restoreInitialRestaurantList: Boolean = true,
) : SearchEvent()
