/*
 * Renders each ConsumerAddress in the list as one address-book row and reports taps on that row
 * back through AddressCallback. ListAdapter holds the list and compares updates with the object
 * passed to its constructor. onCreateViewHolder inflates a row and gives it the shared
 * AddressFormRequirements, and onBindViewHolder fills the row. AddressViewHolder.bind shows each
 * field according to its value and its requirement, and connects the row and the edit button to
 * the callback for the address it is showing.
 */
package com.renvalio.addressbook.ui.addressbook.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import address.form.AddressFormRequirements
import address.form.AddressRequirement
import databinding.AddressBookItemBinding
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import resources.R
import addressui.DividerVariant
import addressui.bind
import addressui.hideIfBlank

/**
 * Every holder receives the same callback and viewsConfiguration, so all rows share one listener
 * and one set of field rules.
 */
class AddressBookAdapter(
    private val callback: AddressCallback,
    private val viewsConfiguration: AddressFormRequirements,
) : ListAdapter<ConsumerAddress, AddressBookAdapter.AddressViewHolder>(
    DividerVariant(),
) {

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // The last row is flagged so its divider is hidden; with 3 items, only position 2 gets
        // isLast true.
        holder.bind(getItem(position), callback, position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AddressBookItemBinding.inflate(inflater, parent, false)
        return AddressViewHolder(binding, viewsConfiguration)
    }

    interface AddressCallback {
        fun onAddressSelected(address: ConsumerAddress)
        fun onAddressEdit(address: ConsumerAddress)
    }

    class AddressViewHolder(
        private val binding: AddressBookItemBinding,
        private val viewsConfiguration: AddressFormRequirements,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set again on every bind because a recycled holder moves to another
         * address, and the lambdas must capture the address it now shows.
         */
        fun bind(address: ConsumerAddress, callback: AddressCallback, isLast: Boolean) {
            with(binding) {
                divider.visibility = if (isLast) View.GONE else View.VISIBLE
                root.setOnClickListener { onSelectClick(callback, address, it) }

                val addressName = address.addressName
                // The name text is written only when hideIfBlank returns false for the blank
                // check.
                if (!addressBookAddressName.hideIfBlank(addressName.isBlank())) {
                    addressBookAddressName.text = addressName
                }

                // Each address line is passed with its own requirement from viewsConfiguration, so
                // the same form rules apply to every row.
                bind(addressBookAddressLine1, address.line1, viewsConfiguration.line1.requirement)
                bind(addressBookAddressLine2, address.line2, viewsConfiguration.line2.requirement)
                bind(addressBookAddressLine3, address.line3, viewsConfiguration.line3.requirement)
                bind(addressBookAddressLine4, address.line4, viewsConfiguration.line4.requirement)

                val city = address.city
                val zipCode = address.zipCode
                // A city that is null or blank, or whose requirement is GONE, goes through this
                // single hideIfBlank call, and no text is set for it.
                if (!addressBookAddressCity.hideIfBlank(
                        city == null || city.isBlank() || viewsConfiguration.city.requirement == AddressRequirement.GONE
                    )
                ) {
                    // The zip code never goes into the city text: with city "Oslo" and zip "0150",
                    // the resource is formatted with "Oslo" only, and the postcode binding below
                    // shows the zip.
                    if (zipCode == null || zipCode.isBlank()) {
                        addressBookAddressCity.text = city
                    } else {
                        addressBookAddressCity.text = root.resources.getString(R.string.address_city_with_zipcode, city)
                    }
                }

                bind(addressBookAddressPostcode, address.zipCode, viewsConfiguration.postCode.requirement)
                bind(addressBookAddressEntrance, address.entrance, viewsConfiguration.entrance.requirement)
                bind(addressBookAddressFloor, address.floor, viewsConfiguration.floor.requirement)
                bind(addressBookAddressDoor, address.door, viewsConfiguration.door.requirement)
                bind(addressBookAddressCompanyName, address.companyName, viewsConfiguration.companyName.requirement)

                editButton.let {
                    // The edit button's accessibility label is a resource string formatted with
                    // this address's zip code.
                    it.contentDescription = String.format(
                        it.resources.getString(R.string.customer_details_action_edit_address),
                        address.zipCode,
                    )
                    it.setOnClickListener { view -> onEditClick(callback, address, view) }
                }
            }
        }

        private fun onSelectClick(callback: AddressCallback, address: ConsumerAddress, view: View) {
            callback.onAddressSelected(address)
        }

        private fun onEditClick(callback: AddressCallback, address: ConsumerAddress, view: View) {
            callback.onAddressEdit(address)
        }
    }
}
