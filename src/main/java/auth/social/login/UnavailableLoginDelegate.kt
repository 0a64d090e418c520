package auth.social.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleLiveEvent

/**
 * Stands in for the Google and Facebook sign-in SDKs, which are not served: every sign-in answers
 * that the provider is unavailable, and no activity result is claimed.
 */
class UnavailableLoginDelegate(private val provider: SocialProvider) : LoginDelegate() {
    override var resultListener: (SingleLiveEvent<out SocialLoginResult>) -> Unit = {}

    override suspend fun connect(fragment: Fragment) {
        resultListener(SingleLiveEvent(SocialLoginResult.Error(provider, UnsupportedOperationException("$provider sign-in is unavailable"))))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
}
