/*
 * Address edit screen that joins an AddressViewModel to an AddressPresenter, which works on the
 * view binding. User actions go from the presenter through AddressFragmentListener into the view
 * model. View-model LiveData comes back either to the presenter's render methods or to handlers
 * that set the activity result and finish. Injection happens in onAttach through the host
 * activity's component, and the binding and presenter live only from view creation until
 * onDestroyView. Deletes go through a confirmation dialog whose primary click returns the address
 * under BUNDLE_ADDRESS.
 */
package com.renvalio.addressbook.ui.address.fragment

import addressbinding.FragmentAddressBinding
import addressintent.IntentCreator
import addressmodel.AddressAction
import addressmodel.AddressResult
import addressmodel.AddressScreenConfiguration
import addressmodel.DisplayAddress
import addressmodel.HintProvider
import addressmodel.UserInputValidator
import addressmodel.ViewsConfiguration
import addresspresentation.AddressPresenter
import addresspresentation.AddressViewModel
import addresstracking.TrackingEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import com.renvalio.addressbook.ui.BaseFragment
import com.renvalio.addressbook.ui.R
import com.renvalio.addressbook.ui.address.activity.AddressActivity
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.piewidgets.JetDialog
import dialog.JetDialogCallback
import event.SearchResultEvent
import javax.inject.Inject
import logging.logd
import viewmodel.ViewModelFactory

/**
 * Used both to detect a dialog that is already shown and to route the primary click in
 * onDialogPrimaryClicked.
 */
private const val TAG_DELETE_DIALOG = "TAG_DELETE_DIALOG"
private const val STATE_PREPOPULATE = "STATE_PREPOPULATE"
/**
 * Internal so DeleteAddressDialog reads and writes the address under the same key.
 */
internal const val BUNDLE_ADDRESS = "BUNDLE_ADDRESS"

// The function supertype supplies the log tag.
class AddressFragment : BaseFragment(), JetDialogCallback, () -> String by { "AddressFragment" } {

