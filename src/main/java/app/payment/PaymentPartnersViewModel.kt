/*
 * Loads the payment partners for a partner id and service type and maps the response into a
 * PaymentPartnerUiModel. The model is kept in saved state and exposed through a StateFlow of
 * Loading, Error or Loaded. Deleting saved payment details republishes Loaded copies of that model
 * with the loading and success flags changed. The stored model itself is never updated by a
 * delete.
 */
package app.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.repository.CheckoutRepository
import app.payment.state.PaymentPartnersState
import result.Result2
import app.savedstate.SavedStateHandleProperty as SavedStateDelegate
import checkout.analytics.CheckoutAnalytics
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class PaymentPartnersViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkoutRepository: CheckoutRepository,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val checkoutEventTracker: CheckoutAnalytics
) :
    ViewModel(), () -> String by ({ "PaymentPartnersViewModel" }) {

    // Read and written through SavedStateDelegate over savedStateHandle, with
    // PaymentPartnerUiModel() as the default.
    var paymentPartnerUiModel: PaymentPartnerUiModel by SavedStateDelegate(savedStateHandle, PaymentPartnerUiModel())

    // Never set back to Loading. After an Error, a new load keeps showing Error until its response
    // arrives.
    private var mutablePartnerState = MutableStateFlow<PaymentPartnersState>(PaymentPartnersState.Loading)
    val partnerState: StateFlow<PaymentPartnersState> = mutablePartnerState

    fun loadPaymentPartners(partnerId: String, serviceType: String) {
        // Tracked on every call, before the request and whatever its result.
        checkoutEventTracker.trackScreenNameView()
        viewModelScope.launch {
            when (val response = checkoutRepository.getPaymentOptionPartnersList(partnerId, serviceType)) {
                is Result2.Failure -> {
                    mutablePartnerState.value = PaymentPartnersState.Error
                }
                is Result2.Success -> {
                    // The model is stored first, so the Loaded state and later delete updates
                    // build on the same mapped value.
                    paymentPartnerUiModel = PaymentPartnerUiModel(displayCustomerDetailsMapper.mapPaymentPartners(response.value))
                    mutablePartnerState.value = PaymentPartnersState.Loaded(paymentPartnerUiModel)
                }
            }
        }
    }

    fun deletePaymentOptionSavedDetails(paymentType: String) {
        viewModelScope.launch {
            // Shown as a copy only, so paymentPartnerUiModel keeps its old flags, and a later load
            // will not carry isDeleteSavedPaymentSuccess.
            mutablePartnerState.value = (PaymentPartnersState.Loaded(paymentPartnerUiModel.copy(isDeleteSavedPaymentLoading = true)))
            // Lowercasing with Locale.ROOT makes "CARD" become "card" whatever the device language
            // is.
            when (checkoutRepository.deletePaymentOptionSavedDetails(paymentType.lowercase(Locale.ROOT))) {
                is Result2.Failure -> mutablePartnerState.value = (PaymentPartnersState.Loaded(
                    paymentPartnerUiModel.copy(
                        isDeleteSavedPaymentLoading = false
                    )
                ))
                is Result2.Success -> mutablePartnerState.value = (PaymentPartnersState.Loaded(
                    paymentPartnerUiModel.copy(
                        isDeleteSavedPaymentLoading = false,
                        isDeleteSavedPaymentSuccess = true
                    )
                ))
            }
        }
    }
}
