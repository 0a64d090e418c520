/*
 * Holds screen state as a flow that starts at PririToState.Initial and is replaced during
 * construction by a Loaded state carrying one fixed BetaNote.
 */
package app.pririto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PririToViewModel : ViewModel() {
    private val mutableState =
        MutableStateFlow<PririToState>(PririToState.Initial)

    /**
     * Shared eagerly in viewModelScope and seeded with the current value, so readers see a value
     * at once without waiting for a collector.
     */
    val state =
        mutableState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value,
        )

    init {
        loadNotes()
    }

    private fun loadNotes() {
        val notes =
            listOf(
                BetaNote(
                    feature = "feature_open_home",
                    title = "Beta feedback",
                    text =
                        "Please report only bugs through Instabug. " +
                            "Do not report missing features.",
                ),
            )

        // The lambda ignores the previous state and always replaces it with Loaded.
        mutableState.update {
            PririToState.Loaded(notes)
        }
    }
}
