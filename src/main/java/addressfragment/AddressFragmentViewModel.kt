/*
 * Runs an address form screen: it adds, updates or deletes a consumer address through the
 * repository and reports the outcome through LiveData and tracking. A save goes from
 * proceedToSaveAddress to saveAddress, which picks add or update from the configured action; each
 * repository call first sets loadingState to Loading. Success tracks an event and posts a one-shot
 * navigation event; failure resets to Idle, tracks the failure and posts a one-shot feedback
 * event. Only the failure paths set loadingState back to Idle.
 */
package addressfragment

import address.form.AddressAction
import addressform.AddressDisplayModel
import addressform.AddressFormFeedback
import addressform.AddressNavigationEvent
import addressform.AddressScreenConfiguration
import addresstracking.AddressScreenTracker
import addresstracking.AddressTrackingEvent
import addressui.LoadingState
import addressui.toAddAndPrepopulateAddress
import addressui.toConsumerAddress
import addressui.toRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumermapping.toDisplayModel
import consumermodel.AddedConsumerAddress
import consumerrepository.ConsumerRepository
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import result.Result2 as Outcome

internal class AddressFragmentViewModel(
    private val consumerRepository: ConsumerRepository,
    private val addressScreenConfiguration: AddressScreenConfiguration,
    private val addressScreenTracker: AddressScreenTracker
) : ViewModel(), () -> String {

    /**
     * Always returns the same fixed name, whatever the state.
     */
    override fun invoke() = "AddressFragmentViewModel"

    /**
     * Starts at Idle, so an observer that attaches before any request still receives a value.
     */
    val loadingState = MutableLiveData<LoadingState>().apply {
        value = LoadingState.Idle
    }

    /**
     * emitNavigation wraps each navigation event in a new SingleLiveEvent.
     */
    val navigationEvents = MutableLiveData<SingleLiveEvent<AddressNavigationEvent>>()

    val feedbackEvents = MutableLiveData<SingleLiveEvent<AddressFormFeedback>>()

    /**
     * Runs once per ViewModel instance, when it is constructed.
     */
    init {
        trackEvent(AddressTrackingEvent.ScreenOpened)
    }

    /**
     * Loading is set before the id check, so a null addressId throws IllegalArgumentException from
     * requireNotNull inside the launched coroutine, after the state has already changed.
     */
    fun deleteAddress(consumerAddress: ConsumerAddress) {
        viewModelScope.launch {
            setLoading()

            val addressId = requireNotNull(consumerAddress.addressId) {
                "UK does not support deleting an address."
            }

            when (val deleted = consumerRepository.deleteAddress(addressId)) {
                is Outcome.Failure -> onDeleteError()
                is Outcome.Success -> {
                    val consumerAddressDeleted = deleted.value

                    // Tracking happens before navigation, so AddressDeleted is recorded before the
                    // Close event is posted.
                    trackEvent(AddressTrackingEvent.AddressDeleted)

                    emitNavigation(AddressNavigationEvent.Close)
                }
            }
        }
    }

    /**
     * saveAddress launches its own coroutine in turn, so the actual repository call runs in a
     * second coroutine started by this one.
     */
    fun proceedToSaveAddress(displayAddress: AddressDisplayModel) {
        viewModelScope.launch {
            saveAddress(displayAddress)
        }
    }

    fun trackEvent(trackingEvent: AddressTrackingEvent) {
        addressScreenTracker.track(trackingEvent)
    }

    private fun setIdle() {
        loadingState.value = LoadingState.Idle
    }

    private fun setLoading() {
        loadingState.value = LoadingState.Loading
    }

    /**
     * Any action other than these three matches neither branch, so nothing is saved and
     * loadingState does not change.
     */
    private fun saveAddress(displayAddress: AddressDisplayModel) {
        val action = addressScreenConfiguration.action

        // Add a new address unless an existing one is being edited.
        if (action is AddressAction.Dismiss || action is AddressAction.AddAndPrepopulate) {
            addNewAddress(displayAddress)
        } else if (action is AddressAction.Edit) {
            updateAddress(displayAddress, action.consumerAddress)
        }
    }

    private fun addNewAddress(displayAddress: AddressDisplayModel) {
        viewModelScope.launch {
            setLoading()

            // Only the form's values are used to build the request; nothing from the configured
            // action is added.
            val consumerAddAddressRequest = displayAddress.toRequest()

            when (val consumerAddressNew =
                consumerRepository.addAddress(consumerAddAddressRequest)) {
                is Outcome.Failure -> {
                    val error = consumerAddressNew.error
                    onAddressActionError()
                }
                is Outcome.Success -> {
                    // The added address is combined with the form's values so the next screen can
                    // be prefilled.
                    prepopulateAddress(consumerAddressNew.value, displayAddress)
                }
            }
        }
    }

    private fun updateAddress(
        displayAddress: AddressDisplayModel,
        consumerAddress: ConsumerAddress
    ) {
        viewModelScope.launch {
            setLoading()

            // The form's values are merged into the address carried by the Edit action, so fields
            // the form lacks come from that address.
            val updatedConsumerAddress = displayAddress.toConsumerAddress(consumerAddress)

            // This result is also named consumerAddress and hides the parameter inside the when.
            when (val consumerAddress = consumerRepository.updateAddress(updatedConsumerAddress)) {
                is Outcome.Failure -> {
                    val error = consumerAddress.error
                    onAddressActionError()
                }
                is Outcome.Success -> {
                    val addressUpdated = consumerAddress.value
                    onEditSuccess(addressUpdated)
                }
            }
        }
    }

    private fun prepopulateAddress(
        consumerAddressNew: AddedConsumerAddress,
        displayAddressUser: AddressDisplayModel
    ) {
        trackEvent(AddressTrackingEvent.AddressSaved)
        emitNavigation(
            AddressNavigationEvent.AddNewAddress(
                consumerAddressNew.toAddAndPrepopulateAddress(displayAddressUser)
            )
        )
    }

    /**
     * Uses the same grouping as saveAddress: Dismiss and AddAndPrepopulate give AddError, Edit
     * gives EditError, and any other action posts no feedback.
     */
    private fun onAddressActionError() {
        setIdle()
        trackEvent(AddressTrackingEvent.SaveFailed)

        val action = addressScreenConfiguration.action

        if (action is AddressAction.Dismiss || action is AddressAction.AddAndPrepopulate) {
            emitFeedback(AddressFormFeedback.AddError)
        } else if (action is AddressAction.Edit) {
            emitFeedback(AddressFormFeedback.EditError)
        }
    }

    private fun onDeleteError() {
        setIdle()
        trackEvent(AddressTrackingEvent.DeleteFailed)
        emitFeedback(AddressFormFeedback.DeleteError)
    }

    private fun onEditSuccess(address: ConsumerAddress) {
        trackEvent(AddressTrackingEvent.AddressSaved)
        // The saved address returned by the repository is converted back to a display model, so
        // the next screen shows the stored values.
        emitNavigation(AddressNavigationEvent.Edit(address.toDisplayModel()))
    }

    /**
     * Assigning value on LiveData must happen on the main thread; viewModelScope runs on the main
     * dispatcher, so calls from these coroutines meet that rule.
     */
    private fun emitNavigation(event: AddressNavigationEvent) {
        navigationEvents.value = SingleLiveEvent(event)
    }

    private fun emitFeedback(feedback: AddressFormFeedback) {
        feedbackEvents.value = SingleLiveEvent(feedback)
    }
}
