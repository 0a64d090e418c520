package app.events3

import androidx.activity.result.ActivityResult

/**
 * The result of the location screen; a successful one updates the menu's location.
 */
data class UpdateLocationEvent(
    val result: ActivityResult
) : AppEvent()
