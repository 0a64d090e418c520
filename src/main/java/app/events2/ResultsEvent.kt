/*
 * Public sealed base for results events, which ReloadRequested extends within this package.
 */
package app.events2

sealed class ResultsEvent
