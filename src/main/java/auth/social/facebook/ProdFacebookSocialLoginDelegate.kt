package auth.social.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import app.facebook.FacebookWrapper
import app.livedata.SingleLiveEvent
import auth.logging.AuthorizationLogger
import auth.social.config.SocialProviderConfig
import auth.social.login.SocialLoginResult
import auth.social.login.SocialProvider
import auth.social.tracking.SocialTracker
import auth.social.tracking.SocialTrackingEvent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs the Facebook login flow as a single suspend call that ends in one SocialLoginResult.
 */
class ProdFacebookSocialLoginDelegate(
    socialProviderConfig: SocialProviderConfig,
    socialTracker: SocialTracker,
    authorizationLogger: AuthorizationLogger,
    facebookWrapper: FacebookWrapper,
    loginManager: () -> LoginManager = { facebookWrapper.loginManager() },
    private val callbackManager: CallbackManager = CallbackManager.Factory.create(),
    private val getSocialLoginResult: suspend (fragment: Fragment) -> SocialLoginResult = { fragment ->
        suspendCancellableCoroutine { continuation ->
            val facebookCallback =
                object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        authorizationLogger.log("Login Cancelled")
                        socialTracker.track(
                            SocialTrackingEvent.LoginCancelled(socialProviderConfig)
                        )
                        continuation.resume(SocialLoginResult.Cancelled(SocialProvider.FACEBOOK))
                        loginManager().unregisterCallback(callbackManager)
                    }

                    override fun onError(error: FacebookException) {
                        authorizationLogger.log("Error: ${error.message}")
                        socialTracker.track(
                            SocialTrackingEvent.LoginError(socialProviderConfig)
                        )
                        continuation.resume(
                            SocialLoginResult.Error(
                                provider = SocialProvider.FACEBOOK,
                                error = error
                            )
                        )
                        loginManager().unregisterCallback(callbackManager)
                    }

                    override fun onSuccess(result: LoginResult) {
                        when {
                            hasEmailPermission() -> {
                                authorizationLogger.log("Email permission denied")

                                continuation.resume(
                                    SocialLoginResult.EmailPermissionDenied(SocialProvider.FACEBOOK)
                                )
                            }

                            else -> {
                                continuation.resume(
                                    SocialLoginResult.Success(
                                        SocialProvider.FACEBOOK,
                                        result.accessToken.l()
                                    )
                                )
                            }
                        }

                        loginManager().unregisterCallback(callbackManager)
                    }
                }

            // Registered before logIn so no result is missed. Each callback branch and the
            // cancellation handler unregister it, so the shared LoginManager keeps no callback for
            // a finished continuation.
            loginManager().registerCallback(
                callbackManager,
                facebookCallback
            )

            // If the coroutine is cancelled, no callback branch will run, so the callback is
            // removed here instead.
            continuation.invokeOnCancellation {
                loginManager().unregisterCallback(callbackManager)
            }

            socialTracker.track(SocialTrackingEvent.LoginStarted)

            // Logging out first makes logIn start a new session rather than reuse the current
            // access token.
            loginManager().logOut()

            com.facebook.FacebookSdk.setApplicationId(socialProviderConfig.clientId)

            // The requested permissions depend on whether the current token already grants
            // "email".
            if (hasEmailPermission()) {
                loginManager().logIn(
                    fragment,
                    listOf("email")
                )
            } else {
                loginManager().logIn(
                    fragment,
                    listOf("public_profile", "email")
                )
            }
        }
    }
) : SocialLoginDelegate() {
    override var resultListener: (SingleLiveEvent<out SocialLoginResult>) -> Unit = {}

    override suspend fun connect(fragment: Fragment) {
        // Each connect call suspends until the flow finishes, then passes its single result to
        // resultListener.
        getSocialLoginResult(fragment).also {
            resultListener(SingleLiveEvent(it))
        }
    }

    // The host must forward its activity results here. Without this, the Facebook callback never
    // fires and connect stays suspended.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = callbackManager.onActivityResult(requestCode, resultCode, data)

    companion object {

        /**
         * Checks the current access token for the "email" permission
         */
        private fun hasEmailPermission(): Boolean {
            val accessToken = AccessToken.getCurrentAccessToken()

            // With no current access token, this returns false.
            return accessToken != null && accessToken.e().contains("email")
        }
    }
}
