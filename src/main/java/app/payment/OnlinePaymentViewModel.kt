/*
 * Reports the outcome of two payment flows to the UI. A payment redirect's URL parts are turned
 * into an OnlinePaymentResult held in a StateFlow. A basket payment cancellation goes through the
 * repository, and its outcome is posted to LiveData. Each outcome is wrapped in a new
 * SingleLiveEvent. The redirect path is synchronous, while cancellation runs in viewModelScope, so
 * its result arrives later.
 */
package app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.R
import errors.CheckoutError
import app.checkout.repository.CheckoutRepository
import app.config.Country
import app.tallevik.AppSchemeConfig
import app.livedata.SingleLiveEvent
import checkout.logging.CheckoutLogger
import result.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnlinePaymentViewModel(
    private val checkoutLogger: CheckoutLogger,
    private val countryCode: Country,
    private val checkoutRepository: CheckoutRepository
) : ViewModel() {

    /**
     * StateFlow needs an initial value, so collectors see Idle until a matching redirect replaces
     * it.
     */
    private val mutablePaymentState = MutableStateFlow(SingleLiveEvent<OnlinePaymentResult>(OnlinePaymentResult.Idle))
    val paymentState: StateFlow<SingleLiveEvent<OnlinePaymentResult>> = mutablePaymentState

    /**
     * Has no initial value, so observers receive nothing until the first cancelPayment finishes.
     */
    private val mutableCancelPaymentResults = MutableLiveData<SingleLiveEvent<CancelPaymentResult>>()
    val cancelPaymentResults: LiveData<SingleLiveEvent<CancelPaymentResult>> = mutableCancelPaymentResults

    fun cancelPayment(basketId: String?) {
        viewModelScope.launch {
            // A null or empty basketId gets the basket-association error at once, and the
            // repository is never called; for example, "" gives
            // CancelPaymentError(user_not_associated_with_basket_error_dialog_heading).
            if (basketId.isNullOrEmpty()) {
                mutableCancelPaymentResults.value =
                    SingleLiveEvent(CancelPaymentResult.CancelPaymentError(R.string.user_not_associated_with_basket_error_dialog_heading))
                return@launch
            }
            // The basket id is sent as the paymentId.
            when (val result = checkoutRepository.cancelPayment(paymentId = basketId)) {
                is Result2.Failure -> {
                    // GenericError maps to the generic message and NotFound maps to
                    // PaymentCancelNotFound. Any other CheckoutError reuses the same
                    // basket-association message as the empty-id case.
                    when(result.error) {
                        is CheckoutError.GenericError -> {
                            // viewModelScope resumes on the main thread, where LiveData.value may
                            // be set directly.
                            mutableCancelPaymentResults.value =
                                SingleLiveEvent(CancelPaymentResult.CancelPaymentError(R.string.info_generic_error))
                        }
                        is CheckoutError.NotFound -> {
                            mutableCancelPaymentResults.value =
                                SingleLiveEvent(CancelPaymentResult.PaymentCancelNotFound)
                        }
                        else -> {
                            mutableCancelPaymentResults.value =
                                SingleLiveEvent(CancelPaymentResult.CancelPaymentError(R.string.user_not_associated_with_basket_error_dialog_heading))
                        }
                    }
                }
                is Result2.Success -> {
                    mutableCancelPaymentResults.value = SingleLiveEvent(CancelPaymentResult.CancelPaymentSuccess)
                }
            }
        }
    }

    /**
     * Redirects that don't match this country's scheme, host "orders.example" (the payment's
     * return URL, PaymentStatusUrlConfig) and path
     * "/paymentStatus", or that have a null or empty action, are ignored with no state change.
     */
    fun onPaymentRedirect(url: String?, scheme: String?, host: String?, path: String?, action: String?, orderId: String?) {
        // The expected scheme is worked out again from countryCode on every call, and all four
        // checks must pass.
        if (scheme == AppSchemeConfig(countryCode).forCountry() && host == "orders.example" && path == "/paymentStatus" && !action.isNullOrEmpty()) {
            // Action matching is exact and case-sensitive. Only "cancelled" and "success" are
            // recognised, so "Success" or "error" both become Failed.
            when {
                action == "cancelled" -> {
                    mutablePaymentState.value = SingleLiveEvent(OnlinePaymentResult.Cancelled)
                    logPaymentEvent("Cancelled", url, scheme, host, path, action)
                }
                action == "success" -> {
                    // Only null counts as missing. An empty orderId is not null, so it still
                    // yields Success("").
                    if (orderId != null) {
                        mutablePaymentState.value = SingleLiveEvent(OnlinePaymentResult.Success(orderId))
                        logPaymentEvent("Success", url, scheme, host, path, action)
                    } else {
                        logPaymentEvent("Success - no orderId", url, scheme, host, path, action)
                        mutablePaymentState.value = SingleLiveEvent(OnlinePaymentResult.SuccessNoOrderId)
                    }
                }
                else -> {
                    mutablePaymentState.value = SingleLiveEvent(OnlinePaymentResult.Failed)
                    logPaymentEvent("Other - $action", url, scheme, host, path, action)
                }
            }
        }
    }

    private fun logPaymentEvent(type: String, url: String?, scheme: String?, host: String?, path: String?, action: String?) {
        // The message is built but not sent anywhere.
        "$type > $scheme | $host | $path | $action | $url"
    }
}
