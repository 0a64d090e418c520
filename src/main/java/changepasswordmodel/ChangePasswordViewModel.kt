package changepasswordmodel

import accountapi.AccountDetailsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.account.UiState
import events.OneShotEvent
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The change password screen: changes the signed-in consumer's password on the server and hands
 * the outcome to the screen once. A current password that the server refuses fails with
 * [WrongCurrentPassword].
 */
class ChangePasswordViewModel(
    private val repository: AccountDetailsRepository,
) : ViewModel() {

    private val _result = MutableLiveData<OneShotEvent<UiState<Unit>>>()
    val result: LiveData<OneShotEvent<UiState<Unit>>> = _result

    fun changePassword(currentPassword: String, newPassword: String) {
        _result.value = OneShotEvent(UiState.Loading)
        viewModelScope.launch {
            _result.value = OneShotEvent(
                try {
                    repository.changePassword(currentPassword, newPassword)
                    UiState.Success(Unit)
                } catch (e: HttpException) {
                    UiState.DisabledState(if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) WrongCurrentPassword else e)
                } catch (e: Exception) {
                    UiState.DisabledState(e)
                }
            )
        }
    }

    object WrongCurrentPassword : Exception()
}
