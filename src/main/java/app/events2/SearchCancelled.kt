/*
 * Singleton search event carrying nothing; its identity is the whole message.
 */
package app.events2

internal object SearchCancelled : SearchEvent()
