/*
 * Runs the address screen's server requests in viewModelScope and reports them through three
 * LiveData values. uiState goes to LOADING when a save or delete starts, a success posts a
 * one-time result, and a failure returns uiState to IDLE and posts a one-time error naming the
 * request.
 */
package address.viewmodel

import address.form.AddressAction
import address.form.AddressError
import address.form.AddressResult
import address.form.AddressScreenConfiguration
import address.form.DisplayAddress
import address.tracking.TrackingEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crashreport.logLazy
import app.livedata.SingleLiveEvent
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumerrepository.ConsumerRepository
import kotlinx.coroutines.launch
import mapping.toDestinationAddress

/**
 * Saves the form's address on the server (updates the address being edited, else adds it) or
 * deletes it, and hands the outcome to the screen.
 */
class AddressViewModel(
    private val consumerRepository: ConsumerRepository,
    private val addressScreenConfiguration: AddressScreenConfiguration,
) : ViewModel(), () -> String {

    /**
     * As a () -> String, the view model yields this fixed name when invoked.
     */
    override fun invoke() = "AddressViewModel"

    val uiState = MutableLiveData(AddressUiState.IDLE)

    val addressResult = MutableLiveData<SingleLiveEvent<AddressResult>>()

    val errorEvent = MutableLiveData<SingleLiveEvent<AddressError>>()

    fun selectAddress(displayAddress: DisplayAddress) {
        uiState.value = AddressUiState.LOADING
        viewModelScope.launch {
            val action = addressScreenConfiguration.action
            if (action is AddressAction.Edit) {
                // Building over the edited address keeps its id and the fields the form does not
                // hold, such as the coordinates and the default flag.
                consumerRepository.updateAddress(displayAddress.toConsumerAddress(action.consumerAddress)).handleResult(
                    onSuccess = { finish(AddressResult.Update(it.toDestinationAddress())) },
                    onFailure = { fail(AddressError.Edit) },
                )
            } else {
                val address = displayAddress.toConsumerAddress(null)
                // The add response supplies the new id, which is copied into the address that was
                // sent, so the result carries the form's fields with the server's id.
                consumerRepository.addAddress(address).handleResult(
                    onSuccess = { finish(AddressResult.Add(address.copy(addressId = it.addressId).toDestinationAddress())) },
                    onFailure = { fail(AddressError.Add) },
                )
            }
        }
    }

    fun deleteAddress(consumerAddress: ConsumerAddress) {
        uiState.value = AddressUiState.LOADING
        viewModelScope.launch {
            // The address must have an id: a null one throws inside the coroutine before any
            // request is made.
            consumerRepository.deleteAddress(requireNotNull(consumerAddress.addressId)).handleResult(
                onSuccess = { finish(AddressResult.Delete) },
                onFailure = { fail(AddressError.Delete) },
            )
        }
    }

    fun trackEvent(trackingEvent: TrackingEvent) {
        logLazy { "Address screen: ${trackingEvent::class.simpleName}" }
    }

    /**
     * Success leaves uiState at LOADING.
     */
    private fun finish(result: AddressResult) {
        addressResult.value = SingleLiveEvent(result)
    }

    private fun fail(error: AddressError) {
        uiState.value = AddressUiState.IDLE
        errorEvent.value = SingleLiveEvent(error)
    }
}

/** Whether a request to the server is running. */
enum class AddressUiState {
    IDLE,
    LOADING,
}
