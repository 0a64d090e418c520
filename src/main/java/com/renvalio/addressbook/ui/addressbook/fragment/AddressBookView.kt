/*
 * Shows an address book screen driven by a UiState, switching a ViewFlipper between loading, list,
 * empty and error children and handing non-empty lists to an AddressBookAdapter. The class
 * registers itself as the adapter's AddressCallback, so item taps and edits from rows, as well as
 * the button and dismiss clicks, are all relayed to the host's Callback. The adapter and the click
 * listeners are wired in init, so setUiState can be called at any point after construction.
 */
package com.renvalio.addressbook.ui.addressbook.fragment

import address.form.AddressFormRequirements
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import databinding.AddressBookBinding
import uistate.UiState

internal class AddressBookView(
    private val binding: AddressBookBinding,
    private val viewsConfiguration: AddressFormRequirements,
    private val callback: Callback
) : AddressBookAdapter.AddressCallback {

    /**
     * Receiver of user intents, supplied by the host; this view only forwards to it and keeps no
     * selection state of its own.
     */
    interface Callback {
        fun onAddressSelected(address: ConsumerAddress)
        fun onAddAddress()
        fun onSearchClicked()
        fun onAddressEdited(address: ConsumerAddress)
        fun onDismiss()
    }

    /**
     * Assigned in setUpAdapter during init, so it is initialised before any other member can run.
     */
    private lateinit var addressAdapter: AddressBookAdapter

    init {
        setUpAdapter()
        binding.addAddressButton.setOnClickListener { onAddAddressClicked(it) }
        binding.findAddressButton.setOnClickListener { onFindAddressClicked(it) }
        binding.header.dismissButton.setOnClickListener { onDismissClicked(it) }
    }

    private fun onAddAddressClicked(view: View) = with(callback) {
        onSearchClicked()
    }

    private fun onFindAddressClicked(view: View) = with(callback) {
        onSearchClicked()
    }

    private fun onDismissClicked(view: View) = with(callback) {
        onDismiss()
    }

    /**
     * An empty Success list shows the empty-state child rather than an empty RecyclerView:
     * Success(emptyList()) flips to child 2, and the adapter keeps whatever list it last received.
     */
    private fun showAddresses(addresses: List<ConsumerAddress>) {
        if (addresses.isEmpty()) {
            showEmptyState()
        } else {
            displayAddressList(addresses)
        }
    }

    private fun setUpAdapter() {
        addressAdapter = AddressBookAdapter(this, viewsConfiguration)
        binding.addressList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.addressList.adapter = addressAdapter
    }

    private fun displayAddressList(addresses: List<ConsumerAddress>) {
        // The flipper is switched to the list child before the new data is submitted, so the list
        // is what becomes visible once the adapter updates.
        binding.viewFlipper.displayedChild = VIEW_FLIPPER_INDEX_ADDRESS_LIST

        addressAdapter.submitList(addresses)
    }

    private fun showEmptyState() = with(binding) {
        viewFlipper.displayedChild = VIEW_FLIPPER_INDEX_EMPTY_STATE
    }

    private fun showError() = with(binding) {
        viewFlipper.displayedChild = VIEW_FLIPPER_INDEX_ERROR
    }

    private fun showLoading() = with(binding) {
        viewFlipper.displayedChild = VIEW_FLIPPER_INDEX_LOADING
    }

    override fun onAddressSelected(address: ConsumerAddress) {
        callback.onAddressSelected(address)
    }

    override fun onAddressEdit(address: ConsumerAddress) {
        callback.onAddressEdited(address)
    }

    /**
     * Error and Loading are matched by equality rather than by `is`, so they are single objects,
     * while Success carries the list in data.
     */
    fun setUiState(uiState: UiState<List<ConsumerAddress>>) = with(uiState) {
        when (this) {
            is UiState.Success -> showAddresses(data)
            UiState.Error -> showError()
            UiState.Loading -> showLoading()
        }
    }

    /**
     * These indices select children of viewFlipper by position, so they must follow the order in
     * which its children are declared in the layout.
     */
    companion object {
        internal const val VIEW_FLIPPER_INDEX_LOADING = 0
        internal const val VIEW_FLIPPER_INDEX_ADDRESS_LIST = 1
        internal const val VIEW_FLIPPER_INDEX_EMPTY_STATE = 2
        internal const val VIEW_FLIPPER_INDEX_ERROR = 3
    }
}
