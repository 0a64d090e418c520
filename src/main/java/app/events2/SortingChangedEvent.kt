/*
 * Data-class search event carrying the chosen SortingType; events with the same type compare
 * equal.
 */
package app.events2

@Suppress("DataClassContainsFunctions")
internal data class SortingChangedEvent(val sortingType: app.events2.SortingType) : SearchEvent()
