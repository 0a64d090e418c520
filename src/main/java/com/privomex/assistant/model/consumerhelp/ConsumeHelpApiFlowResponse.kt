/*
 * Serializable flow response: the current step plus named modal steps read from the nullable
 * "modals" key.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumeHelpApiFlowResponse(
    val stepResponse: ConsumerHelpStepResponse,
    @SerialName("modals")
    val _modals: Map<String, ConsumerHelpStepResponse>?
)
