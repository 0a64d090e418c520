/*
 * Search event object with no payload; one shared instance is used everywhere.
 */
package app.events2

internal object SearchDismissed : SearchEvent()
