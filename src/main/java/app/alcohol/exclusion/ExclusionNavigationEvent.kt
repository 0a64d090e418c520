package app.alcohol.exclusion

/**
 * Navigation asked for by the alcohol exclusion flow; exclusions.ExclusionsNavigationHandler
 * handles it.
 */
sealed class ExclusionNavigationEvent {
    /** Opens the exclusions settings. */
    object OpenSettings : ExclusionNavigationEvent()
}
