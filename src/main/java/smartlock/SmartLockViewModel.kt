package smartlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.smartlock.CredentialsController
import app.smartlock.SmartLockEvent
import auth.result.AuthResult
import auth.social.login.SocialLoginResult
import app.livedata.SingleLiveEvent
import com.renvalio.authorization.ui.activity.SmartLockRequest
import events.SmartLockAction
import events.SmartLockEvent as CredentialsSaveEvent

/**
 * Shared by the account screens of one AccountActivity: Smart Lock's events, challenge answers and
 * the social sign-in results reach whichever screen observes them.
 */
class SmartLockViewModel(private val credentialsController: CredentialsController) : ViewModel() {

    val smartLockEvents = MutableLiveData<SmartLockEvent>()

    val challengeRetries = MutableLiveData<String>()

    val socialSignInResults = MutableLiveData<SocialLoginResult.Success>()

    val socialConnectResults = MutableLiveData<AuthResult>()

    /** What became of an offer to save credentials, for the screen that made it. */
    val events = MutableLiveData<CredentialsSaveEvent>()

    /** What the screens ask of the Smart Lock flow, each handled once. */
    val actions = MutableLiveData<SingleLiveEvent<SmartLockAction>>()

    fun sendEvent(action: SmartLockAction) {
        actions.value = SingleLiveEvent(action)
    }

    fun requestCredentials(request: SmartLockRequest) {
        when (request) {
            SmartLockRequest.Credentials -> credentialsController.startSignIn()
        }
    }
}
