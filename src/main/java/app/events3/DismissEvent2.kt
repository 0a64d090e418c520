/*
 * Stateless singleton AppEvent, matched by identity since it carries no data.
 */
package app.events3

object DismissEvent2 : AppEvent()
