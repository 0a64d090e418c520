/*
 * Welcome screen state has a single content case, whose only field is a loading flag that defaults
 * to false.
 */
package welcome

sealed class WelcomeUiState {
    data class Content(val isLoading: Boolean = false) : WelcomeUiState()
}
