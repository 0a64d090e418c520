/*
 * Logs a SCREEN event whose only parameter is the screen name, through the callback supplied by
 * the caller.
 */
package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.NamedKey
import app.tracking2.ScreenParams

fun trackScreen(screenName: String, logEvent: (ListEventType, Map<NamedKey, Any>) -> Unit) {
  val eventName = ListEventType.SCREEN
  val screenParam: Map<NamedKey, Any> = mapOf(ScreenParams.ScreenKey to screenName)
  logEvent(eventName, screenParam)
}
