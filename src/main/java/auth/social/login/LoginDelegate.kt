package auth.social.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleLiveEvent

/**
 * Runs one provider's sign-in from a fragment and hands its result to resultListener. The host
 * forwards its activity results to onActivityResult, which answers whether this delegate took one.
 */
abstract class LoginDelegate {
    abstract var resultListener: (SingleLiveEvent<out SocialLoginResult>) -> Unit

    abstract suspend fun connect(fragment: Fragment)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
