package viewmodel

import accounts.client.GlobalAccountClient
import analytics.Routes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.FormEvent
import app.livedata.SingleLiveEvent
import app.quavovio.FormEventTracker
import auth.social.EmailAuthResult
import com.renvalio.authorization.ui.common.ForgotPasswordState
import kotlinx.coroutines.launch

/**
 * The forgot-password screen: asks the account API to send a reset link to an email and hands the
 * answer to the screen once; a failed request shows the error pane, whose retry submits again.
 * The form's events are tracked as the "forgot_password" form, with the fields the screen reports
 * as auto-filled.
 */
class ForgotPasswordViewModel(
    private val globalAccountClient: GlobalAccountClient,
    private val formEventTracker: FormEventTracker
) : ViewModel() {

    private val _uiState = MutableLiveData<ForgotPasswordState>(ForgotPasswordState.Form)
    val uiState: LiveData<ForgotPasswordState> = _uiState

    private val _forgotPasswordResult = MutableLiveData<SingleLiveEvent<EmailAuthResult>>()
    val forgotPasswordResult: LiveData<SingleLiveEvent<EmailAuthResult>> = _forgotPasswordResult

    /** True from a request until its answer has been handled. */
    val loading = MutableLiveData(false)

    /** The email last submitted. */
    val email = MutableLiveData<String>()

    private var autoFilledFields: Set<String> = emptySet()

    fun requestPasswordReset(email: String) {
        loading.value = true
        viewModelScope.launch {
            _forgotPasswordResult.value = SingleLiveEvent(globalAccountClient.forgotPassword(email))
        }
    }

    fun finishLoading() {
        loading.value = false
    }

    fun onFailure() {
        loading.value = false
        _uiState.value = ForgotPasswordState.ErrorPane
    }

    fun clearErrors() {
        _uiState.value = ForgotPasswordState.Form
    }

    fun onAutoFilledFields(autoFilledFields: Set<String>) {
        this.autoFilledFields = autoFilledFields
    }

    /**
     * Back, Retry and Dismissed have no form action to track.
     */
    fun onFormEvent(event: FormEvent) {
        val screenName = Routes.FORGOT_PASSWORD
        val autoFilled = autoFilledFields.toList()
        when (event) {
            is FormEvent.Start -> formEventTracker.trackStart(screenName, FORM_NAME, autoFilled)
            is FormEvent.Submit -> formEventTracker.trackSubmit(screenName, FORM_NAME, autoFilled)
            is FormEvent.InlineError -> formEventTracker.trackInlineErrors(
                screenName, FORM_NAME, event.inlineErrorFields.toList(), autoFilled
            )
            is FormEvent.GenericError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, ERROR_GENERIC, autoFilled, conversationId = event.conversationId
            )
            is FormEvent.NoAccountError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, ERROR_NO_ACCOUNT, autoFilled, conversationId = event.conversationId
            )
            is FormEvent.ResetEmailDispatched -> formEventTracker.trackResetEmailDispatched(
                screenName, FORM_NAME, autoFilled, event.conversationId
            )
            FormEvent.Retry, FormEvent.Back, FormEvent.Dismissed -> Unit
        }
    }

    private companion object {
        const val FORM_NAME = "forgot_password"
        const val ERROR_GENERIC = "generic_error"
        const val ERROR_NO_ACCOUNT = "no_account"
    }
}
