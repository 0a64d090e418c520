/*
 * Shows a login button for each social provider the shared auth view model offers and starts that
 * provider's login on tap. onAttach injects the factory and requires a host parent. onViewCreated
 * observes three view-model streams: provider lists rebuild the buttons, login results are
 * consumed once and become a connection or an error snackbar, and host events go to the parent
 * fragment. Activity results from provider screens are passed back to the view model.
 */
package com.renvalio.authorization.ui.social

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.crashreport.DebugLog
import app.livedata.SingleLiveEvent
import auth.AuthViewModel
import com.google.android.material.snackbar.Snackbar
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import connection.ConnectionViewModel
import host.SocialFragmentHost
import hostevent.HostEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import sociallogin.SocialLoginProvider
import sociallogin.SocialLoginRequest
import sociallogin.SocialLoginResult
import pieview.SnackbarStyling
import viewmodel.ViewModelFactory

class SocialButtonsFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; the
     * injected factory must be set before first access, which onAttach ensures.
     */
    private val authViewModel: AuthViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Also activity-scoped, but built with the default factory rather than the injected one.
     */
    private val connectionViewModel: ConnectionViewModel by activityViewModels()

    /**
     * Only providers listed here can get a button; a provider the view model offers that is
     * missing from this map is ignored.
     */
    private val providerButtons: Map<SocialLoginProvider, Int> = mapOf(
        SocialLoginProvider.FACEBOOK to com.renvalio.authorization.R.id.buttonFacebook,
        SocialLoginProvider.GOOGLE to com.renvalio.authorization.R.id.buttonGoogle
    )

    private fun updateProviderButtons(
        view: View,
        delegates: Map<SocialLoginProvider, SocialLoginRequest>
    ) {
        // show only supported social networks or login
        val divider = view.findViewById<Group>(com.renvalio.authorization.R.id.divider)
        // For example, if delegates holds only GOOGLE, the Google button is shown with its
        // listener, the Facebook button is hidden, and the divider is shown; this method only ever
        // turns the divider on.
        providerButtons.forEach { (socialLoginType, buttonId) ->
            val button = view.findViewById<View>(buttonId)
            if (delegates.containsKey(socialLoginType)) {
                // findViewById returns null when the layout lacks the id, and then the provider is
                // skipped silently.
                button?.apply {
                    // getValue cannot miss after the containsKey check; each providers emission
                    // rebinds the listener with the latest request.
                    setOnClickListener { startSocialLogin(delegates.getValue(socialLoginType)) }
                    isVisible = true
                    divider.isVisible = true
                    DebugLog.log(socialLogTag, "Social Provider Enabled", "type: $socialLoginType") // ktlint-disable max-line-length
                }
            } else {
                button?.isVisible = false
            }
        }
    }

    /**
     * Throws ClassCastException if the parent is not a SocialFragmentHost, which onAttach rules
     * out up front.
     */
    private fun forwardToHost(event: HostEvent) {
        (parentFragment as SocialFragmentHost).handleHostEvent(event)
    }

    private fun startSocialLogin(request: SocialLoginRequest) {
        authViewModel.startLogin(this, request)
    }

    private fun handleConnectionResult(view: View, data: SingleLiveEvent<SocialLoginResult>?) {
        // When consume yields null, the result is ignored, so an event already handled does not
        // show a second snackbar.
        data?.consume()?.let { result ->
            when (result) {
                is SocialLoginResult.Connected -> {
                    DebugLog.log(socialLogTag, "Social Provider Connected", "type: ${result.provider}") // ktlint-disable max-line-length
                    // Only a successful connection reaches the connection view model; every other
                    // result stays in this fragment.
                    connectionViewModel.connect(result)
                }
                is SocialLoginResult.Error -> {
                    showConnectionError(view, result)
                    DebugLog.log(
                        socialLogTag,
                        "Connection Error",
                        "type: ${result.provider}, error: ${result.error}"
                    )
                }
                is SocialLoginResult.NeedEmail -> {
                    showEmailError(view, result)
                }
                is SocialLoginResult.Failed -> {
                    // Shows the same message as Error but writes no log entry.
                    showConnectionError(view, result)
                }
            }
        }
    }

    private fun showConnectionError(view: View, result: SocialLoginResult) {
        // Launched in the view's lifecycle scope, so the work is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // As an expression with no else, this when must cover every provider, so adding a
            // provider fails compilation here until a message is chosen.
            val messageResId = when (result.provider) {
                SocialLoginProvider.FACEBOOK -> com.renvalio.authorization.R.string.auth_social_facebook_error_login // ktlint-disable max-line-length
                SocialLoginProvider.GOOGLE -> com.renvalio.authorization.R.string.auth_social_google_error_login // ktlint-disable max-line-length
            }
            val snackbar = Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG)
            SnackbarStyling.showError(snackbar)
        }
    }

    private fun showEmailError(view: View, result: SocialLoginResult) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only Facebook gets a snackbar; for other providers the case is only logged.
            when (result.provider) {
                SocialLoginProvider.FACEBOOK -> {
                    val snackbar = Snackbar.make(view, com.renvalio.authorization.R.string.auth_snackbar_facebook_no_email_error, Snackbar.LENGTH_LONG) // ktlint-disable max-line-length
                    SnackbarStyling.showError(snackbar)
                }
                else -> {}
            }
            DebugLog.log(socialLogTag, "Social Provider Need Email", "type: ${result.provider}") // ktlint-disable max-line-length
        }
    }
    override fun injectDependencies(context: Context) {
        // Throws ClassCastException if the fragment is attached to any activity other than
        // AccountActivity.
        val activityComponent = (context as AccountActivity).component
        activityComponent.inject(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DebugLog.log(socialLogTag, "On Social Provider Activity Result", "data: $data")
        authViewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so viewModelFactory is set before anything can touch
        // authViewModel.
        injectDependencies(context)
        super.onAttach(context)

        // Throws IllegalArgumentException when the parent is not a host, so forwardToHost's cast
        // cannot fail later.
        require(parentFragment is SocialFragmentHost) { "The parent should be a host so it can display loading states" } // ktlint-disable max-line-length
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { // ktlint-disable max-line-length
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.renvalio.authorization.R.layout.global_social_buttons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(authViewModel) {
            // Observers use the view lifecycle, so they are removed when the view is destroyed and
            // re-registered on recreation, and each handler captures the current view.
            socialLoginResult.observe(viewLifecycleOwner) { handleConnectionResult(view, it) }
            providers.observe(viewLifecycleOwner) { updateProviderButtons(view, it) }
            hostEvents.observe(viewLifecycleOwner) { forwardToHost(it) }
        }
    }
}
