/*
 * Singleton prompt event with no payload, one case of PromptEvent.
 */
package app.events3

object OpenLoginEvent : PromptEvent()
