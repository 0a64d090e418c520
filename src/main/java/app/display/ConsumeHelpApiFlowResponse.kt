/*
 * Holds a help-flow step response, an optional order status update and named modal steps.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class ConsumeHelpApiFlowResponse(
    @SerializedName("stepResponse") val stepResponse: StepResponse,
    @SerializedName("orderUpdate") val orderUpdate: OrderUpdateContainer?,
    @SerializedName("modals") val _modals: Map<String, StepResponse>?
) {
    /**
     * Null or missing modals read as an empty map.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()
}
