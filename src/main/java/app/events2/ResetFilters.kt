/*
 * Search event singleton without data; it is compared by identity or type.
 */
package app.events2

internal object ResetFilters : SearchEvent()
