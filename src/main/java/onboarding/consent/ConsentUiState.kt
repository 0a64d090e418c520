/*
 * Consent screen state; Content carries a loading flag, false by default.
 */
package onboarding.consent

sealed class ConsentUiState {
    data class Content(val isLoading: Boolean = false) : ConsentUiState()
}
