/*
 * Singleton AppEvent with no data, signalling a return to the menu.
 */
package app.events3

object BackToMenuEvent : AppEvent()
