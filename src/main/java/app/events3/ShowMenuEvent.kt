/*
 * Singleton app event with no payload, shared by all senders.
 */
package app.events3

object ShowMenuEvent : AppEvent()
