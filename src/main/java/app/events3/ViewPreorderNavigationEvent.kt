/*
 * Singleton ScreenEvent with no payload, requesting preorder view navigation.
 */
package app.events3

object ViewPreorderNavigationEvent : ScreenEvent()
