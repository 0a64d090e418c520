/*
 * Age-verification step of the customer details flow, hosted only by CustomerDetailsActivity. In
 * onAttach the fragment has the activity's component fill its fields and registers a result
 * launcher. In onViewCreated it binds a date-of-birth input whose changes go to the shared view
 * model as DateOfBirthChanged events. It then collects two view-model flows: error results, shown
 * through the error handler and dialog builder, and navigation events, passed to
 * handleNavigationEvent. Dialog button clicks return through the DialogCallback methods to the
 * same error handler.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.databinding.FragmentAgeVerificationBinding
import launcher.ActivityLauncher as ForActivityResultIntentDestination
import com.renvalio.utilities.ui.viewBinding
import app.checkout.handleNavigationEvent
import app.intents.IntentUtils
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.errors.ErrorDialogLauncher as DisplayErrorDialogBuilder
import com.renvalio.checkout.customerdetails.view.events.DateOfBirthChanged
import customerdetails.errors.CustomerDetailsErrorHandler as DisplayErrorHandler
import customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.viewmodel.CustomerDetailsViewModelFactory
import gw.CustomerDetailsResult
import gw.ResetEvent
import ui.display.DialogEventListener as DialogCallback
import kotlinx.coroutines.launch
import app.navigation.Navigator
import presentation.AgeVerificationActivityComponentImpl

class AgeVerificationFragment : Fragment(R.layout.fragment_age_verification), DialogCallback {

    /**
     * Set by injectAgeVerificationFragment in onAttach; the viewModel delegate reads it lazily, so
     * viewModel must not be touched before onAttach.
     */
    lateinit var customerDetailsViewModelFactory: CustomerDetailsViewModelFactory

    lateinit var navigator: Navigator

    lateinit var displayErrorHandler: DisplayErrorHandler

    // Shared with the hosting activity so all customer details screens use the same view model
    private val viewModel: CustomerDetailsViewModel by createViewModelLazy(
        CustomerDetailsViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { customerDetailsViewModelFactory },
    )
    /**
     * Bound to the fragment's view, so it is usable only between onViewCreated and view
     * destruction.
     */
    private val binding by viewBinding(FragmentAgeVerificationBinding::bind)
    private lateinit var displayErrorDialogBuilder: DisplayErrorDialogBuilder
    /**
     * Passed to handleNavigationEvent so navigation events can start destinations through it.
     */
    private lateinit var mapValidationDestinationForResult: ForActivityResultIntentDestination

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so injected fields are set before any later lifecycle step
        // reads them.
        injectDependencies(context)
        super.onAttach(context)
        // The activity result is not used
        mapValidationDestinationForResult = IntentUtils.register(this) {}
    }

    /**
     * Up finishes the whole hosting activity rather than popping a back stack entry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this as the listener routes the dialogs' button clicks back to the onDialog
        // methods below.
        displayErrorDialogBuilder = DisplayErrorDialogBuilder(parentFragmentManager, this)

        // The component reports each chosen date of birth as a UTC string, which becomes a
        // DateOfBirthChanged event.
        AgeVerificationActivityComponentImpl(
            requireContext(),
            resources,
            binding,
        ) { dateOfBirthUtcString ->
            viewModel.onEvent(DateOfBirthChanged(dateOfBirthUtcString))
        }.bind()

        // Started after the binding exists, since error display and navigation both depend on the
        // view.
        observeUiState()
        observeNavigationState()
    }

    /**
     * Negative and positive clicks are handled alike; the handler acts on the dialog key and
     * bundle.
     */
    override fun onDialogNegativeClick(key: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(viewModel, key, bundle)
    }

    override fun onDialogPositiveClick(key: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(viewModel, key, bundle)
    }

    /**
     * The remaining dialog callbacks do nothing.
     */
    override fun onDialogShow(key: String?, bundle: Bundle?) {}

    override fun onDialogDismiss(key: String?, bundle: Bundle?) {}

    override fun onDialogNeutralClick(key: String?, bundle: Bundle?) {}

    override fun onDialogCancel(key: String?, bundle: Bundle?) {}

    private fun injectDependencies(context: Context) {
        (context as CustomerDetailsActivity).component
            .injectAgeVerificationFragment(this)
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Error results are acted on; a null or any other consumed value falls
                // through to the empty branch.
                viewModel.customerDetailsResult.collect { event ->
                    when (val state = event.consume()) {
                        is CustomerDetailsResult.Error -> {
                            displayErrorHandler.showCheckoutErrorsWithBinding(
                                viewModel,
                                displayErrorDialogBuilder,
                                null,
                                state.displayCustomerDetailsErrors,
                                state.basketId,
                                state.conversationIdApi,
                                state.customerDetailsUiEvent,
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun observeNavigationState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect { event ->
                    handleNavigationEvent(
                        event.consume() ?: ResetEvent,
                        requireActivity() as CustomerDetailsActivity,
                        viewModel,
                        mapValidationDestinationForResult,
                        navigator = navigator,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the shared view model.
         */
        fun newInstance() = AgeVerificationFragment()
    }
}
