package connection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sociallogin.SocialLoginResult

/**
 * Shared by the account screens: the social sign-ins that connected, which AccountActivity hands
 * to the login screen's sign-in with their token.
 */
class ConnectionViewModel : ViewModel() {

    val connections = MutableLiveData<SocialLoginResult.Connected>()

    fun connect(result: SocialLoginResult.Connected) {
        connections.value = result
    }
}
