/*
 * Runs the account-info screen. In onAttach it builds an account Dagger component and injects
 * validators, a tracker, a keyboard helper, the view-model factory and the per-country field
 * config. In onViewCreated it passes the inflated view, those dependencies and the view model to a
 * FormController, which drives the form. The fragment holds no form logic of its own. It keeps
 * only the controller for the current view and hides the soft keyboard when that view is
 * destroyed.
 */
package com.renvalio.account.accountinfo

import viewmodel.ViewModelFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.core.getProvided
import com.renvalio.account.BaseAccountFragment
import accountresources.R
import accountinfoform.FormController
import validation.EmailValidator
import validation.NameValidator
import validation.PhoneNumberValidator
import accountinfomodel.AccountInfoViewModel
import softkeyboard.KeyboardHelper
import app.featureflags.FeatureFlagManager
import accountdi.AccountComponent
import accountdi.DaggerAccountComponent
import accounttracking.AccountInfoTracker
import variants.VariantStringPicker
import accountconfig.AccountInfoFieldsCountryConfig
import javax.inject.Inject

class AccountInfoFragment : BaseAccountFragment() {

    /**
     * viewModels is lazy, so viewModelFactory is read only on first access. That access happens in
     * onViewCreated, after onAttach has injected the factory.
     */
    private val viewModel: AccountInfoViewModel by viewModels { viewModelFactory }
    private lateinit var formController: FormController

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var keyboard: KeyboardHelper

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var nameValidator: NameValidator

    @Inject
    lateinit var emailValidator: EmailValidator

    @Inject
    lateinit var phoneNumberValidator: PhoneNumberValidator

    @Inject
    lateinit var accountInfoTracker: AccountInfoTracker

    @Inject
    lateinit var uiHelper: VariantStringPicker

    @Inject
    lateinit var accountInfoFieldsTalleVik: AccountInfoFieldsCountryConfig

    private lateinit var accountComponent: AccountComponent

    private fun injectAccountComponent() {
        // The isInitialized guard builds the component only once per fragment instance and reuses
        // it if onAttach runs again. Injection itself still repeats on every attach.
        if (!::accountComponent.isInitialized) {
            accountComponent = DaggerAccountComponent.builder()
                .appComponent(requireContext().applicationContext.getProvided())
                .build()
        }
        accountComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAccountComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_info, container, false)

    override fun onDestroyView() {
        // This runs before super.onDestroyView, so the fragment's view reference is still
        // available to the keyboard helper.
        keyboard.hide(view)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is built for every view creation. It gets both the fragment and
        // viewLifecycleOwner, and the country field config is read here once per view.
        formController = FormController(
            view,
            resources,
            emailValidator,
            nameValidator,
            phoneNumberValidator,
            this,
            viewLifecycleOwner,
            viewModel,
            accountInfoTracker,
            accountInfoFieldsTalleVik.config()
        )
    }
}
