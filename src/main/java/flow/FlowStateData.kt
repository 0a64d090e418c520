package flow

import app.display.StepResponse

/**
 * What the flow sheet shows now: the url its step came from, the step's name and the modals the
 * step may open.
 */
data class FlowStateData(
    val url: String?,
    val stepName: String?,
    val modals: Map<String, StepResponse>,
)
