/*
 * A search event with no data, marking the current location as chosen.
 */
package app.events2

internal object CurrentLocationSelected : SearchEvent()
