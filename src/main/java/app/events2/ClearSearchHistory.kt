/*
 * Stateless singleton search event; one instance is reused every time it is sent.
 */
package app.events2

internal object ClearSearchHistory : SearchEvent()
