/*
 * Stateless search event singleton; it holds no data and one instance is shared.
 */
package app.events2

internal object ScreenLoaded : SearchEvent()
