/*
 * Holds one help step plus keyed modal steps; a payload without modals decodes to an empty map.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
data class ApiHelpFlowResponse(
    val stepResponse: ApiHelpStepResponse,
    val modals: Map<String, ApiHelpStepResponse> = emptyMap()
)