    // Created on first access, where the factory lambda reads viewModelFactory, so injection in
    // onAttach must come first.
    private val viewModel: AddressViewModel by createViewModelLazy(
        AddressViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewsConfiguration: ViewsConfiguration

    @Inject
    lateinit var userInputValidator: UserInputValidator

    @Inject
    lateinit var hintProvider: HintProvider

    @Inject
    lateinit var addressScreenConfiguration: AddressScreenConfiguration

    // Set by the presenter's onPrepopulated callback, saved across recreation, and handed to each
    // new presenter.
    private var prepopulate = false

    private var presenter: AddressPresenter? = null
    // Throws NullPointerException before onViewCreated or after onDestroyView.
    private val requirePresenter
        get() = presenter!!

    private var binding: FragmentAddressBinding? = null
    private val requireBinding
        get() = binding!!

    private fun registerBackPressedCallback() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again on
        // each onViewCreated; being enabled, back always runs cancelAndClose.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelAndClose()
                }
            })
    }

    private fun showDeleteDialog(fragmentManager: FragmentManager, consumerAddress: ConsumerAddress) {
        //dont show if already showing
        if (fragmentManager.findFragmentByTag(TAG_DELETE_DIALOG) != null) {
            logd { "Dialog is already showing." }
            return
        }
        val args = JetDialog.buildArguments(
            title = getString(R.string.global_address_book_dialog_remove_address_title),
            primaryText = getString(R.string.global_address_book_dialog_remove_address_desc),
            primaryButton = getString(R.string.global_address_book_dialog_remove_address_button_yes),
            tertiaryButton = getString(R.string.global_address_book_dialog_remove_address_button_no)
        )
        // The address rides in the dialog arguments, so it comes back with the primary click.
        args.putParcelable(BUNDLE_ADDRESS, consumerAddress)
        DeleteAddressDialog.newInstance(args).apply {
            // Registers this fragment as the dialog's target with request code 0.
            setTargetFragment(this@AddressFragment, 0)
        }.show(fragmentManager, TAG_DELETE_DIALOG)
    }

    private fun cancelAndClose() {
        // Shared by back press and the presenter's onClose: it tracks Close, sets RESULT_CANCELED
        // and finishes.
        viewModel.trackEvent(TrackingEvent.Close)
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // On first creation the bundle is null and prepopulate stays false.
        savedInstanceState?.apply {
            prepopulate = getBoolean(STATE_PREPOPULATE)
        }
    }

    private fun handleAddressResult(result: SearchResultEvent<AddressResult>) {
        // Acts only when consume() returns non-null; the presenter is told before the activity
        // finishes.
        result.consume()?.let {
            requirePresenter.onResult()
            finishWithResult(it)
        }
    }

    private fun handleActionResult(result: SearchResultEvent<AddressAction>) {
        result.consume()?.let {
            requirePresenter.handleAction(it)
        }
    }

    private fun finishWithResult(result: AddressResult) {
        val resultIntent = Intent().apply {
            // Update and Add both send the address plus their action, for example Add gives
            // EXTRA_ADDRESS=address and EXTRA_ADDRESS_ACTION=ADD, while Delete sends only the
            // action.
            when (result) {
                is AddressResult.Update -> {
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", result.address)
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", AddressDestination.Action.UPDATE)
                }
                is AddressResult.Add -> {
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", result.address)
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", AddressDestination.Action.ADD)
                }
                is AddressResult.Delete -> {
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", AddressDestination.Action.DELETE)
                }
            }
        }
        // The intent is passed through IntentCreator.wrap before being set as the result.
        requireActivity().setResult(Activity.RESULT_OK, IntentCreator.wrap(resultIntent))
        requireActivity().finish()
    }

    override fun onDialogPrimaryClicked(tag: String?, bundle: Bundle?) {
        when (tag) {
            TAG_DELETE_DIALOG -> {
                // A null bundle throws NullPointerException, and a missing address throws
                // IllegalArgumentException with the message below.
                bundle!!.apply {
                    val consumerAddress =
                        requireNotNull(getParcelable<ConsumerAddress>(BUNDLE_ADDRESS)) {
                            "We should be getting back a payload with the address to be deleted"
                        }
                    viewModel.deleteAddress(consumerAddress)
                }
            }
            else -> {
                // Other tags are only logged.
                logd { "Add more tags here if you need more dialogs for this screen." }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach; the cast throws ClassCastException if the host is not
        // AddressActivity.
        injectFragment(context)
        super.onAttach(context)
    }

    fun injectFragment(context: Context) {
        (context as AddressActivity).component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the container only supplies layout parameters.
        binding = FragmentAddressBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both prevents them outliving the view; the require getters throw after this.
        binding = null
        presenter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in restoreState.
        outState.putBoolean(STATE_PREPOPULATE, prepopulate)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the presenter is built, since prepopulate goes into its constructor.
        restoreState(savedInstanceState)
        registerBackPressedCallback()
        presenter = AddressPresenter(
            binding = requireBinding,
            listener = AddressFragmentListener(),
            viewsConfiguration = viewsConfiguration,
            userInputValidator = userInputValidator,
            hintProvider = hintProvider,
            addressScreenConfiguration = addressScreenConfiguration,
            prepopulate = prepopulate
        )
        // The bound references capture the presenter built above, and the observers stop at
        // onDestroyView.
        viewModel.viewState().observe(viewLifecycleOwner, requirePresenter::renderViewState)
        viewModel.contentState().observe(viewLifecycleOwner, requirePresenter::renderContentState)
        viewModel.addressResult().observe(viewLifecycleOwner, this::handleAddressResult)
        viewModel.addressAction().observe(viewLifecycleOwner, this::handleActionResult)
    }

    // Inner class, so it uses this fragment's view model and helpers to handle presenter events.
    inner class AddressFragmentListener : AddressPresenter.Listener {
        override fun onSaveAddress(address: DisplayAddress) {
            viewModel.saveAddress(address)
        }

        override fun onTrackingEvent(event: TrackingEvent) {
            viewModel.trackEvent(event)
        }

        override fun onClose() {
            cancelAndClose()
        }

        override fun onDeleteAddress(consumerAddress: ConsumerAddress) {
            // Shows the dialog in the fragment manager that holds this fragment.
            showDeleteDialog(parentFragmentManager, consumerAddress)
        }

        override fun onPrepopulated() {
            prepopulate = true
        }
    }
}
