/*
 * Singleton that extends UiEvent rather than SearchEvent, so it belongs to the UI event hierarchy.
 */
package app.events2

internal object ErrorRetry : UiEvent()
