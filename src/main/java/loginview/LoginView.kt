package loginview

import com.renvalio.authorization.ui.common.SocialButtonsUiState

/**
 * The login screen as its social buttons see it.
 */
interface LoginView {
    fun updateSocialButtons(socialButtonsUiState: SocialButtonsUiState)
}
