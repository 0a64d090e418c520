package onboarding.tracking

/**
 * Analytics events for the welcome page, mapped by WelcomeScreenTracker.
 */
sealed class WelcomeScreenEvent {
    data object Impression : WelcomeScreenEvent()
    data object Dismissed : WelcomeScreenEvent()
    data object PrivacyStatementTapped : WelcomeScreenEvent()
    data object TermsTapped : WelcomeScreenEvent()
}
