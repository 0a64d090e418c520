package app.alcohol.exclusion

/**
 * Where the alcohol exclusion flow asks to go; ExclusionsNavigationHandler opens the settings'
 * alcohol exclusions screen for OpenSettings.
 */
sealed class ExclusionNavigationEvent {
    object OpenSettings : ExclusionNavigationEvent()
}
