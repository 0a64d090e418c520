package flows

import app.display.DisplayData
import app.display.FlowScreen
import app.display.StepResponse

/**
 * A loaded consumer-help flow step: its screen model, screen type and the modals it may open.
 */
data class FlowSuccess(
    val displayData: DisplayData,
    val responseType: FlowScreen,
    val modals: Map<String, StepResponse>,
)
