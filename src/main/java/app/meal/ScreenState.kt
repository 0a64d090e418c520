/*
 * Closed set of screen states: idle, loading, empty, cancelled and completed.
 */
package app.meal

sealed class ScreenState {
    object Idle : ScreenState()
    object Loading : ScreenState()
    object Empty : ScreenState()
    object Cancelled : ScreenState()
    object Completed : ScreenState()
}
