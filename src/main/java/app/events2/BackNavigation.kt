/*
 * Singleton search event for back navigation; it carries no data.
 */
package app.events2

internal object BackNavigation : SearchEvent()
