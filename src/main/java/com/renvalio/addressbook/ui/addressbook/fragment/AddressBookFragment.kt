/*
 * Hosts the address book screen inside AddressBookActivity. It builds an AddressBookView over the
 * inflated layout, feeds it UI state from AddressBookViewModel, and passes the view's user actions
 * back to that view model. View-model events either open the address screen or finish the activity
 * with a result. Actions from the activity-scoped CheckoutViewModel become the same view-model
 * calls. Injection happens in onAttach, the view objects exist only between onCreateView and
 * onDestroyView, and every observer is tied to the view lifecycle.
 */
package com.renvalio.addressbook.ui.addressbook.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import viewmodel.ViewModelFactory
import com.renvalio.addressbook.ui.common.BasketItem
import com.renvalio.addressbook.ui.common.FragmentEvent
import com.renvalio.addressbook.ui.common.checkExhaustive
import app.livedata.SingleLiveEvent
import address.form.AddressFormRequirements
import databinding.AddressBookBinding
import com.renvalio.addressbook.ui.BaseFragment
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import app.navigation.Navigator
import app.intents.IntentUtils
import mapping.toDestinationAddress
import shared.CheckoutViewModel
import addressui.AddressBookViewModel
import javax.inject.Inject

class AddressBookFragment : BaseFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewsConfiguration: AddressFormRequirements

    /**
     * Lazy: viewModelFactory is read on first access, so viewModel must not be used before
     * onAttach has run injection.
     */
    private val viewModel: AddressBookViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so this instance is shared with anything else in the same activity
     * that uses CheckoutViewModel.
     */
    private val sharedViewModel: CheckoutViewModel by activityViewModels()

    private var binding: AddressBookBinding? = null
    private var addressBookView: AddressBookView? = null

    override fun injectDependencies(context: Context) =
        (context as AddressBookActivity).component.inject(this)

    /**
     * Injection runs before super.onAttach so the injected fields are set before any later
     * lifecycle step. The cast in injectDependencies fails if the host is not AddressBookActivity.
     */
    override fun onAttach(context: Context) {
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddressBookBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The fragment can outlive its view, so binding and addressBookView are dropped here and
     * rebuilt in onCreateView and onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        addressBookView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! depends on onCreateView having set binding, and onViewCreated is called only
        // after onCreateView returns.
        addressBookView = AddressBookView(
            binding!!,
            viewsConfiguration,
            AddressListener(),
        )
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // setUiState is not called on a view that onDestroyView has dropped.
        viewModel.uiState().observe(viewLifecycleOwner, addressBookView!!::setUiState)

        viewModel.activityEvents().observe(viewLifecycleOwner, ::handleActivityEvent)

        sharedViewModel.fragmentEvents().observe(viewLifecycleOwner, ::onFragmentEvent)
    }

    private fun handleActivityEvent(event: SingleLiveEvent<BasketItem>) {
        // Events for which getIfNotHandled returns null are skipped. checkExhaustive makes the
        // when an expression, so each BasketItem subtype needs a branch.
        event.getIfNotHandled()?.let { action ->
            when (action) {
                is BasketItem.SelectedAddress -> finishWithSelectedAddress(action)
                is BasketItem.EditAddress -> navigateToAddress(action)
                is BasketItem.NewAddress -> navigateToNewAddress(action)
                is BasketItem.NoSelectableAddress -> finishWithNoSelectableAddress(action)
            }.checkExhaustive
        }
    }

    private fun onFragmentEvent(event: SingleLiveEvent<FragmentEvent>) {
        event.getIfNotHandled()?.let { action ->
            when (action) {
                // Actions from the shared view model reach the same viewModel methods as the
                // matching AddressListener callbacks.
                FragmentEvent.AddAddress -> viewModel.addAddress()
                FragmentEvent.Dismiss -> viewModel.dismiss()
            }.checkExhaustive
        }
    }

    private fun navigateToNewAddress(action: BasketItem.NewAddress) {
        // Opens the address screen with an AddressDestination that has no arguments; both
        // navigation paths use request code 667.
        navigator.navigate(
            requireActivity(),
            IntentUtils.createIntent(AddressDestination(), 667),
        )
    }

    private fun navigateToAddress(action: BasketItem.EditAddress) {
        navigator.navigate(
            requireActivity(),
            IntentUtils.createIntent(
                AddressDestination(action.address.toDestinationAddress()),
                667,
            ),
        )
    }

    private fun finishWithSelectedAddress(action: BasketItem.SelectedAddress) {
        val intent = Intent()
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", action.address)
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", action.action)

        val activity = requireActivity()
        // On success, the address and its action are returned as extras with RESULT_OK, and then
        // the activity closes.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun finishWithNoSelectableAddress(action: BasketItem.NoSelectableAddress) {
        val intent = Intent()
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", action.reason)

        val activity = requireActivity()
        // When no address can be selected, the result is RESULT_CANCELED with only the reason
        // attached.
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    /**
     * An inner class so each callback can reach this fragment's viewModel; each method forwards
     * directly to one view-model call.
     */
    inner class AddressListener : AddressBookView.Callback {
        override fun onAddressSelected(address: ConsumerAddress) {
            viewModel.selectAddress(address)
        }

        override fun onAddAddress() {
            viewModel.addAddress()
        }

        override fun onSearchClicked() {
            viewModel.searchAddress()
        }

        override fun onAddressEdited(address: ConsumerAddress) {
            viewModel.editAddress(address)
        }

        override fun onDismiss() {
            viewModel.dismiss()
        }
    }
}
