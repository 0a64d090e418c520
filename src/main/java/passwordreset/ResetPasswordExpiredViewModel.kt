package passwordreset

import accounts.client.GlobalAccountClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AuthState
import app.livedata.SingleLiveEvent
import auth.social.ResetPasswordFlowOwner
import com.renvalio.authorization.ui.common.ResetPasswordExpiredState
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredEvent
import kotlinx.coroutines.launch
import tracking.AuthStateTracker

/**
 * Checks a password-reset link's token with the account API: a token that still belongs to an
 * account leads back to the reset-password screen with that account's email; an unknown or used
 * one shows the invalid-link state, from which a new link can be asked for; a failed check shows
 * the error.
 */
class ResetPasswordExpiredViewModel(
    private val globalAccountClient: GlobalAccountClient,
    private val authStateTracker: AuthStateTracker
) : ViewModel() {

    private val _uiState = MutableLiveData<ResetPasswordExpiredState>()
    val uiState: LiveData<ResetPasswordExpiredState> = _uiState

    private val _navigationEvent = MutableLiveData<SingleLiveEvent<ResetPasswordExpiredEvent>>()
    val navigationEvent: LiveData<SingleLiveEvent<ResetPasswordExpiredEvent>> = _navigationEvent

    fun initialize(resetToken: String?) {
        if (resetToken.isNullOrBlank()) {
            _uiState.value = ResetPasswordExpiredState.InvalidLink
            return
        }
        viewModelScope.launch {
            when (val owner = globalAccountClient.getResetPasswordFlowOwner(resetToken)) {
                is ResetPasswordFlowOwner.Owned -> _navigationEvent.value =
                    SingleLiveEvent(ResetPasswordExpiredEvent.NavigateToResetPassword(owner.emailAddress))
                is ResetPasswordFlowOwner.NotFound -> {
                    authStateTracker.track(AuthState.InvalidResetLinkError(owner.conversationId))
                    _uiState.value = ResetPasswordExpiredState.InvalidLink
                }
                else -> {
                    authStateTracker.track(AuthState.GenericError(owner.conversationId))
                    _uiState.value = ResetPasswordExpiredState.Error
                }
            }
        }
    }

    fun setAuthState(state: AuthState) {
        authStateTracker.track(state)
    }
}
