package deletionsuccess

import actions.SuccessAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent

/**
 * Shared by the delete-account confirmation and its host activity: the confirmation reports the
 * user's action, the host closes the account flow when it is Done.
 */
class DeleteAccountSuccessViewModel : ViewModel() {

    val actions = MutableLiveData<SingleLiveEvent<SuccessAction>>()

    fun handleAction(action: SuccessAction) {
        actions.value = SingleLiveEvent(action)
    }
}
