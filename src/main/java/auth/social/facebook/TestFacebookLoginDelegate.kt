/*
 * A Facebook delegate for tests: connect opens a named test activity instead of going through the
 * SDK, and never calls resultListener itself.
 */
package auth.social.facebook

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleLiveEvent
import auth.social.login.SocialLoginResult

object TestFacebookLoginDelegate : SocialLoginDelegate() {
    override var resultListener: (SingleLiveEvent<out SocialLoginResult>) -> Unit = {}

    override suspend fun connect(fragment: Fragment) {
        val intent = Intent().apply {
            component = ComponentName(
                fragment.requireActivity().applicationContext,
                "com.renvalio.authorization.ui.platform.TestFacebookActivity"
            )
        }
        fragment.startActivity(intent)
    }

    /**
     * This always returns false, so no activity result is claimed as handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
}
