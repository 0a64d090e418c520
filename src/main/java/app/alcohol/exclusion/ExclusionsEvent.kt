package app.alcohol.exclusion

/**
 * One-off events of the alcohol exclusion screen.
 */
sealed class ExclusionsEvent {
    /** The screen is closed. */
    object Dismiss : ExclusionsEvent()
}
