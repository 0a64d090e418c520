/*
 * Hosts the adaptive login screen, which takes an email and then routes to the login or
 * account-creation destination. A fragment-scoped AdaptiveLoginViewModel supplies form state,
 * errors and navigation actions, while an activity-scoped AccountViewModel supplies login results
 * and challenge retries that this fragment forwards into it. AdaptiveLoginViewBinder renders the
 * view and holds its saveable state; it exists only between onViewCreated and onDestroyView. The
 * observers are tied to viewLifecycleOwner so they stop along with it.
 */
package com.renvalio.authorization.ui.fragments.adaptivelogin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import events.OneShotEvent

import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment

import loginview.LoginView

import app.config.DeepLinkSchemes

import accountevents.AccountEvent

import accountviewmodel.AccountViewModel

import viewmodel.ViewModelFactory

import loginstate.FormState
import com.renvalio.authorization.ui.common.SocialButtonsUiState

import databinding.FragmentAdaptiveLoginBinding

import app.login.model.LoginError
import adaptiveloginevents.NavigationAction

import adaptiveloginviewmodel.AdaptiveLoginViewModel

import javax.inject.Inject

internal class AdaptiveLoginFragment : BaseFragment(), LoginView {
    private val viewModel: AdaptiveLoginViewModel by viewModels { viewModelFactory }
    private val loginViewModel: AccountViewModel by activityViewModels { viewModelFactory }
    /**
     * Non-null only while the view exists: it is set in onViewCreated and cleared in
     * onDestroyView.
     */
    private var binder: AdaptiveLoginViewBinder? = null
    private var _binding: FragmentAdaptiveLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding
        get() = _binding!!

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var intentFilterScheme: DeepLinkSchemes

    private fun navigateToCreateAccount(email: String?) {
        val navArguments = Bundle()
        // The email may be null. navigateToLogin uses the same key, so either destination can read
        // the prefill the same way.
        navArguments.putString("INTENT_EXTRA_PRE_FILL_EMAIL", email)
        findNavController().navigate(R.id.action_adaptiveLoginFragment_to_createAccountFragment, navArguments)
    }

    private fun navigateToLogin(email: String?) {
        val navArguments = Bundle()
        navArguments.putString("INTENT_EXTRA_PRE_FILL_EMAIL", email)
        findNavController().navigate(R.id.action_adaptiveLoginFragment_to_loginFragment, navArguments)
    }

    private fun handleNavigationEvent(event: OneShotEvent<out NavigationAction>) {
        // Acts only on what contentIfNotHandled returns; a null result does nothing.
        event.contentIfNotHandled()?.let {
            when (it) {
                is NavigationAction.ToLogin -> navigateToLogin(it.email)
                is NavigationAction.ToCreateAccount -> navigateToCreateAccount(it.email)
                is NavigationAction.Back -> notifyBackNavigation()
            }
        }
    }

    private fun notifyBackNavigation() {
        // Back is reported as Cancel to the shared activity model rather than by popping this
        // fragment's back stack.
        loginViewModel.sendEvent(AccountEvent.Cancel)
    }

    private fun onViewStateChanged(event: OneShotEvent<out LoginError>) {
        // The !! relies on view-lifecycle observers firing only while binder is set.
        event.contentIfNotHandled()?.let { binder!!.showError(it) }
    }

    private fun onFormStateChanged(formState: FormState) {
        binder!!.render(formState)
    }

    override fun updateSocialButtons(socialButtonsUiState: SocialButtonsUiState) {
        // Can be called when no view exists, in which case the null binder drops the update.
        binder?.setSocialButtonsState(socialButtonsUiState)
    }

    fun inject(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are ready before the base
        // class attaches. The cast throws if the host is not AccountActivity.
        inject(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAdaptiveLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        binder = null
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when the binder is gone, for example if state is saved after onDestroyView.
        outState.putParcelable("STATE_VIEW_BINDER", binder?.getState())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder = AdaptiveLoginViewBinder(binding, BinderCallbacks(), intentFilterScheme)

        viewModel.formState.observe(viewLifecycleOwner, ::onFormStateChanged)
        viewModel.loginErrorEvents.observe(viewLifecycleOwner, ::onViewStateChanged)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleNavigationEvent)

        // The challenge-retry emission's value is ignored; each emission just triggers onRetry.
        loginViewModel.loginResults.observe(viewLifecycleOwner, viewModel::onConnectResult)
        loginViewModel.challengeRetries.observe(viewLifecycleOwner) { viewModel.onRetry() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after onViewCreated has built a fresh binder, so the saved binder state overwrites
        // its initial state.
        savedInstanceState?.getParcelable<AdaptiveLoginViewBinder.ViewBinderState>("STATE_VIEW_BINDER")?.let { binder?.restoreState(it) }
    }

    /**
     * An inner class, so its callbacks can reach this fragment's viewModel and host activity.
     */
    inner class BinderCallbacks : AdaptiveLoginViewBinder.Callback {
        override fun onBackPressed() = requireActivity().onBackPressed()

        override fun onEmailSubmitted(emailAddress: String) = viewModel.onEmailSubmitted(emailAddress)
    }
}
