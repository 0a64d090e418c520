package uistate

/** What the MFA screen shows: the code form, or the wait while the code is checked. */
sealed class MfaUiState {
    object Form : MfaUiState()
    object Loading : MfaUiState()
}
