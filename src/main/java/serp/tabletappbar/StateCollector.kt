package serp.tabletappbar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each string the flow emits into the Compose state, replacing its previous value.
 */
class StateCollector(private val state: MutableState<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        state.value = value
    }
}
