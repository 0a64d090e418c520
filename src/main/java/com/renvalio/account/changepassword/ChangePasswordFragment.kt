/*
 * Runs the change-password screen with the same pattern as the account-info screen. An account
 * Dagger component injects the validator, keyboard helper, tracker, country and view-model factory
 * in onAttach. onViewCreated then gives the view, these dependencies and the view model to a
 * ChangePasswordFormController. The component is held through the managedComponent delegate rather
 * than a manually guarded field.
 */
package com.renvalio.account.changepassword

import viewmodel.ViewModelFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.core.getProvided
import app.core.managedComponent
import com.renvalio.account.BaseAccountFragment
import accountresources.R
import app.config.Country
import changepasswordform.ChangePasswordFormController
import validation.PasswordValidator
import softkeyboard.KeyboardHelper
import changepasswordmodel.ChangePasswordViewModel
import accountdi.DaggerAccountComponent
import accounttracking.ChangePasswordTracker
import javax.inject.Inject

internal class ChangePasswordFragment : BaseAccountFragment() {
    private val viewModel: ChangePasswordViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var validator: PasswordValidator

    private lateinit var formController: ChangePasswordFormController

    @Inject
    lateinit var keyboard: KeyboardHelper

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var changePasswordTracker: ChangePasswordTracker

    /**
     * The builder lambda calls requireContext(), so it can only succeed once the fragment is
     * attached. onAttach is where this component is first read.
     */
    private val accountComponent by managedComponent {
        val component = DaggerAccountComponent.builder()
            .appComponent(requireContext().applicationContext.getProvided())
            .build()
        component
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come after super.onAttach so that requireContext() inside the component
        // builder has a context.
        accountComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_change_password, container, false)

    override fun onDestroyView() {
        // The keyboard is hidden before super.onDestroyView, while the view reference can still be
        // passed.
        keyboard.hide(view)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The controller receives the country's name string rather than the Country object, plus
        // viewLifecycleOwner for view-scoped work.
        formController = ChangePasswordFormController(
            view,
            resources,
            countryCode.name,
            this,
            validator,
            viewLifecycleOwner,
            viewModel,
            changePasswordTracker
        )
    }
}
