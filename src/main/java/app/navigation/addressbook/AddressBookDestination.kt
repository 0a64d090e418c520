/*
 * Describes navigation to the address book screen under the global-addressbook authority. Its
 * addExtras call writes two values into the given intent: whether picking an address returns it,
 * and an optional starting address.
 */
package app.navigation.addressbook

import android.content.Context
import android.content.Intent

import com.renvalio.consumer.api.repository.model.ConsumerAddress

import app.navigation.Destination

data class AddressBookDestination(
    private val returnAddressOnClick: Boolean,
    private val initialAddress: ConsumerAddress?,
) : Destination(authority = "global-addressbook") {
    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT", returnAddressOnClick)
        // initialAddress may be null, so this extra can be absent in practice.
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS", initialAddress)
    }
}
