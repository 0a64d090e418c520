/*
 * Public sealed base for search events, so when-expressions over it can be exhaustive.
 */
package app.events2

sealed class SearchEvent
