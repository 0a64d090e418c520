/*
 * Data object AppEvent without fields: one instance with a readable generated toString.
 */
package app.events3

data object GroupOrderGuestLoginEvent : AppEvent()
