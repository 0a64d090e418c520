/*
 * Singleton search event with no payload, matched by type alone.
 */
package app.events2

internal object RetryLoad : SearchEvent()
