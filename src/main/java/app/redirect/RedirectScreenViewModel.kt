/*
 * Fetches a redirect event once, when the view model is created, and exposes it wrapped in
 * SingleLiveEvent through a read-only LiveData.
 */
package app.redirect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import com.renvalio.navigation.redirect.GetRedirectEvent
import com.renvalio.navigation.redirect.RedirectEvent
import kotlinx.coroutines.launch

class RedirectScreenViewModel(private val getRedirectEvent: GetRedirectEvent) : ViewModel() {

    private val redirectLiveData = MutableLiveData<SingleLiveEvent<RedirectEvent>>()

    init {
        // The fetch is cancelled if the view model is cleared first, and the LiveData holds no
        // value until it finishes. Setting value directly works because viewModelScope runs on the
        // main dispatcher.
        viewModelScope.launch {
            val redirectEvent = getRedirectEvent()
            redirectLiveData.value = SingleLiveEvent(redirectEvent)
        }
    }

    fun getRedirectLiveData(): LiveData<SingleLiveEvent<RedirectEvent>> = redirectLiveData
}
