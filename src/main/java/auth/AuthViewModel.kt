/*
 * Wires the account screens to the social sign-in delegates. On creation it fetches the tenant's
 * providers once and turns each config into a SocialProvider key with a request. A screen passes
 * one of those requests to startLogin, which installs a listener on the request's delegate and
 * then connects it. The outcome is posted to socialLoginResult inside a SingleLiveEvent, so an
 * observer that comes back handles it only once. The host forwards its activity results through
 * handleActivityResult.
 */
package auth

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import auth.social.AddressDetailChecker
import auth.social.SocialProvidersSource
import auth.social.login.SocialProvider
import auth.social.login.UnavailableLoginDelegate
import auth.social.providers.SocialProviderConfig
import hostevent.HostEvent
import kotlinx.coroutines.launch
import sociallogin.SocialLoginProvider
import sociallogin.SocialLoginRequest
import sociallogin.SocialLoginResult
import auth.social.login.SocialLoginResult as ProviderResult

/**
 * The social sign-in of the account screens: loads the providers the tenant offers (none when
 * the server fails), runs a provider's sign-in and posts how it ended.
 */
class AuthViewModel(
    private val socialProvidersSource: SocialProvidersSource
) : ViewModel() {

    val providers = MutableLiveData<Map<SocialLoginProvider, SocialLoginRequest>>()

    val socialLoginResult = MutableLiveData<SingleLiveEvent<SocialLoginResult>?>()

    val hostEvents = MutableLiveData<HostEvent>()

    init {
        viewModelScope.launch {
            hostEvents.value = HostEvent.ShowLoading
            val result = socialProvidersSource.fetchSocialProviders()
            // Error and NoProviders both leave an empty map, so the screen shows no buttons.
            // Configs for Google and Facebook give two entries; with two Google configs, associate
            // keeps the last one.
            providers.value = (result as? AddressDetailChecker.Providers)?.socialProviders.orEmpty().associate { config ->
                val provider = when (config) {
                    is SocialProviderConfig.Google -> SocialProvider.GOOGLE
                    is SocialProviderConfig.Facebook -> SocialProvider.FACEBOOK
                }
                // Every request gets an UnavailableLoginDelegate, so connecting posts an Error for
                // that provider.
                provider to SocialLoginRequest(provider, UnavailableLoginDelegate(provider))
            }
            // HideLoading is posted only after providers is set, so the spinner covers the whole
            // fetch.
            hostEvents.value = HostEvent.HideLoading
        }
    }

    /** A cancelled sign-in posts nothing. */
    fun startLogin(fragment: Fragment, request: SocialLoginRequest) {
        // The listener is set before connect because a delegate may report during connect itself.
        // If consume returns null because the event was already taken, nothing is posted.
        request.delegate.resultListener = { event ->
            val result = when (val ended = event.consume()) {
                is ProviderResult.Success -> SocialLoginResult.Connected(ended.provider, ended.token)
                is ProviderResult.EmailPermissionDenied -> SocialLoginResult.NeedEmail(ended.provider)
                is ProviderResult.Error -> SocialLoginResult.Error(ended.provider, ended.error)
                is ProviderResult.Cancelled, null -> null
            }
            if (result != null) socialLoginResult.value = SingleLiveEvent(result)
        }
        // Connecting runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch { request.delegate.connect(fragment) }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // any stops at the first delegate that claims the result. Before providers is loaded,
        // nothing happens.
        providers.value?.values?.any { it.delegate.onActivityResult(requestCode, resultCode, data) }
    }
}
