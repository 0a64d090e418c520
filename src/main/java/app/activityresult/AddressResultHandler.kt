/*
 * Routes the result of the address-book screen, launched with request code 201, to one
 * AddressResultListener; results with any other request code are ignored. A caller sets the
 * listener, then forwards each onActivityResult call. An OK result reports either a deletion, when
 * the action extra is DELETE, or a selected address mapped to a ConsumerAddress. Any other result
 * code reports that no address could be selected.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import mappers.DeliveryAddressMapper

class AddressResultHandler {

    /**
     * Starts as the shared no-op listener, so onActivityResult can call it before any listener is
     * set.
     */
    private var listener: AddressResultListener = AddressResultListener.getNoOp()

    fun setResultListener(listener: AddressResultListener) {
        this.listener = listener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A null intent, or an extra of another type, gives null here and so takes the
                    // selection branch.
                    val action = data?.getSerializableExtra(EXTRA_ADDRESS_ACTION) as? AddressDestination.AddressAction
                    if (action == AddressDestination.AddressAction.DELETE) {
                        listener.onAddressDeleted()
                    } else {
                        // On this branch the intent must carry an address; a null intent or a
                        // missing extra throws.
                        val address = data?.getParcelableExtra<AddressDestination.Address>(EXTRA_ADDRESS)!!
                        listener.onAddressSelected(DeliveryAddressMapper.map(address))
                    }
                }
                else -> {
                    // A null intent or missing flag gives false; for example, a cancel with no
                    // data calls onNoSelectableAddress(false).
                    val showNoAddressError = data?.getBooleanExtra(EXTRA_NO_SELECTABLE_ADDRESS, false) ?: false
                    listener.onNoSelectableAddress(showNoAddressError)
                }
            }
        }
    }

    interface AddressResultListener {

        fun onAddressSelected(address: ConsumerAddress)

        fun onNoSelectableAddress(showError: Boolean)

        fun onAddressDeleted()

        companion object {
            private val NO_OP = object : AddressResultListener {
                override fun onAddressSelected(address: ConsumerAddress) {}
                override fun onNoSelectableAddress(showError: Boolean) {}
                override fun onAddressDeleted() {}
            }

            fun getNoOp(): AddressResultListener = NO_OP
        }
    }

    companion object {
        private const val REQUEST_CODE = 201
        private const val EXTRA_ADDRESS_ACTION = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION"
        private const val EXTRA_ADDRESS = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
        private const val EXTRA_NO_SELECTABLE_ADDRESS = "com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS"
    }
}
