package steps

import app.display.StepResponse
import com.google.gson.annotations.SerializedName

/**
 * A flow step handed to the flow sheet ready-made (ConsumerHelpApiFlowFragment.newInstanceWithStep):
 * the step's name and the step as the consumer-help API answers it, with the modals it may open.
 */
data class FlowStepResponse(
    @SerializedName("stepName")
    val stepName: String?,
    @SerializedName("stepResponse")
    val stepResponse: StepResponse,
    @SerializedName("modals")
    val modals: Map<String, StepResponse>? = null,
)
