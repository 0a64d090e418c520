/*
 * Converts either a ready-made API step or a finished flow result into the same FlowContent shape
 * for the flow sheet.
 */
package steps

import app.display.DisplayDataFactory
import flows.FlowSuccess

/** Maps the consumer-help API's steps to the flow sheet's [FlowContent]. */
object FlowStepMapper {
    /**
     * Absent modals become an empty map.
     */
    fun map(stepResponse: FlowStepResponse): FlowContent =
        FlowContent.of(
            DisplayDataFactory.create(stepResponse.stepResponse),
            stepResponse.stepResponse.type,
            stepResponse.modals.orEmpty(),
        )

    fun map(success: FlowSuccess): FlowContent =
        FlowContent.of(success.displayData, success.responseType, success.modals)
}
