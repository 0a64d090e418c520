package addressui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import com.renvalio.addressbook.ui.common.BasketItem
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumerrepository.ConsumerRepository
import kotlinx.coroutines.launch
import mapping.toDestinationAddress
import result.Result2
import uistate.UiState

/**
 * The address book: the consumer's saved addresses, loaded from the server when the book opens
 * and again when an address was added. A tapped address is returned to the opener when
 * [returnAddressOnClick] (an address picker), else opened for editing.
 */
class AddressBookViewModel(
    private val consumerRepository: ConsumerRepository,
    private val returnAddressOnClick: Boolean,
) : ViewModel() {

    private val uiState = MutableLiveData<UiState<List<ConsumerAddress>>>()

    private val activityEvents = MutableLiveData<SingleLiveEvent<BasketItem>>()

    init {
        loadAddresses()
    }

    fun uiState(): LiveData<UiState<List<ConsumerAddress>>> = uiState

    fun activityEvents(): LiveData<SingleLiveEvent<BasketItem>> = activityEvents

    /** An address was added elsewhere: the book is loaded again. */
    fun addAddress() = loadAddresses()

    /** Leaving the book picks nothing; the opener is told whether there was anything to pick. */
    fun dismiss() {
        val addresses = (uiState.value as? UiState.Success)?.data
        send(BasketItem.NoSelectableAddress(addresses.isNullOrEmpty()))
    }

    fun selectAddress(address: ConsumerAddress) = send(
        if (returnAddressOnClick) {
            BasketItem.SelectedAddress(address.toDestinationAddress(), null)
        } else {
            BasketItem.EditAddress(address)
        }
    )

    fun searchAddress() = send(BasketItem.NewAddress)

    fun editAddress(address: ConsumerAddress) = send(BasketItem.EditAddress(address))

    private fun send(item: BasketItem) {
        activityEvents.value = SingleLiveEvent(item)
    }

    private fun loadAddresses() {
        uiState.value = UiState.Loading
        viewModelScope.launch {
            uiState.value = when (val result = consumerRepository.getConsumerAddresses()) {
                is Result2.Success -> UiState.Success(result.value.addresses)
                is Result2.Failure -> UiState.Error
            }
        }
    }
}
