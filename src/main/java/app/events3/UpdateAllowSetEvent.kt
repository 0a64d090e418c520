/*
 * A lone singleton with no supertype, so it is not an AppEvent.
 */
package app.events3

data object UpdateAllowSetEvent
