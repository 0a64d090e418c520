/*
 * Singleton ScreenEvent with no payload, requesting menu view navigation.
 */
package app.events3

object ViewMenuNavigationEvent : ScreenEvent()
