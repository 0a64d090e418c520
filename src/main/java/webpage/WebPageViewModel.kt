package webpage

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of the page a [WebPageActivity] shows: loading until the web view has finished the
 * page, then loaded, or failed when the main page could not be fetched.
 */
class WebPageViewModel : ViewModel() {

    private val mutableState = MutableStateFlow<WebPageState>(WebPageState.Loading)

    val state: StateFlow<WebPageState> = mutableState.asStateFlow()

    fun onPageStarted(url: String) {
        mutableState.value = WebPageState.Loading
    }

    fun onPageFinished(url: String) {
        // A failed page still reports finished; the failure is kept.
        if (mutableState.value !is WebPageState.Failed) {
            mutableState.value = WebPageState.Loaded(url)
        }
    }

    fun onPageFailed(url: String) {
        mutableState.value = WebPageState.Failed(url)
    }

    sealed class WebPageState {
        object Loading : WebPageState()
        data class Loaded(val url: String) : WebPageState()
        data class Failed(val url: String) : WebPageState()
    }
}
