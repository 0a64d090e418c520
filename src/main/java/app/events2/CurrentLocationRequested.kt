/*
 * A search event with no data, asking for the current location.
 */
package app.events2

internal object CurrentLocationRequested : SearchEvent()
