package app.mainscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the main screen around the search results: whether it opened with the splash's reveal
 * animation, and the one-off events (a tag, a dialog) it hands to the screen.
 */
class MainScreenViewModel : ViewModel() {

    private val events = MutableStateFlow(SingleLiveEvent<MainScreenEvent>(MainScreenEvent.Idle))

    var playRevealAnimation: Boolean = false
        private set

    private var initialised = false

    /**
     * Only the first Init counts; the screen calls this again after each recreation.
     */
    fun initialise(action: MainScreenAction) {
        when (action) {
            is MainScreenAction.Init -> if (!initialised) {
                initialised = true
                playRevealAnimation = action.playRevealAnimation
                events.value = SingleLiveEvent(MainScreenEvent.NoAction)
            }
        }
    }

    fun events(): Flow<SingleLiveEvent<MainScreenEvent>> = events

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = MainScreenViewModel() as T
    }
}
