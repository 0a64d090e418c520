/*
 * details holds Loading, then the loaded AccountDetails or the failure as DisabledState;
 * saveResult carries each save's Loading and outcome wrapped in OneShotEvent. A successful save
 * also replaces details with the server's reply, so the form shows what the server stored.
 */
package accountinfomodel

import accountapi.AccountDetails
import accountapi.AccountDetailsRepository
import accountapi.AccountDetailsRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.account.UiState
import events.OneShotEvent
import kotlinx.coroutines.launch

/**
 * The account info screen: the signed-in consumer's details from the server, and the outcome of
 * saving them, which is handed to the screen once.
 */
class AccountInfoViewModel(
    private val repository: AccountDetailsRepository,
) : ViewModel() {

    private val _details = MutableLiveData<UiState<AccountDetails>>()
    val details: LiveData<UiState<AccountDetails>> = _details

    private val _saveResult = MutableLiveData<OneShotEvent<UiState<AccountDetails>>>()
    val saveResult: LiveData<OneShotEvent<UiState<AccountDetails>>> = _saveResult

    init {
        // Loading starts at construction, so the first observer already sees Loading or a result.
        loadDetails()
    }

    fun loadDetails() {
        _details.value = UiState.Loading
        viewModelScope.launch {
            _details.value = try {
                UiState.Success(repository.getDetails())
            } catch (e: Exception) {
                UiState.DisabledState(e)
            }
        }
    }

    fun saveDetails(request: AccountDetailsRequest) {
        _saveResult.value = OneShotEvent(UiState.Loading)
        viewModelScope.launch {
            val result = try {
                UiState.Success(repository.updateDetails(request))
            } catch (e: Exception) {
                UiState.DisabledState(e)
            }
            // Details change only on success; after a failure nothing refills the form, so the
            // fields keep the user's edits.
            if (result is UiState.Success) _details.value = result
            _saveResult.value = OneShotEvent(result)
        }
    }
}
