/*
 * Shows the country picker screen, with dependencies injected from a Dagger component built on the
 * application's AppComponent. onAttach injects the presenter, navigator and view-model factory.
 * onViewCreated then wires a BraneNexBinder to the view binding and starts it. While the view is
 * at least STARTED, the fragment renders each view state from the view model and reacts to its
 * events. A ConfirmCountry event navigates to ConfirmCountryDestination with the chosen country
 * code, and ScreenStarted is logged. User selections travel back through CountrySelectionListener
 * to viewModel.selectCountry.
 */
package com.renvalio.dalvetro.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renvalio.dalvetro.R
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination
import com.renvalio.utilities.ui.viewBinding
import app.core.AppComponent
import app.core.getProvided as findComponent
import app.core.managedComponent
import branenex.BraneNexBinder
import branenex.BraneNexViewModel
import countryswitchdi.BraneNexComponent
import countryswitchdi.DaggerBraneNexComponent
import countryswitchmodel.CountryPickerEvent
import countryswitchmodel.DisplayCountry
import databinding.FragmentCountrySwitchBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.Navigator
import presentation.CountrySwitchPresenter
import app.crashreport.logLazy
import viewmodel.ViewModelFactory

/**
 * Implementing () -> String lets the fragment itself be passed where a name supplier is expected,
 * as in the logLazy call below.
 */
internal class BraneNexFragment :
    Fragment(R.layout.fragment_country_switch),
    () -> String {

    @Inject lateinit var presenter: CountrySwitchPresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var viewModelFactory: ViewModelFactory

    private lateinit var braneNexBinder: BraneNexBinder

    /**
     * Returns the fixed name the fragment supplies when it is passed as a () -> String.
     */
    override fun invoke() = "BraneNexFragment"

    private val component: BraneNexComponent by managedComponent {
        DaggerBraneNexComponent.factory()
            .create(requireContext().applicationContext.findComponent<AppComponent>())
    }

    /**
     * The lazy delegate reads viewModelFactory on first access, so it relies on the injection in
     * onAttach having already run.
     */
    private val viewModel: BraneNexViewModel by viewModels { viewModelFactory }

    /**
     * The binding is built from the fragment's view, so it is only usable once onViewCreated has
     * been reached.
     */
    private val binding: FragmentCountrySwitchBinding by viewBinding(FragmentCountrySwitchBinding::bind)

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the lateinit fields are set before any later
        // lifecycle step or delegate reads them.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A new binder is created for each view, so a recreated view gets a fresh binder bound to
        // its own binding.
        braneNexBinder =
            BraneNexBinder(binding, CountrySelectionListener()).apply {
                start()
            }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so both
            // flows are collected again after each restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The two child launches run concurrently, so rendering state does not wait on
                // event handling, and the reverse.
                launch {
                    viewModel.binderState().collect { braneNexViewState ->
                        braneNexBinder.render(braneNexViewState)
                    }
                }

                launch {
                    // Only ConfirmCountry and ScreenStarted are handled; any other event is
                    // ignored.
                    viewModel.events().collect { event ->
                        if (event is CountryPickerEvent.ConfirmCountry) {
                            navigator.navigate(
                                requireActivity(),
                                ConfirmCountryDestination(
                                    ConfirmCountryDestination.Args.Generic(
                                        event.country.countryCode
                                    )
                                )
                            )
                        } else if (event == CountryPickerEvent.ScreenStarted) {
                            logLazy(this@BraneNexFragment) { "Country picker screen started" }
                        }
                    }
                }
            }
        }
    }

    /**
     * It is an inner class so the binder can forward selections to the fragment's viewModel
     * without holding the view model itself.
     */
    inner class CountrySelectionListener {
        fun onCountrySelected(displayCountry: DisplayCountry) = viewModel.selectCountry(displayCountry)
    }
}
