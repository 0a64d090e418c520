/*
 * Singleton that extends ResultsEvent, not SearchEvent, so it belongs to the results hierarchy.
 */
package app.events2

internal object ReloadRequested : ResultsEvent()
