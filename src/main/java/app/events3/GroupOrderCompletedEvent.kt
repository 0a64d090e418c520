/*
 * Data object AppEvent: one instance whose generated toString prints its name.
 */
package app.events3

data object GroupOrderCompletedEvent : AppEvent()
