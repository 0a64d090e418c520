/*
 * Public sealed base for UI events; ErrorRetry extends it.
 */
package app.events2

sealed class UiEvent
