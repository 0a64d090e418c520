/*
 * Singleton prompt event with no payload, one case of the sealed PromptEvent hierarchy.
 */
package app.events3

object DismissEvent : PromptEvent()
