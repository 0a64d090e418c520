package loginstate

/** What the adaptive login screen shows: the email form, or the wait while the email is looked up. */
sealed class FormState {
    object Form : FormState()
    object Progress : FormState()
}
