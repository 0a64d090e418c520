/*
 * Search event object with no payload, so handlers match it by type or identity.
 */
package app.events2

internal object ClearFilters : SearchEvent()
