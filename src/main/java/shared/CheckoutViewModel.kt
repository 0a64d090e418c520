package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import com.renvalio.addressbook.ui.common.FragmentEvent
import events.BackEvent

/**
 * The address book activity's view model, shared with its fragment: the activity's back press and
 * the address screen's result become requests that the fragment carries out.
 */
class CheckoutViewModel : ViewModel() {

    private val fragmentEvents = MutableLiveData<SingleLiveEvent<FragmentEvent>>()

    fun fragmentEvents(): LiveData<SingleLiveEvent<FragmentEvent>> = fragmentEvents

    fun onEvent(event: BackEvent) = when (event) {
        BackEvent.Pressed -> send(FragmentEvent.Dismiss)
    }

    /** The address screen saved an address: the book is loaded again. */
    fun onAddressAdded() = send(FragmentEvent.AddAddress)

    private fun send(event: FragmentEvent) {
        fragmentEvents.value = SingleLiveEvent(event)
    }
}
