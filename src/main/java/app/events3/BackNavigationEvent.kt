/*
 * Singleton AppEvent with no payload, signalling back navigation.
 */
package app.events3

object BackNavigationEvent : AppEvent()
