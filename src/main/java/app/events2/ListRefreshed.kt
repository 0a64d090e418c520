/*
 * Search event object with no fields; one instance is shared by every sender.
 */
package app.events2

internal object ListRefreshed : SearchEvent()
