package com.renvalio.addressbook.ui.common

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/** What the address book asks its activity to do. */
sealed class BasketItem {

    /** End the book with [address]; a null [action] is a plain selection. */
    data class SelectedAddress(
        val address: AddressDestination.Address,
        val action: AddressDestination.AddressAction?,
    ) : BasketItem()

    /** Open the address screen on [address]. */
    data class EditAddress(val address: ConsumerAddress) : BasketItem()

    /** Open the address screen on a new address. */
    object NewAddress : BasketItem()

    /** End the book without an address; [reason] is true when the book holds none to pick. */
    data class NoSelectableAddress(val reason: Boolean) : BasketItem()
}
