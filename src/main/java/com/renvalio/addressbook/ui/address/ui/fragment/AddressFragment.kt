/*
 * Runs the address form screen. Dependencies are injected from the hosting activity's component,
 * an `AddressScreen` is built around the view binding, and an inner listener routes screen
 * callbacks to the view model. View-model output returns as UI state for the screen and as
 * one-shot result and error events. A result finishes the activity with `RESULT_OK` and an action
 * intent, while back presses finish with `RESULT_CANCELED`. Deletion passes through a confirmation
 * dialog whose fragment result hands the address to the view model, and a prepopulate flag
 * survives recreation through the saved-state bundle.
 */
package com.renvalio.addressbook.ui.address.ui.fragment

import address.common.IntentHelper
import address.databinding.AddressBinding
import address.errors.AddressFieldsErrorMessagesProvider
import address.form.AddressError
import address.form.AddressFormRequirements
import address.form.AddressHints
import address.form.AddressResult
import address.form.AddressScreenConfiguration
import address.form.AddressValidator
import address.form.DisplayAddress
import address.resources.R
import address.tracking.TrackingEvent
import address.viewmodel.AddressViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.crashreport.logLazy
import viewmodel.ViewModelFactory
import com.privomex.ui.view.JetDialog
import com.renvalio.addressbook.ui.BaseFragment
import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import app.livedata.SingleLiveEvent
import javax.inject.Inject

class AddressFragment : BaseFragment(), () -> String {

    private val tagProvider: () -> String = { "AddressFragment" }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewsConfiguration: AddressFormRequirements

    @Inject
    lateinit var userInputValidator: AddressValidator

    @Inject
    lateinit var addressScreenConfiguration: AddressScreenConfiguration

    @Inject
    lateinit var addressFieldsErrorMessagesProvider: AddressFieldsErrorMessagesProvider

    @Inject
    lateinit var formattedHintProvider: AddressHints

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; reading `requireBinding` outside
     * that window throws a `NullPointerException`.
     */
    private var binding: AddressBinding? = null
    private val requireBinding: AddressBinding get() = binding!!

