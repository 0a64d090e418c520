package listeners

import app.display.DisplayData
import app.display.FlowScreen
import app.display.StepResponse

/**
 * Receives one step of a consumer-help flow, or the error code and reason of a failed request.
 */
interface FlowListener {
    fun onSuccess(displayData: DisplayData, responseType: FlowScreen, modals: Map<String, StepResponse>)

    fun onError(errorCode: Int, reason: String)
}
