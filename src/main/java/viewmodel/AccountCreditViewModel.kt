/*
 * Backs the account credit screen with two separate LiveData streams, one for the credit history
 * and one for applying a paycode. Each request sets Loading at once, then a viewModelScope
 * coroutine replaces it with Success or with a DisabledState that carries a PaycodeFailure.
 * History loads once at construction. Paycodes are applied through the inner PaycodeRequests,
 * which writes the enclosing model's applyState.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consumer.CreditHistory
import app.consumer.PaycodeResponse
import com.renvalio.account.UiState
import errors.PaycodeFailure
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The account credit screen's state: the credit history with the balance, and the outcome of the
 * last paycode applied. [loadCreditHistory] and [redeemPaycode] call the consumer's account service.
 */
class AccountCreditViewModel(
    private val loadCreditHistory: suspend () -> CreditHistory,
    private val redeemPaycode: suspend (String) -> PaycodeResponse
) : ViewModel() {

    private val _historyState = MutableLiveData<UiState<CreditHistory>>()
    val historyState: LiveData<UiState<CreditHistory>> = _historyState

    private val _applyState = MutableLiveData<UiState<PaycodeResponse>>()
    val applyState: LiveData<UiState<PaycodeResponse>> = _applyState

    /** Paycodes typed by the user; each one submitted is applied to the account. */
    val paycodeRequests = PaycodeRequests()

    init {
        loadHistory(historyRequest())
    }

    /** The request that reads the credit history. */
    fun historyRequest(): suspend () -> CreditHistory = loadCreditHistory

    /**
     * Loading is set before the launch, so observers see it at once; any Exception from the
     * request is mapped by toPaycodeFailure into DisabledState.
     */
    fun loadHistory(request: suspend () -> CreditHistory) {
        _historyState.value = UiState.Loading
        viewModelScope.launch {
            _historyState.value = try {
                UiState.Success(request())
            } catch (e: Exception) {
                UiState.DisabledState(e.toPaycodeFailure())
            }
        }
    }

    inner class PaycodeRequests {

        fun submit(paycode: String) {
            _applyState.value = UiState.Loading
            viewModelScope.launch {
                _applyState.value = try {
                    val response = redeemPaycode(paycode)
                    val errors = response.errors.orEmpty()
                    if (errors.isEmpty()) {
                        UiState.Success(response)
                    } else {
                        // A response with errors counts as a failure even though the call
                        // returned. Their codes are joined with commas, so codes 3 and 7 give
                        // Server("3,7").
                        UiState.DisabledState(PaycodeFailure.Server(errors.joinToString(",") { it.code.toString() }))
                    }
                } catch (e: Exception) {
                    UiState.DisabledState(e.toPaycodeFailure())
                }
            }
        }
    }

    /**
     * PaycodeFailure is itself an Exception and passes through unchanged; an HTTP error keeps its
     * error body text, or empty text when there is none.
     */
    private fun Exception.toPaycodeFailure(): PaycodeFailure = when (this) {
        is PaycodeFailure -> this
        is IOException -> PaycodeFailure.Network
        is HttpException -> PaycodeFailure.Server(response()?.errorBody()?.string().orEmpty())
        else -> PaycodeFailure.Unknown
    }
}
