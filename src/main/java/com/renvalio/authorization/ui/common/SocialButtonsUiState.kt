package com.renvalio.authorization.ui.common

/**
 * Whether an account screen shows its social sign-in buttons.
 */
sealed class SocialButtonsUiState {
    object Visible : SocialButtonsUiState()
    object Hidden : SocialButtonsUiState()
}
