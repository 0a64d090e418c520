package socialbuttons

import com.renvalio.authorization.ui.common.SocialButtonsUiState

/**
 * A screen that shows the social sign-in buttons and follows their state.
 */
interface SocialButtonsUiStateListener {
    fun onSocialButtonsUiStateChanged(socialButtonsUiState: SocialButtonsUiState)
}
