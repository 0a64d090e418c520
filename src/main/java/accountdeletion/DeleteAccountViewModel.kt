package accountdeletion

import account.store.AccountStore
import accounts.client.GlobalAccountClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crashreport.CrashLogger
import app.flow.Destination
import app.livedata.SingleLiveEvent
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountEvent
import common.DeleteAccountState
import kotlinx.coroutines.launch
import result.Result2

/**
 * Deletes the signed-in account through the account API. Once the API has deleted it, the account
 * is also removed from the device, so the user is logged out before the confirmation shows.
 */
class DeleteAccountViewModel(
    private val globalAccountClient: GlobalAccountClient,
    private val accountStore: AccountStore,
    private val crashLogger: CrashLogger
) : ViewModel() {

    val navigationEvents = MutableLiveData<SingleLiveEvent<DeleteAccountEvent?>>()

    /** Starts as Idle; Loading while a deletion runs. */
    val uiState = MutableLiveData<DeleteAccountState>().apply { value = DeleteAccountState.Idle }

    /** The screen now showing, kept in the crash reports' trail. */
    fun setCurrentDestination(destination: Destination) {
        crashLogger.logMessage(TAG, "Destination: ${destination::class.java.simpleName}")
    }

    fun deleteAccount() {
        uiState.value = DeleteAccountState.Loading
        viewModelScope.launch {
            when (val result = globalAccountClient.deleteAccount()) {
                is Result2.Success -> {
                    accountStore.removeAccount()
                    navigationEvents.value = SingleLiveEvent(DeleteAccountEvent.ShowConfirmation)
                }
                is Result2.Failure -> {
                    crashLogger.logException(result.error)
                    navigationEvents.value = SingleLiveEvent(DeleteAccountEvent.DeleteFailed)
                }
            }
            uiState.value = DeleteAccountState.Idle
        }
    }

    private companion object {
        const val TAG = "DeleteAccountViewModel"
    }
}