    private val viewModel: AddressViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory },
    )

    /**
     * Built in `onViewCreated` and cleared in `onDestroyView`, so only callers tied to the view
     * lifecycle can rely on `requireScreen`.
     */
    private var screen: AddressScreen? = null
    private val requireScreen: AddressScreen get() = screen!!

    /**
     * Set by the listener's `onPrepopulateRequested`, saved under `STATE_PREPOPULATE` and read
     * back before the screen is built, so a recreated screen receives the stored value.
     */
    private var prepopulate = false

    override fun onAttach(context: Context) {
        // Injection precedes `super.onAttach` and the lazy view model creation in `onViewCreated`,
        // which needs `viewModelFactory`; a host that is not an `AddressActivity` makes the cast
        // throw `ClassCastException`.
        injectDependencies(context)
        super.onAttach(context)
    }

    @VisibleForTesting
    override fun injectDependencies(context: Context) {
        (context as AddressActivity).component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AddressBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The screen holds the binding, so both references are dropped together to let the old
        // view go while the fragment instance lives on.
        binding = null
        screen = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("STATE_PREPOPULATE", prepopulate)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the screen is constructed, because `AddressScreen` takes the flag's
        // value at that point; with no saved state, such as on first launch, it stays false.
        restorePrepopulate(savedInstanceState)

        registerBackPressedCallback()
        registerDeleteResultListener()

        screen = AddressScreen(
            binding = requireBinding,
            screenListener = AddressFragmentListener(),
            viewsConfiguration = viewsConfiguration,
            userInputValidator = userInputValidator,
            formattedHintProvider = formattedHintProvider,
            addressFieldsErrorMessagesProvider = addressFieldsErrorMessagesProvider,
            addressScreenConfiguration = addressScreenConfiguration,
            prepopulate = prepopulate
        )

        // Observers use `viewLifecycleOwner`, so they stop before `screen` is nulled; the event
        // handlers act only when `consume()` returns a non-null value.
        viewModel.uiState.observe(viewLifecycleOwner, requireScreen::handleUiState)
        viewModel.addressResult.observe(viewLifecycleOwner, ::handleAddressResultEvent)
        viewModel.errorEvent.observe(viewLifecycleOwner, ::handleErrorEvent)
    }

    /**
     * Reached both from the system back callback and from the screen's own `onBackPressed`, and
     * each path tracks `Cancel` before finishing.
     */
    private fun finishWithCancel() {
        viewModel.trackEvent(TrackingEvent.Cancel)
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun handleAddressResultEvent(event: SingleLiveEvent<out AddressResult>) {
        event.consume()?.let { result ->
            requireScreen.hideLoading()
            finishWithAddress(result)
        }
    }

    private fun handleErrorEvent(event: SingleLiveEvent<out AddressError>) {
        event.consume()?.let { error -> requireScreen.showError(error) }
    }

    private fun registerDeleteResultListener() {
        // Each key's enum name serves as the fragment-result request key, which must match the
        // name handed to `JetDialog.buildArguments` in `showDeleteDialog`.
        FragmentResultKey.values().forEach {
            when (it) {
                FragmentResultKey.DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN -> {
                    setFragmentResultListener(it.name) { _, bundle ->
                        val address =
                            bundle.getParcelable<ConsumerAddress>("BUNDLE_ADDRESS")
                                ?: throw IllegalArgumentException("We should be getting back a payload with the address to be deleted")
                        viewModel.deleteAddress(address)
                    }
                }
            }
        }
    }

    private fun restorePrepopulate(savedState: Bundle?) {
        savedState?.let {
            prepopulate = savedState.getBoolean("STATE_PREPOPULATE")
        }
    }

    private fun finishWithAddress(result: AddressResult) {
        // `Add` and `Update` put both the address and the action, while `Delete` puts only the
        // action, so receivers cannot expect `EXTRA_ADDRESS` after a delete.
        var intent = Intent()

        when (result) {
            is AddressResult.Update -> {
                intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", result.address)
                intent.putExtra(
                    "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION",
                    AddressDestination.AddressAction.UPDATE
                )
            }
            is AddressResult.Add -> {
                intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", result.address)
                intent.putExtra(
                    "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION",
                    AddressDestination.AddressAction.ADD
                )
            }

            is AddressResult.Delete -> {
                intent.putExtra(
                    "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION",
                    AddressDestination.AddressAction.DELETE
                )
            }
        }

        // The returned intent replaces the built one, so the activity result carries whatever
        // `IntentHelper.wrap` produces.
        intent = IntentHelper.wrap(intent)

        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun registerBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithCancel()
                }
            }
        )
    }

    private fun showDeleteDialog(
        fm: FragmentManager,
        address: ConsumerAddress,
    ) {
        // The tag lookup keeps a second dialog from stacking, for example after a double tap on
        // delete.
        if (fm.findFragmentByTag("TAG_DELETE_DIALOG") == null) {
            // The fourth argument is the delete listener's request key, and the bundle carries the
            // address under `BUNDLE_ADDRESS`, the key that listener reads.
            val args = JetDialog.buildArguments(
                getString(R.string.global_address_book_dialog_remove_address_title),
                getString(R.string.global_address_book_dialog_remove_address_desc),
                getString(R.string.global_address_book_dialog_remove_address_button_yes),
                FragmentResultKey.DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN.name,
                bundleOf("BUNDLE_ADDRESS" to address),
                getString(R.string.global_address_book_dialog_remove_address_button_no)
            )

            JetDialog.newInstance(args)
                .show(fm, "TAG_DELETE_DIALOG")
        } else {
            logLazy { "Dialog is already showing." }
        }
    }

    override fun invoke(): String = tagProvider()

    /**
     * Constant names are used as fragment-result keys on both the dialog and listener sides, so
     * renaming one changes the key everywhere.
     */
    internal enum class FragmentResultKey {
        DELETE_ADDRESS_PRIMARY_BUTTON_ADDRESS_SCREEN
    }

    /**
     * Inner, so it can reach the view model and fragment state; each callback forwards to the view
     * model or to the fragment's finish, dialog or flag logic.
     */
    internal inner class AddressFragmentListener : AddressScreen.Listener {

        override fun onBackPressed() {
            finishWithCancel()
        }

        override fun onAddressSelected(displayAddress: DisplayAddress) {
            viewModel.selectAddress(displayAddress)
        }

        override fun onTrackingEvent(trackingEvent: TrackingEvent) {
            viewModel.trackEvent(trackingEvent)
        }

        override fun onDeleteRequested(consumerAddress: ConsumerAddress) {
            showDeleteDialog(parentFragmentManager, consumerAddress)
        }

        /**
         * Only records the flag, because the current screen already received its value; it takes
         * effect after recreation through the saved state.
         */
        override fun onPrepopulateRequested() {
            prepopulate = true
        }
    }

}
