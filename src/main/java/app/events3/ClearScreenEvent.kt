/*
 * Stateless singleton AppEvent; every reference points at the same instance.
 */
package app.events3

object ClearScreenEvent : AppEvent()
