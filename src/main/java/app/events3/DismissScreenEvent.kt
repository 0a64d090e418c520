/*
 * Singleton ScreenEvent; ScreenEvent has no supertype, so this is no AppEvent.
 */
package app.events3

object DismissScreenEvent : ScreenEvent()
